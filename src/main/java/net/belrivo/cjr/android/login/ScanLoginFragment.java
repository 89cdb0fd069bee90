/*
 * Handles a login request that was started by scanning a code. When the view is set up, it sends
 * the "params" string from its arguments to a QR-code presenter. The presenter answers through
 * onScanSuccess or showError. After a success, a cancel or a back tap, the fragment opens
 * CustomScanActivity and leaves its host. Once an error has been shown, the main button stops
 * resubmitting and returns the user to the scanner instead.
 */
package net.belrivo.cjr.android.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.discover.CustomScanActivity;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.NavigationUtils;

public class ScanLoginFragment extends IBaseFragment<LoginContract.QrCodePresenter> implements LoginContract.QrCodeView {
    @BindView(R.id.img_scan_login) ImageView mImgScanLogin;
    @BindView(R.id.txt_user_name) TextView mTitleView;
    @BindView(R.id.txt_scan_login_tips) TextView mTxtScanLoginTips;
    @BindView(R.id.txt_scan_login_tips1) TextView mTxtScanLoginMsg;
    @BindView(R.id.btn_scan_login) TextView mBtnScanLogin;
    /**
     * Set only by showError and never reset, so after one error the main button always goes back
     * to the scanner.
     */
    private boolean errorShown = false;


    @Override protected int getLayoutId() {
        return R.layout.fragment_scan_login;
    }

    @Override protected void initView(View fragmentRootView) {
        mTitleView.setText("扫码登录");
        // The first submission happens on its own with fromUser false; a tap on the main button
        // resends with true.
        submitScanParams(false);
    }

    @Override protected void loadData() {

    }

    /**
     * A successful submission also returns to the scanner rather than staying on this screen.
     */
    @Override public void onScanSuccess() {
        NavigationUtils.startActivity(getBaseActivity(), CustomScanActivity.class);
        exitHost();
    }

    @Override public void showError(String msg) {
        errorShown = true;
        mTxtScanLoginTips.setText("请返回重新扫描");
        mTxtScanLoginMsg.setText(msg);
        mBtnScanLogin.setText("重新扫码");
        // The builder comes from a pool and is released after use; the image source is set from a
        // theme attribute so it follows the current skin.
        QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
        builder.src(R.attr.app_skin_scan_login_error_pic);
        QMUISkinHelper.setSkinValue(mImgScanLogin, builder);
        builder.release();
    }

    /**
     * The argument is ignored: a new QrCodePresenterImpl bound to this view is always created.
     */
    @Override public void setPresenter(LoginContract.QrCodePresenter presenter) {
        this.presenter = new QrCodePresenterImpl(this);
    }

    @OnClick({R.id.btn_scan_login_cancel, R.id.image_title_back, R.id.btn_scan_login })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan_login_cancel:
            case R.id.image_title_back:
                NavigationUtils.startActivity(getBaseActivity(), CustomScanActivity.class);
                exitHost();
                break;
            case R.id.btn_scan_login:
                // Before any error, the same button resubmits the stored params; after an error,
                // it leaves for the scanner.
                if(errorShown){
                    NavigationUtils.startActivity(getBaseActivity(), CustomScanActivity.class);
                    exitHost();
                }else {
                    submitScanParams(true);
                }
                break;
            default:
                break;
        }
    }

    private void submitScanParams(boolean fromUser) {
        // With no arguments or no "params" key, nothing is sent and the screen stays as laid out.
        if (getArguments() == null || !getArguments().containsKey("params")) {
            return;
        }
        String params = getArguments().getString("params");
        LogUtils.logInfo("devuser", "===========params===========" + params);
        // A null or empty params string is likewise skipped without any message.
        if (!TextUtils.isEmpty(params)) {
            presenter.submitQrCode(params, fromUser);
        }
    }
}
