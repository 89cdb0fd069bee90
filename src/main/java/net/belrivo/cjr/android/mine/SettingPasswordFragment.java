/*
 * Lets the user set a new password either by entering the old one (mode 1) or with a verification
 * code (mode 2), passing the inputs to PasswordPresenter and showing its results. Mode starts at 1
 * and switches to 2 when the has_password argument is "2" or the forget button is pressed; nothing
 * here switches it back. Requesting a code starts a per-second countdown on the code button. On
 * success, a dialog posts action_setting_psd_success over EventBus before closing, and
 * SettingFragment uses that to update its arguments.
 */
package net.belrivo.cjr.android.mine;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.PasswordPresenter;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingPasswordFragment extends IBaseFragment<MinePresenterContract.VerificationPresenter> implements MinePresenterContract.VerificationView {
    @BindView(R.id.text_title_other)
    TextView mTextTitleOther;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.group_rew_password)
    Group mGroupRewPassword;
    @BindView(R.id.group_verify_code)
    Group mGroupVerifyCode;
    @BindView(R.id.et_password_raw)
    EditText mEtPasswordRaw;
    @BindView(R.id.btn_get_verify_code)
    TextView mBtnGetVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.et_password_new)
    EditText mEtPasswordNew;
    @BindView(R.id.et_password_new_again)
    EditText mEtPasswordNewAgain;
    @BindView(R.id.btn_password_forget)
    TextView mBtnPasswordForget;
    @BindView(R.id.text_title_name)
    TextView mTextTitle;

    // 验证码倒计时计时器
    private CompositeDisposable disposables;
    // 1:输入原密码 2:使用验证码
    private int mode = 1;
    @BindColor(R.color.colorGray9B)
    int color9B;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and disposed in onDestroy; each countdown subscription is added to it.
        disposables = new CompositeDisposable();
    }

    @Override
    protected void initView(View view) {
        mTextTitle.setText("设置密码");
        mTextTitleOther.setText("完成");

        // The old-password inputs are the default; only the has_password check below switches to
        // code mode.
        mGroupVerifyCode.setVisibility(View.GONE);
        mGroupRewPassword.setVisibility(View.VISIBLE);

        if (getArguments() != null) {
            String account = getArguments().getString("phone");
            String hasPassword = getArguments().getString("has_password");

            // Shows the phone argument as the account; a missing phone leaves the label empty.
            mTvAccount.setText(account);

            // Same switch as the forget button: code inputs shown, forget link hidden but still
            // taking space, password fields cleared.
            if (TextUtils.equals(hasPassword, "2")) {
                // 切换为验证码方式
                mGroupVerifyCode.setVisibility(View.VISIBLE);
                mGroupRewPassword.setVisibility(View.GONE);
                mode = 2;
                mBtnPasswordForget.setVisibility(View.INVISIBLE);
                mEtPasswordRaw.setText("");
                mEtPasswordNew.setText("");
                mEtPasswordNewAgain.setText("");
            }
        }
    }

    @Override
    protected void loadData() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_password;
    }

    @Override
    public void setPresenter(MinePresenterContract.VerificationPresenter presenter) {
        // The passed presenter is ignored; a new PasswordPresenter bound to this view is created
        // instead.
        this.presenter = new PasswordPresenter(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_password_forget, R.id.btn_get_verify_code, R.id.text_title_other})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                exitHost();
                break;
            // Switches to mode 2 and clears any typed passwords, so values from the old-password
            // form are not sent along with a code.
            case R.id.btn_password_forget:
                //忘记密码
                mGroupVerifyCode.setVisibility(View.VISIBLE);
                mGroupRewPassword.setVisibility(View.GONE);
                mode = 2;
                mBtnPasswordForget.setVisibility(View.INVISIBLE);
                mEtPasswordRaw.setText("");
                mEtPasswordNew.setText("");
                mEtPasswordNewAgain.setText("");
                break;
            case R.id.btn_get_verify_code:
                //验证码
                presenter.refreshVerificationCode();
                break;
            // All four fields are read and trimmed in both modes. Only mode 2 checks anything
            // here, and only that the code is non-empty. The mode and all four strings then go to
            // sendVerificationCode.
            case R.id.text_title_other:
                //完成
                String verifyStr = mEtVerifyCode.getText().toString().trim();
                String rawStr = mEtPasswordRaw.getText().toString().trim();
                String newStr = mEtPasswordNew.getText().toString().trim();
                String againStr = mEtPasswordNewAgain.getText().toString().trim();

                //设置密码或修改密码
                if (mode == 2) {
                    if (TextUtils.isEmpty(verifyStr)) {
                        showVerificationError("请输入验证码");
                        return;
                    }
                }

                presenter.sendVerificationCode(mode, verifyStr, rawStr, newStr, againStr);
                break;
            default:
        }
    }

    @Override
    public void onVerificationPassed() {
        DialogManager.getInstance().showCommonIconDialog(getFragmentManager(), R.mipmap.icon_success
                , "设置成功", "新密码设置成功，请牢记新密码", "确定"
                , i -> {
                    // Posted before exitHost so SettingFragment, which subscribes to these HashMap
                    // events, can set has_password to "1" in its arguments.
                    postSuccessEvent();
                    exitHost();
                });

    }

    private void postSuccessEvent() {
        //EventBus传递数据
        HashMap<String, String> values = new HashMap<>();
        values.put("action", "action_setting_psd_success");
        EventBus.getDefault().post(values);
    }

    @Override
    public void showVerificationError(String message) {
        // onErrorDismissed does nothing, so closing this dialog leaves the form and mode as they
        // are.
        DialogManager.getInstance().showCommonIconDialog(getFragmentManager(), R.mipmap.icon_error
                , "错误提示", message, "确定", SettingPasswordFragment::onErrorDismissed);
    }

    @Override
    public void showVerificationCode(VerificationCodeData verificationCodeData) {
        // 开启倒计时
        startCountdown(verificationCodeData.getLimitTime());
    }

    @Override
    public void showVerificationTip(String info) {
        // Same error dialog as showVerificationError, with its own empty dismiss callback.
        DialogManager.getInstance().showCommonIconDialog(getFragmentManager(), R.mipmap.icon_error
                , "错误提示", info, "确定", SettingPasswordFragment::onVerifyErrorDismissed);
    }

    /**
     * 验证码倒计时
     */
    private void startCountdown(String limitTime) {
        // Example: limitTime "60" gives countdownTime 60. Interval ticks 0 to 60 (take 61) map to
        // 60 down to 0, one per second starting at once, and onComplete runs about 60 seconds
        // later. A value of 0 emits only 0 and completes immediately.
        final int countdownTime = StringUtils.safeParseInt(limitTime);
        // observeOn moves emissions to the main thread for the button updates. doOnSubscribe
        // disables the button as soon as the countdown is subscribed. The subscription is tied to
        // the scope from getAutoDisposeScope() and also to the disposables set.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownTime + 1)
                .map(aLong -> countdownTime - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::disableVerifyButton)
                .as(getAutoDisposeScope())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can stop a countdown that is still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Values below 10 get a leading zero: 60 shows "60 s", 9 shows "09 s", 0
                        // shows "00 s".
                        if (aLong >= 10) {
                            mBtnGetVerifyCode.setText(String.format("%s s", aLong));
                        } else {
                            mBtnGetVerifyCode.setText(String.format("0%s s", aLong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs after 0 has been shown: re-enables the button and restores its
                        // label from login_password_again_str.
                        mBtnGetVerifyCode.setEnabled(true);
                        mBtnGetVerifyCode.setText(getResources().getString(R.string.login_password_again_str));
                    }
                });
    }

    // 禁用获取验证码按钮
    private void disableVerifyButton(Disposable disposable) throws Exception {
        mBtnGetVerifyCode.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // Disposing before super.onDestroy stops a running countdown from updating views
            // afterwards; the null check with the reset skips a second dispose.
            disposables.dispose();
            disposables = null;
        }
        super.onDestroy();
    }

    private static void onVerifyErrorDismissed(int i) {
    }

    private static void onErrorDismissed(int i) {
    }
}
