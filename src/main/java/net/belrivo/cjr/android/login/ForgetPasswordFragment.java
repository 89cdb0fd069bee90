/*
 * Runs the password-reset screen. The user types a phone number and requests a code, types the
 * code and submits it, and on success the screen opens SetPasswordFragment with the returned
 * token. After each edit, the text-change handlers restyle the reset button, show or hide the
 * clear icon and enable the get-code button. A code-sent reply starts a per-second countdown on
 * the get-code button. The `counting` flag keeps phone edits from re-enabling that button
 * mid-countdown. A PasswordResetEvent posted on the EventBus closes the page.
 */
package net.belrivo.cjr.android.login;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.event.PasswordResetEvent;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the verification-code contract: it calls the presenter, and the
 * presenter answers through onCodeSent and onCodeVerified.
 */
public class ForgetPasswordFragment extends IBaseFragment<LoginContract.VerificationCodePresenter> implements LoginContract.VerificationCodeView {

    /**
     * These fields are package-visible so that ForgetPasswordFragment_ViewBinding can assign them
     * directly and null them again on unbind.
     */
    @BindView(R.id.image_forget_back)
    ImageView mImageBack;
    @BindView(R.id.text_setting_title)
    TextView mTextTitle;
    @BindView(R.id.edit_forget_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_forget_code)
    EditText mEditCode;
    @BindView(R.id.text_reset_password)
    TextView mTextReset;
    @BindView(R.id.text_forget_get_code)
    TextView mTextCode;
    @BindView(R.id.image_forget_clear)
    ImageView mImageClear;
    /**
     * Holds the token from the latest successful verification and is copied into the bundle for
     * SetPasswordFragment.
     */
    private String verifyToken = "";
    /**
     * This is true from the countdown's subscription until it completes, and onEditPhone reads it
     * so typing cannot re-enable the get-code button early.
     */
    private boolean counting = false;

