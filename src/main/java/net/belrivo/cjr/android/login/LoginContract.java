/*
 * Groups the view and presenter interfaces for four screens: login, verification code, password
 * and QR code. Each view extends BaseView typed by its own presenter, and each presenter extends
 * BasePresenter. Presenters send requests and report results back through the matching view
 * callbacks.
 */
package net.belrivo.cjr.android.login;

import android.content.Context;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;

public class LoginContract {
    interface LoginView extends BaseView<LoginPresenter> {
        void onLoginSuccess(UserInfoData userInfoData);
        void onLoginCodeSent(VerificationCodeData data);
        /**
         * Called after BaseObserver's own error handling when the login request fails, and carries
         * no reason.
         */
        void onLoginFailed();
        void showMessage(String message);

    }

    interface LoginPresenter extends BasePresenter {
        /**
         * The implementations send the second argument under the region key, not as a verification
         * code.
         */
        void requestVerificationCode(String phone,String code,String sendType);
        /**
         * The implementation sends all six arguments as one map whatever the loginType, so
         * arguments that do not apply are still sent as keys.
         */
        void login(String phone, String username, String password, String verifyCode, String loginType, String token);
        void requestMessage();
        void registerDevice(Context context);
    }

    interface VerificationCodeView extends BaseView<VerificationCodePresenter> {
        void onCodeSent(VerificationCodeData data);
        void onCodeVerified(VerificationCodeData data);
    }

    interface VerificationCodePresenter extends BasePresenter{
        void requestVerificationCode(String phone,String code,String sendType);
        void verifyCode(String phone, String code, String sendType);
    }

    interface PasswordView extends BaseView<PasswordPresenter> {
        void onPasswordSubmitted(String message);
        void onPasswordResetSubmitted(String message);
    }

    interface PasswordPresenter extends BasePresenter {
        void submitPassword(String password, String again);
        void submitPasswordWithToken(String password, String again, String token);
    }

    interface QrCodeView extends BaseView<QrCodePresenter> {
        void showError(String message);
        void onScanSuccess();
    }

    interface QrCodePresenter extends BasePresenter {
        /**
         * qrcode is JSON object text whose entries become request fields. scan picks the scan
         * endpoint over the check endpoint.
         */
        void submitQrCode(String qrcode, boolean scan);
    }
}
