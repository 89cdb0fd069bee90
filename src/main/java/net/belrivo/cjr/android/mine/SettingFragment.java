/*
 * Shows the settings screen and routes its buttons. It fills the email, cache size, app version
 * and brand-group visibility from the fragment's arguments, then sends each click to navigation, a
 * cache-clearing dialog or the ConfigPresenter. Logout and update checks work in two steps:
 * onClick calls refreshConfig or loadConfig, and the outcome shows up in
 * onConfigLoaded/onConfigError or showConfig. The arguments Bundle is shared state: it is passed
 * unchanged to SettingPasswordFragment, and onEventThreadMain writes has_password into it when
 * that fragment posts its success event.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.dialog.UpdateDialog;
import net.belrivo.cjr.android.event.DevicePushEvent;
import net.belrivo.cjr.android.login.LoginFragment;
import net.belrivo.cjr.android.mine.presenter.ConfigPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.ConfigsData;
import net.ralmevio.android.utils.DeviceUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends IBaseFragment<MinePresenterContract.ConfigPresenter> implements MinePresenterContract.ConfigView {
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.txt_email)
    TextView mTxtEmail;
    @BindView(R.id.text_setting_logout)
    TextView mBtnLogout;
    @BindView(R.id.text_title_name)
    TextView mTextTitle;
    @BindView(R.id.group_brand)
    Group mGroupBrand;

    /**
     * Filled from the brand_list argument in initView; stays null when that key is absent, and
     * then the change-brand button does nothing.
     */
    private ArrayList<BrandItem> brandList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate runs; onEventThreadMain relies on this fragment
        // receiving EventBus posts.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // A missing Bundle, a missing key, or a null or empty value all fall back to the "not set"
        // placeholder.
        if (getArguments() != null && getArguments().containsKey("email") && !TextUtils.isEmpty(getArguments().getString("email"))) {
            String email = getArguments().getString("email");
            mTxtEmail.setText(email);
        } else {
            mTxtEmail.setText("未设置");
        }
    }

    @Override
    protected void initView(View parentView) {
        mTextTitle.setText("设置");
        // The cache size is read once here; clearing the cache later blanks this label instead of
        // recomputing it.
        mTvCache.setText(GlideUtils.getCacheSize(getContext()));
        // The version name is placed into the str_setting_current_version format string;
        // String.valueOf turns a null name into the text "null" instead of failing.
        mTvCurrentVersion.setText(String.format(getString(R.string.str_setting_current_version), String.valueOf(DeviceUtils.getAppVersionName(getBaseActivity()))));
        // Only the exact value "1" shows the brand group, and any other value hides it. An absent
        // key leaves the layout's own visibility.
        if (getArguments() != null && getArguments().containsKey("has_multi_brand")) {
            if (TextUtils.equals(getArguments().getString("has_multi_brand"), "1")) {
                mGroupBrand.setVisibility(View.VISIBLE);
            } else {
                mGroupBrand.setVisibility(View.GONE);
            }
        }
        if (getArguments() != null && getArguments().containsKey("brand_list")) {
            brandList = getArguments().getParcelableArrayList("brand_list");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }


    @OnClick({R.id.text_setting_logout, R.id.btn_back, R.id.btn_setting_psw, R.id.btn_setting_email
            , R.id.btn_feed_back, R.id.btn_about, R.id.btn_clear_cache, R.id.btn_check_update, R.id.btn_change_brand})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_setting_logout:
                //退出登录
                presenter.refreshConfig();
                // Disabled right after the request so repeat taps cannot start a second logout; in
                // this class only onConfigError enables it again.
                mBtnLogout.setEnabled(false);
                break;
            case R.id.btn_back:
                exitHost();
                break;
            case R.id.btn_setting_psw:
                // 跳转设置密码
                Bundle arguments = getArguments();
                // The fragment's own arguments, including phone and has_password, are forwarded as
                // they are; with no arguments the password screen is not opened.
                if (arguments != null) {
                    NavigationUtils.openFragment(getActivity(), SettingPasswordFragment.class.getName(), arguments);
                }
                break;
            case R.id.btn_setting_email:
                //设置邮箱
                NavigationUtils.openFragment(getBaseActivity(), EmailSettingFragment.class.getName());
                break;
            case R.id.btn_feed_back:
                //意见反馈
                NavigationUtils.openFragment(getActivity(), FeedBackFragment.class.getName());
                break;
            case R.id.btn_about:
                //关于
                NavigationUtils.openFragment(getActivity(), AboutFragment.class.getName());
                break;
            case R.id.btn_clear_cache:
                //清除缓存
                DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false
                        , "确定要清除全部缓存吗？", "取消", "确定", new OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(int action) {
                                // Only action 1 clears anything; any other action leaves the
                                // caches alone. Both the memory and the stored Glide caches are
                                // cleared, then the size label is emptied.
                                if (action == 1) {
                                    GlideUtils.clearMemoryCache(getContext());
                                    GlideUtils.clearCache(getContext());
                                    mTvCache.setText("");
                                }
                            }
                        });
                break;
            // Sends the current version name to the presenter; the answer is handled in
            // showConfig.
            case R.id.btn_check_update:
                //检查更新
                presenter.loadConfig(String.valueOf(DeviceUtils.getAppVersionName(getBaseActivity())));
                break;
            case R.id.btn_change_brand:
                //如果有多品牌
                if (brandList != null && brandList.size() > 0) {
                    // A null or empty brandList skips navigation. Unlike the other buttons this
                    // uses replaceFragment, and the list goes into a fresh Bundle under the same
                    // brand_list key.
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("brand_list", brandList);
                    NavigationUtils.replaceFragment(getBaseActivity(), SelectBrandFragment.class.getName(), bundle);
                }
                break;
            default:
        }
    }

    @Override
    public void onConfigLoaded() {
        // Order: local logout, open the login screen, close this host, then post an action_logout
        // HashMap and a DevicePushEvent. This fragment's own onEventThreadMain ignores
        // action_logout because it matches neither branch.
        LoginUtils.logout(getBaseActivity());
        NavigationUtils.openFragment(getBaseActivity(), LoginFragment.class.getName());
        exitHost();
        HashMap<String, String> values = new HashMap<>();
        values.put("action", "action_logout");
        EventBus.getDefault().post(values);
        EventBus.getDefault().post(new DevicePushEvent());
    }

    @Override
    public void onConfigError() {
        // Undoes the disable from the logout click so the user can retry.
        mBtnLogout.setEnabled(true);
    }

    @Override
    public void showConfig(ConfigsData configsData) {
        //更新级别为2且有下载地址时显示更新弹框
        if (configsData != null && configsData.android != null) {
            String level = configsData.android.updateLevel;
            String downloadUrl = configsData.android.downloadUrl;

            // Example: updateLevel "2" with a non-empty downloadUrl opens UpdateDialog; level "1",
            // or "2" with an empty URL, shows the up-to-date tip. A null configsData or null
            // android section shows nothing.
            if (TextUtils.equals(level, "2") && !TextUtils.isEmpty(downloadUrl)) {
                UpdateDialog dialog = new UpdateDialog();
                Bundle bundle = new Bundle();
                bundle.putString("update_title", configsData.android.title);
                bundle.putString("update_tips", configsData.android.text);
                bundle.putString("update_level", configsData.android.updateLevel);
                bundle.putString("update_url", configsData.android.downloadUrl);
                dialog.setArguments(bundle);

                // Shown through the child fragment manager under the tag update_dialog, while the
                // up-to-date tip uses getFragmentManager().
                dialog.show(getChildFragmentManager(), "update_dialog");
            } else {
                //无版本更新
                DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false
                        , "当前已是最新版本，无需更新！", null, "确定", null);
            }
        }
    }

    @Override
    public void setPresenter(MinePresenterContract.ConfigPresenter presenter) {
        // The argument is ignored; each call replaces presenter with a new ConfigPresenter bound
        // to this view.
        this.presenter = new ConfigPresenter(this);
    }


    /**
     * Receives every HashMap<String, String> posted on the default EventBus, on the main thread;
     * maps without an action key are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThreadMain(HashMap<String, String> values) {
        if (values != null && values.containsKey("action")) {
            String eventAction = values.get("action");

            if (TextUtils.equals(eventAction, "action_setting_psd_success")) {
                //设置密码成功
                Bundle arguments = getArguments();
                if (arguments != null) {
                    // Writes into the same Bundle the password button forwards, so a reopened
                    // SettingPasswordFragment reads has_password "1", which is not "2", and starts
                    // in old-password mode.
                    arguments.putString("has_password", "1");
                }
            } else if (TextUtils.equals(eventAction, "action_modify_email")) {
                //修改邮箱成功
                if (values.containsKey("email")) {
                    // An action_modify_email event without an email key changes nothing; otherwise
                    // a toast appears and the label shows the new value.
                    String newEmail = values.get("email");

                    showToast("邮箱设置成功");
                    mTxtEmail.setText(newEmail);
                }
            }
        }
    }
}