    /**
     * Nothing is fetched on load; every request starts from a button click.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so a PasswordResetEvent can close this page once
        // the reset flow completes.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    protected void initView(View rootView) {
        mTextTitle.setText(R.string.forget_password_title);
    }

    /**
     * The four ids share one handler, reached through the debounced listeners set up in
     * ForgetPasswordFragment_ViewBinding, and it branches on the clicked view's id.
     */
    @OnClick({R.id.image_forget_back, R.id.text_reset_password, R.id.text_forget_get_code, R.id.image_forget_clear})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_forget_back:
                exitHost();
                break;
            case R.id.text_reset_password:
                submitCode();
                break;
            case R.id.text_forget_get_code:
                requestCode();
                break;
            case R.id.image_forget_clear:
                // Emptying the field fires onEditPhone through the bound watcher, which hides this
                // icon and disables the get-code button.
                mEditPhone.setText("");
                break;
        }
    }

    private void requestCode() {
        // An empty phone field is ignored silently here, unlike submitCode, which shows a toast.
        if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
            return;
        }
        // The second argument is empty and the third is the fixed "2" also passed to verifyCode;
        // the reply arrives in onCodeSent.
        presenter.requestVerificationCode(mEditPhone.getText().toString(), "", "2");
    }

    private void submitCode() {
        // Both fields must be non-empty; otherwise a toast is shown and no request is sent.
        if (TextUtils.isEmpty(mEditPhone.getText().toString()) || TextUtils.isEmpty(mEditCode.getText().toString())) {
            ToastUtils.showToast(getContext(), "手机号或验证码为空");
            return;
        }
        presenter.verifyCode(mEditPhone.getText().toString(), mEditCode.getText().toString(), "2");
    }

    @Override
    public void setPresenter(LoginContract.VerificationCodePresenter presenter) {
        // Creates the presenter when none is supplied
        if (presenter == null) {
            this.presenter = new VerificationCodePresenterImpl(this);
        }
    }

    @OnTextChanged(value = R.id.edit_forget_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onEditPhone(Editable phoneText) {
        // isEmpty covers null and "", and the trim check also treats whitespace such as "   " as
        // empty.
        if (TextUtils.isEmpty(phoneText) || "".equals(phoneText.toString().trim())) {
            mTextReset.setBackground(getResources().getDrawable(R.drawable.login_un_input_shape));
            mImageClear.setVisibility(View.GONE);
            mTextCode.setEnabled(false);
        } else {
            mImageClear.setVisibility(View.VISIBLE);
            // The active background appears only when both fields have text: phone "138" with an
            // empty code stays inactive, and adding code "1234" makes it active.
            if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                mTextReset.setBackground(getResources().getDrawable(R.drawable.login_un_input_shape));
            } else {
                mTextReset.setBackground(getResources().getDrawable(R.drawable.login_input_shape));
            }
            mImageClear.setVisibility(View.VISIBLE);
            // While counting, the button stays disabled; otherwise it is enabled only at exactly
            // 11 characters, so 10 or 12 characters leave it disabled.
            if (!counting) {
                mTextCode.setEnabled(phoneText.toString().length() == 11);
            }
        }
    }

    @OnTextChanged(value = R.id.edit_forget_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onEditCode(Editable codeText) {
        // Mirrors onEditPhone's background rule from the code field's side, but checks the phone
        // field without trimming.
        if (TextUtils.isEmpty(codeText) || "".equals(codeText.toString().trim())) {
            mTextReset.setBackground(getResources().getDrawable(R.drawable.login_un_input_shape));
        } else {
            if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                mTextReset.setBackground(getResources().getDrawable(R.drawable.login_un_input_shape));
            } else {
                mTextReset.setBackground(getResources().getDrawable(R.drawable.login_input_shape));
            }
        }
    }


    @Override
    public void onCodeSent(VerificationCodeData data) {
        // With null data, no countdown starts and the get-code button keeps its current state.
        if (data != null) {
            //倒计时
            startCountdown(data.getLimitTime());
        }
    }

    @Override
    public void onCodeVerified(VerificationCodeData data) {
        if (data != null) {
            verifyToken = data.getToken();
            Bundle bundle = new Bundle();
            // The bundle carries a mode string and the token under fixed keys to
            // SetPasswordFragment.
            bundle.putString("password_type", "password_reset");
            bundle.putString("verifyCodeToken", verifyToken);
            NavigationUtils.openFragment(getBaseActivity(), SetPasswordFragment.class.getName(), bundle);
        }
    }

    private void startCountdown(String seconds) {
        // If the phone field was cleared before the reply arrived, no countdown runs and counting
        // stays false.
        if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
            return;
        }
        // The limit time arrives as a string; with "60", take(61) keeps ticks 0..60 and the map
        // turns them into 60..0, the first emitted immediately because the initial delay is 0.
        int safeSeconds = StringUtils.safeParseInt(seconds);
        // Emits the remaining seconds down to zero, one per second
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(safeSeconds + 1)
                .map(aLong -> safeSeconds - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onSubscribed)
                .as(getAutoDisposeScope())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long seconds) {
                        updateCountdown(seconds);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs after 0 has been displayed; it re-enables the button regardless of
                        // the current phone length and shows the retry text.
                        ForgetPasswordFragment.this.counting = false;
                        ForgetPasswordFragment.this.mTextCode.setEnabled(true);
                        ForgetPasswordFragment.this.mTextCode.setText(getResources().getString(R.string.login_password_again_str));
                    }

                    private void updateCountdown(Long seconds) {
                        // Zero-pads single digits, so 60 shows "60 s" and 9 shows "09 s".
                        if (seconds >= 10) {
                            ForgetPasswordFragment.this.mTextCode.setText(String.format("%s s", seconds));
                        } else {
                            ForgetPasswordFragment.this.mTextCode.setText(String.format("0%s s", seconds));
                        }
                    }
                });
    }

    /**
     * The throws clause lets this method serve as the Consumer passed to doOnSubscribe.
     */
    private void onSubscribed(Disposable disposable) throws Exception {
        this.counting = true;
        this.mTextCode.setEnabled(false);
    }

    /**
     * MAIN thread mode makes exitHost run on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPasswordFinish(PasswordResetEvent event) {
        exitHost();
    }
}
