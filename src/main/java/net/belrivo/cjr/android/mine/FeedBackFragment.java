/*
 * Collects feedback text, shows a live character count, and submits the text with device details
 * through presenter.bindAccount. A TextLimitWatcher reports each length to updateInputCount, which
 * turns the counter red above 200. The submit text checks for 5 to 200 trimmed characters, then
 * gathers the OS version, app version, brand, model and a meta-data channel value. onAccountBound
 * shows a thank-you toast and leaves the host.
 */
package net.belrivo.cjr.android.mine;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.mine.presenter.FeedbackPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.ralmevio.android.utils.DeviceUtils;
import net.ralmevio.android.utils.TextLimitWatcher;
import com.zenlenix.utils.ToastUtils;

/**
 * <p>类描述：反馈 <br/>
 */
public class FeedBackFragment extends IBaseFragment<MinePresenterContract.BindPresenter> implements MinePresenterContract.BindAccountView {

    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.text_title_other)
    TextView mTextTitleOther;
    @BindView(R.id.et_feed_back)
    EditText mEtFeedBack;
    @BindView(R.id.tv_input_count)
    TextView mTvInputCount;

    @BindColor(R.color.colorMain)
    int colorMain;
    @BindColor(R.color.colorRed2B)
    int colorRed;
    @BindColor(R.color.colorBlack4)
    int colorBlack4;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_back;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View rootView) {
        mTextTitleName.setText("意见反馈");
        mTextTitleOther.setText("提交");
        // The counter shows 0 at once instead of waiting for the watcher's first report.
        mTvInputCount.setText(String.format(getString(R.string.str_setting_input_count), "0"));
        mEtFeedBack.addTextChangedListener(new TextLimitWatcher(getActivity(), mEtFeedBack, -1, -1, this::updateInputCount));

        //进入页面时弹出键盘
        if (null != getBaseActivity()) {
            Window window = getBaseActivity().getWindow();
            if (null != window) {
                // Asks the activity's window to show the soft keyboard when the page opens.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    private void updateInputCount(int count) {
        mTvInputCount.setText(String.format(getString(R.string.str_setting_input_count), count + ""));
        // Over 200 the counter turns red but typing is not blocked; submit rejects such text. For
        // example, 201 shows red and 200 shows colorBlack4.
        if (count > 200) {
            mTvInputCount.setTextColor(colorRed);
        } else {
            mTvInputCount.setTextColor(colorBlack4);
        }
    }

    @Override
    public void setPresenter(MinePresenterContract.BindPresenter presenter) {
        // The passed presenter is not used; a new FeedbackPresenter bound to this view is created
        // instead.
        this.presenter = new FeedbackPresenter(this);
    }

    @OnClick({R.id.img_title_back, R.id.text_title_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                exitHost();
                break;
            case R.id.text_title_other:
                // Trimmed first, so text of only spaces counts as empty, and "  abcd  " counts as
                // 4 characters and is rejected as too short.
                String content = mEtFeedBack.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() > 200) {
                        showToast("请不要超过200字");
                    } else if (content.length() < 5) {
                        showToast("不得少于5个字");
                    } else {
                        //发送
                        String osVersion = DeviceUtils.getOsVersion();
                        String versionName = DeviceUtils.getAppVersionName(getActivity());
                        String deviceBrand = Build.BRAND;
                        String buildModel = Build.MODEL;
                        // The channel is read from meta-data under the key "chejieren".
                        String channel = DeviceUtils.getMetaData(getActivity(), "chejieren");
                        presenter.bindAccount(content, osVersion, deviceBrand, buildModel, versionName, channel);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), "请输入反馈内容！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccountBound() {
        showToast("感谢您的反馈！");
        exitHost();
    }
}
