/*
 * Shows the about screen. initView fills the title and the app version from the device, and
 * loadData asks the presenter for the about info. That info reaches the screen through showAbout,
 * which fills the app name, email and logo from the first entry. setPresenter builds an
 * AboutPresenter bound to this fragment. onViewClicked routes clicks on the back, user protocol
 * and private protocol buttons.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.WebViewFragment;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.login.UserProtocolFragment;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.AboutData;
import net.ralmevio.android.utils.DeviceUtils;
import net.ralmevio.android.utils.NavigationUtils;

public class AboutFragment extends IBaseFragment<MinePresenterContract.AboutPresenter> implements MinePresenterContract.AboutView {

    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;

    @Override
    protected void loadData() {
        // Nothing is drawn here; the result is shown by showAbout, the AboutView callback.
        presenter.loadAbout();
    }

    @Override
    protected void initView(View view) {
        mTextTitleName.setText("关于我们");
        String appVersionName = DeviceUtils.getAppVersionName(getBaseActivity());
        // The installed version name, for example 1.2.0, is substituted into the format string
        // resource.
        mTvVersionName.setText(String.format(getString(R.string.str_setting_about_version_name), appVersionName));
    }

    @Override
    public void setPresenter(MinePresenterContract.AboutPresenter presenter) {
        // The passed presenter is not stored. A new AboutPresenter is created with this fragment
        // as its view and becomes the presenter that loadData uses.
        this.presenter = new net.belrivo.cjr.android.mine.presenter.AboutPresenter(this);
    }

    @Override
    public void showAbout(AboutData data) {
        // Null data, a null list or an empty list leaves the views at their layout defaults. Only
        // the first entry is used, and any later entries are ignored.
        if (data != null && data.about_info != null && data.about_info.size() > 0) {
            AboutData.AboutInfoBean bean = data.about_info.get(0);
            if(bean != null) {
                mTvAppName.setText(bean.name);
                mTvEmail.setText(bean.email);
                // Glide loads the logo URL center-cropped into mIvLogo.
                GlideUtils.loadCenterCrop(getContext(), bean.logo, mIvLogo);
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_user_protocol, R.id.btn_private_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                exitHost();
                break;
            case R.id.btn_user_protocol:
                NavigationUtils.openFragment(getBaseActivity(), UserProtocolFragment.class.getName());
                break;
            case R.id.btn_private_protocol:
                Bundle bundle = new Bundle();
                // The target page's URL is passed in the fragment arguments under the key h5_url.
                bundle.putString("h5_url", UrlConfig.PRIVATE_PROTOCOL_URL);
                NavigationUtils.openFragment(getContext(), WebViewFragment.class.getName(), bundle);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }
}
