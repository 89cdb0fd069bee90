/*
 * Runs a login screen with two modes, phone plus SMS code (loginType "1") and phone plus password
 * (loginType "2"), and hands each request to the presenter. The presenter answers through the view
 * callbacks: onLoginCodeSent starts a resend countdown, and onLoginSuccess either shows an image
 * check or passes the brand choice to handleUserInfo and finishLogin. finishLogin saves the user,
 * sets the theme and opens either the password-setup page or MainActivity. loginType, loginByCode,
 * token, isCountingDown and countdownDisposable are shared state that switchLoginWay, the
 * countdown and the text handlers must keep consistent.
 */
package net.belrivo.cjr.android.login;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.log.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.MyApplicationLike;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.WebViewFragment;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.event.DevicePushEvent;
import net.belrivo.cjr.android.event.UserStatusEvent;
import net.belrivo.cjr.android.mine.SelectBrandFragment;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.BrandSelect;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;
import net.belrivo.cjr.android.helper.ThemeHelper;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends IBaseFragment<LoginContract.LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.linear_layout)
    LinearLayout mLinearLayout;
    @BindView(R.id.text_login_way)
    TextView mTextLoginWay;
    @BindView(R.id.text_login_login_resister)
    TextView mTextLogin;
    @BindView(R.id.edit_login_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_login_code)
    EditText mEditCode;
    @BindView(R.id.text_login_get_code)
    TextView mTextCode;
    @BindView(R.id.text_login_pass)
    TextView mTextLoginCode;
    @BindView(R.id.image_login_clear)
    ImageView mImageClear;
    @BindView(R.id.image_login_show_password)
    ImageView mImagePassword;
    @BindView(R.id.text_forget_password)
    TextView mTextForgetPassword;
    @BindView(R.id.image_login_password_code)
    ImageView mImagePasswordCode;
    @BindView(R.id.edit_login_password_code)
    EditText mEditPasswordCode;
    @BindView(R.id.check_box)
    CheckBox mCheckBox;
    @BindView(R.id.ln_user_agreement)
    LinearLayout mLinUserAgreement;

    private CompositeDisposable compositeDisposable;

    @BindColor(R.color.main_color)
    int colorMain;
    @BindColor(R.color.text_9b)
    int color9B;
    /**
     * Read from the arguments in loadData. When true, finishLogin opens MainActivity only if the
     * brand type changes.
     */
    private boolean tokenError;

    /**
     * Kept in step with loginType by switchLoginWay: true pairs with "1", false with "2".
     */
    private boolean loginByCode = true;
    private boolean passwordVisible = false;

    /**
     * Login button background once both phone and second field have text; unInput is used
     * otherwise.
     */
    @BindDrawable(R.drawable.login_input_bg)
    Drawable input;
    @BindDrawable(R.drawable.login_input_bg_un)
    Drawable unInput;


    private String loginType = "1";
    /**
     * Stays empty until showCaptchaInfo stores the token from a login response; password-mode
     * login sends it as the last argument.
     */
    private String token = "";
    /**
     * While true, onEditPhone leaves the code button alone, so typing a phone number cannot
     * re-enable it during a countdown.
     */
    private boolean isCountingDown = false;
    private Disposable countdownDisposable;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // DeviceErrorPush is a sticky subscriber, so a UserStatusEvent posted before this fragment
        // exists is still delivered once it registers.
        enableEventBus();

        super.onCreate(savedInstanceState);
        // Holds the countdown subscription added in onSubscribe; onDestroy clears it so the timer
        // stops with the fragment.
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tokenError = bundle.getBoolean("tokenError", false);
        }
    }

    @Override
    protected void initView(View view) {

        // The privacy dialog appears on every creation of the view until the protocol is recorded
        // as agreed.
        boolean isAgreePrivate = SpUtils.isAgreeProtocol(getBaseActivity());
        if (!isAgreePrivate) {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        DialogManager.getInstance().showPrivateTipsDialog(getChildFragmentManager());
    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        // Clears the stored flag so the login page is no longer marked as showing.
        SpUtils.setShowLogin(getContext(), false);

        super.onDestroy();
    }

    @OnClick({R.id.image_login_show_password, R.id.image_login_clear, R.id.text_login_way, R.id.text_login_login_resister, R.id.text_forget_password, R.id.text_login_get_code, R.id.text_login_pass, R.id.text_login_user_agreement, R.id.text_login_user_private})
    void onClick(View view) {
        switch (view.getId()) {
            // Only mEditCode changes input type; it holds the password in password mode and the
            // SMS code otherwise.
            case R.id.image_login_show_password:
                if (passwordVisible) {
                    mEditCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mImagePassword.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_hide));
                    passwordVisible = false;
                } else {
                    mEditCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mImagePassword.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_show));
                    passwordVisible = true;
                }
                break;
            case R.id.image_login_clear:
                mEditPhone.setText("");
                break;
            case R.id.text_login_way:
                switchLoginWay();
                break;
            case R.id.text_login_login_resister:
                doLogin();
                break;
            case R.id.text_forget_password:
                NavigationUtils.openFragment(getBaseActivity(), ForgetPasswordFragment.class.getName());
                break;
            case R.id.text_login_get_code:
                requestVerificationCode();
                break;
            // Leaves through exitHost without sending any login request.
            case R.id.text_login_pass:
                exitHost();
                break;
            case R.id.text_login_user_agreement:
                NavigationUtils.openFragment(getBaseActivity(), UserProtocolFragment.class.getName());
                break;
            case R.id.text_login_user_private:
                Bundle bundle = new Bundle();
                bundle.putString("h5_url", UrlConfig.PRIVACY_URL);
                // Opens the web page with the privacy URL passed under the "h5_url" key.
                NavigationUtils.openFragment(getContext(), WebViewFragment.class.getName(), bundle);

                break;
        }

    }

    private void doLogin() {
        // The agreement checkbox gates both modes; no request is sent until it is ticked.
        if (!mCheckBox.isChecked()) {
            ToastUtils.showToast(getBaseActivity(), "请先勾选同意后再进行登录");
            return;
        }

        if ("1".equals(loginType)) {
            if (TextUtils.isEmpty(mEditPhone.getText().toString()) || TextUtils.isEmpty(mEditCode.getText().toString())) {
                ToastUtils.showToast(getContext(), "手机号或者验证码为空");
                return;
            }
            // Code mode puts the phone in the first slot and the code in the fourth, leaving the
            // password slots and token empty.
            presenter.login(mEditPhone.getText().toString(), "", "", mEditCode.getText().toString(), loginType, "");
        } else if ("2".equals(loginType)) {
            if (TextUtils.isEmpty(mEditPhone.getText().toString()) || TextUtils.isEmpty(mEditCode.getText().toString())) {
                ToastUtils.showToast(getContext(), "手机号或者密码为空");
                return;
            }
            // Password mode moves the phone to the second slot, adds the password third, the text
            // from the image field fourth, and the token saved by showCaptchaInfo.
            presenter.login("", mEditPhone.getText().toString(), mEditCode.getText().toString(), mEditPasswordCode.getText().toString(), loginType, token);
        }
        // Blocks repeat taps while a request is pending; onLoginSuccess and onLoginFailed
        // re-enable it. Early returns above never disable it.
        mTextLogin.setEnabled(false);

    }


    private void requestVerificationCode() {
        // An empty phone field sends nothing; the button is normally disabled then anyway.
        if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
            return;
        }

        presenter.requestVerificationCode(mEditPhone.getText().toString(), "", "1");
    }

    private void switchLoginWay() {

        if (loginByCode) {
            loginByCode = false;

            mTextLogin.setText(getResources().getString(R.string.login_str));
            mTextLoginCode.setText(getResources().getString(R.string.password_str));
            mTextLoginWay.setText(getResources().getString(R.string.login_code_str));

            mTextCode.setVisibility(View.GONE);
            mLinUserAgreement.setVisibility(View.VISIBLE);

            mImagePassword.setVisibility(View.VISIBLE);
            mEditCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mTextForgetPassword.setVisibility(View.VISIBLE);
            mEditCode.setHint(getResources().getString(R.string.input_password_str));
            mEditCode.setText("");
            loginType = "2";

            // Disposing the timer skips onComplete, so the flag, enabled state and text that
            // onComplete would reset are reset here by hand.
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                isCountingDown = false;
                mTextCode.setEnabled(true);
                mTextCode.setText("");
                countdownDisposable.dispose();
                countdownDisposable = null;

            }

        } else {
            loginByCode = true;

            mTextLogin.setText(getResources().getString(R.string.login_and_register_str));
            mTextLoginCode.setText(getResources().getString(R.string.verification_code_str));
            mTextLoginWay.setText(getResources().getString(R.string.login_password_str));

            mTextCode.setVisibility(View.VISIBLE);
            mLinUserAgreement.setVisibility(View.VISIBLE);

            mImagePassword.setVisibility(View.GONE);
            mEditCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            mTextForgetPassword.setVisibility(View.GONE);
            mEditCode.setHint(getResources().getString(R.string.input_verification_code_str));
            mEditCode.setText("");
            loginType = "1";
            // Hides the image-check row that showCaptchaInfo may have shown, since code login does
            // not use it.
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The login button looks ready only when both phone and code fields have text. Whitespace-only
     * input counts as empty.
     */
    void onEditPhone(Editable editable) {
        if (TextUtils.isEmpty(editable) || "".equals(editable.toString().trim())) {
            mTextLogin.setBackground(unInput);
            mImageClear.setVisibility(View.GONE);
            mTextCode.setEnabled(false);

        } else {


            if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                mTextLogin.setBackground(unInput);
            } else {
                mTextLogin.setBackground(input);
            }

            mImageClear.setVisibility(View.VISIBLE);
            // The code button enables only at exactly 11 characters, so a 10- or 12-character
            // entry leaves it disabled.
            if (!isCountingDown)
                mTextCode.setEnabled(editable.toString().length() == 11);
        }
    }

    void onEditCode(Editable editable) {
        if (TextUtils.isEmpty(editable) || "".equals(editable.toString().trim())) {

            mTextLogin.setBackground(unInput);
        } else {

            if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                mTextLogin.setBackground(unInput);
            } else {
                mTextLogin.setBackground(input);
            }

        }
    }

    void onEditPasswrdCode(Editable editable) {
        if (TextUtils.isEmpty(editable) || "".equals(editable.toString().trim())) {

            mTextLogin.setBackground(unInput);
        } else {

            if (TextUtils.isEmpty(mEditPasswordCode.getText().toString())) {
                mTextLogin.setBackground(unInput);
            } else {
                mTextLogin.setBackground(input);
            }

        }
    }


    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        if (presenter == null) {
            // Only a null argument changes the field: it becomes a new LoginPresenterImpl bound to
            // this view.
            this.presenter = new LoginPresenterImpl(this);
        }
    }

    @Override
    public void onLoginCodeSent(VerificationCodeData data) {
        // A null response starts no countdown, so the code button keeps its current state.
        if (data != null) {
            String limitTime = data.getLimitTime();
            startCountdown(limitTime);

        }
    }

    @Override
    public void onLoginSuccess(UserInfoData data) {
        // A response with data but no user info means the server wants the image check; the button
        // is re-enabled so the user can submit again with the typed text.
        if (data != null && data.userInfo == null) {
            mTextLogin.setEnabled(true);
            showCaptchaInfo(data);
        } else {
            // A response that opens no page (no brand list, or its default brand is missing)
            // leaves the button usable again.
            mTextLogin.setEnabled(true);
            handleUserInfo(data);

        }
    }

    @Override
    public void onLoginFailed() {
        mTextLogin.setEnabled(true);
    }

    private void showCaptchaInfo(UserInfoData data) {
        mLinearLayout.setVisibility(View.VISIBLE);
        ToastUtils.showToast(getBaseActivity(), "");
        // The loaded image is shown in mImagePasswordCode, and the returned token is kept for the
        // next password-mode request.
        GlideUtils.loadCenterCrop(getBaseActivity(), data.image, mImagePasswordCode);
        token = data.token;
    }


    private void handleUserInfo(UserInfoData data) {
        if (data != null) {

            BrandSelect brandSelect = data.brandSelect;
            UserInfoItem userInfo = data.userInfo;

            if (brandSelect != null) {
                String selectOption = brandSelect.selectOption;
                String selectDefault = brandSelect.selectDefault;

                List<BrandItem> selectList = brandSelect.selectList;
                // A missing or empty brand list ends here with nothing opened.
                if (selectList != null && selectList.size() > 0) {

                    // Option "0" picks the brand automatically from selectDefault. If that id is
                    // not in the list, finishLogin gets null and saves nothing, but requestMessage
                    // still runs.
                    if (TextUtils.equals(selectOption, "0")) {
                        BrandItem selectedBrand = findBrandById(selectDefault, selectList);
                        finishLogin(userInfo, selectedBrand);
                        //请求消息
                        presenter.requestMessage();
                    } else {

                        // The list is copied into an ArrayList because putParcelableArrayList
                        // needs that type.
                        ArrayList<BrandItem> tempList = new ArrayList<>(selectList);
                        Bundle bundle = new Bundle();
                        if (getArguments() != null) {
                            String extra = getArguments().getString("extraMap");
                            bundle.putString("extraMap", extra);
                        }
                        bundle.putParcelable("user_info", userInfo);
                        bundle.putParcelableArrayList("brand_list", tempList);
                        bundle.putString("from", "from_login");

                        // The user info is passed on unsaved; the brand page receives extraMap and
                        // the "from_login" marker in the same bundle.
                        NavigationUtils.openFragment(getBaseActivity(), SelectBrandFragment.class.getName(), bundle);
                        exitHost();

                    }
                }
            }

        }
    }


    /**
     * Returns the first non-null item whose brandId equals id. An empty id or list gives null, and
     * null entries are skipped.
     */
    private BrandItem findBrandById(String id, List<BrandItem> brandList) {
        if (TextUtils.isEmpty(id) || brandList == null || brandList.size() <= 0) {
            return null;
        }

        for (BrandItem item : brandList) {
            if (item == null) {
                continue;
            }

            if (TextUtils.equals(id, item.brandId)) {
                return item;
            }
        }

        return null;
    }


    private void finishLogin(UserInfoItem userInfo, BrandItem brand) {
        if (userInfo != null && brand != null) {
            //持久化
            UserDataUtils.saveUserInfo(userInfo, brand);
            //更新 error 状态
            MyApplicationLike.isUserStatusError = false;

            //设置主题
            ThemeHelper.setThemeByValue(brand.brandType);
            // First-time users are sent to set a password; this page stays open and no success
            // event is posted.
            if (userInfo.isFirst) {
                //设置密码
                addFragment(SetPasswordFragment
                        .newInstance("password_set", "", brand.brandType));
            } else {

                // Read before setBrandType below overwrites it, so the comparison in the
                // token-error branch sees the previous brand.
                String brandType = SpUtils.getBrandType(getBaseActivity());
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "action_login_success");
                map.put("brand_type", brand.brandType);
                // The map tells EventBus listeners that login succeeded and which brand type was
                // chosen.
                EventBus.getDefault().post(map);


                // A normal login always opens MainActivity. After a token error, a new one opens
                // only when the brand changed: stored "X" and new "X" opens nothing, and exitHost
                // returns to the existing screen.
                if (!tokenError) {
                    Bundle bundle = new Bundle();
                    if (getArguments() != null) {
                        String extra = getArguments().getString("extraMap");
                        bundle.putString("extraMap", extra);
                    }
                    bundle.putString("type_brand_type", brand.brandType);
                    NavigationUtils.startActivity(getBaseActivity(), MainActivity.class, bundle);
                } else {

                    //触发登录过期后
                    if (!TextUtils.equals(brandType, brand.brandType)) {
                        Bundle bundle = new Bundle();
                        if (getArguments() != null) {
                            String extra = getArguments().getString("extraMap");
                            bundle.putString("extraMap", extra);
                        }
                        bundle.putString("type_brand_type", brand.brandType);
                        NavigationUtils.startActivity(getBaseActivity(), MainActivity.class, bundle);
                    }
                }

                //设置新的brand
                SpUtils.setBrandType(getBaseActivity(), brand.brandType);


                exitHost();
            }
        }

        // Posted on every call, even when userInfo or brand is null and nothing was saved.
        EventBus.getDefault().post(new DevicePushEvent());
    }

    @Override
    public void showMessage(String msg) {
        Logger.log("" + msg);
    }


    private void startCountdown(String limitTime) {
        final int maxSecs = StringUtils.safeParseInt(limitTime);
        // With limitTime "60", maxSecs is 60; interval emits 0 to 60 (61 ticks, the first at
        // once), and the map turns them into 60 down to 0. maxSecs 0 gives one tick showing 0,
        // then completion.
        Observable.interval(0L, 1L, TimeUnit.SECONDS).take(maxSecs + 1).map(times -> remainingSeconds(maxSecs, times)).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onCountdownSubscribed).as(getAutoDisposeScope()).subscribe(new Observer<Long>() {
            @Override
            public void onNext(Long remainingSecs) {
                showRemaining(remainingSecs);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Adding the subscription here lets onDestroy's clear stop the timer.
                compositeDisposable.add(d);
            }


            public void showRemaining(Long remainingSecs) {
                // Both branches write the remaining seconds into the code button text.
                if (remainingSecs >= 10) {

                    mTextCode.setText(String.format("", remainingSecs));
                } else {

                    mTextCode.setText(String.format("", remainingSecs));
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Runs only when the count reaches its end, not after dispose. A non-empty phone
                // re-enables the button even if it is not 11 characters.
                isCountingDown = false;

                String phone = mEditPhone.getText().toString().trim();

                mTextCode.setEnabled(!TextUtils.isEmpty(phone));
                mTextCode.setText(getResources().getString(R.string.login_password_again_str));


            }
        });
    }

    /**
     * times runs from 0 to maxSecs, so the result falls from maxSecs to 0.
     */
    private static Long remainingSeconds(int maxSecs, Long times) throws Exception {
        return (maxSecs - times);
    }

    /**
     * Runs on subscription, before the first tick. It saves the handle that switchLoginWay uses to
     * cancel, and disables the button for the whole countdown.
     */
    private void onCountdownSubscribed(Disposable disposable) throws Exception {
        countdownDisposable = disposable;
        isCountingDown = true;
        mTextCode.setEnabled(false);

    }


    /**
     * Handled on the main thread. The event asks the presenter to register the device again with
     * the current activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void DeviceErrorPush(UserStatusEvent event) {
        Logger.logFormat("", new Object[0]);
        handleDeviceError();
    }

    private void handleDeviceError() {
        if (presenter != null) {
            presenter.registerDevice(getBaseActivity());
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 1500 ms later and shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public boolean handleBackPressed() {
        handleBackPress();
        // Always consumes back, so the host never handles it by default.
        return true;
    }

    private void handleBackPress() {
        // Two presses within 1500 ms post the exit action. Presses at 0 and 1000 ms exit; at 0 and
        // 2000 ms the second shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 1500) {
            ToastUtils.showToast(getBaseActivity(), "再按一次离开云赋能");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "action_exit");
            EventBus.getDefault().post(map);
        }
    }

}
