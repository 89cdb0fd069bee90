/*
 * Screen for entering a new password twice. It either sets a first password or resets one using a
 * verification token. newInstance stores the mode, token and brand type as arguments, loadData
 * reads them back, and initView and submit branch on the mode. Edit callbacks enable the finish
 * button only when both fields hold text. submit checks that the two fields are filled and equal
 * before asking the presenter. The presenter's success callbacks then either open the main screen
 * or post a reset event and leave.
 */
package net.belrivo.cjr.android.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.event.PasswordResetEvent;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码页面
 */
public class SetPasswordFragment extends IBaseFragment<LoginContract.PasswordPresenter> implements LoginContract.PasswordView {

  /**
   * Background for the finish button when both fields are filled; unInput below is used when
   * either field is empty.
   */
  @BindDrawable(R.drawable.login_input_shape) Drawable input;
  @BindDrawable(R.drawable.login_un_input_shape) Drawable unInput;

  @BindView(R.id.text_title_title) TextView mTextTitle;
  @BindView(R.id.text_title_other) TextView mTextOther;
  @BindView(R.id.img_title_back) ImageView mImageBack;
  @BindView(R.id.edit_set_password) EditText mEditPassword;
  @BindView(R.id.edit_set_password_again) EditText mEditPasswordAgain;
  @BindView(R.id.image_set_password_clear) ImageView mImageClear;
  @BindView(R.id.image_set_password_show) ImageView mImageShow;
  @BindView(R.id.image_set_password_clear_again) ImageView mImageClearAgain;
  @BindView(R.id.image_set_password_show_again) ImageView mImageShowAgain;
  @BindView(R.id.text_set_password_finish) TextView mTextFinish;

  /**
   * Expected to be "password_set" or "password_reset"; any other non-null value leaves the header
   * as laid out and makes submit() send nothing.
   */
  private String passwordType;
  /**
   * Only passed to the presenter in reset mode.
   */
  private String verifyCodeToken;
  private String brandType;
  private boolean passwordVisible = false;
  /**
   * Each of these flags tracks whether its field currently shows plain text, and is flipped on
   * each tap of the matching eye icon.
   */
  private boolean passwordAgainVisible = false;

  /**
   * The bundle keys used here must match the ones read back in loadData().
   */
  public static SetPasswordFragment newInstance(String passwordType, String token,String brandType) {
    // The keys written here must stay the same as those loadData() reads, or the fields stay null.
    Bundle bundle = new Bundle();
    SetPasswordFragment fragment = new SetPasswordFragment();
    bundle.putString("password_type", passwordType);
    bundle.putString("verifyCodeToken",token);
    bundle.putString("brand_type",brandType);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * initView and submit read these fields, so they must be loaded before either one runs.
   */
  @Override protected void loadData() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      passwordType = arguments.getString("password_type");
      verifyCodeToken = arguments.getString("verifyCodeToken");
      brandType = arguments.getString("brand_type");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_set_password;
  }

  @Override protected void initView(View fragmentRootView) {
    // Set mode shows the skip text and hides back, so the user either finishes or skips to the
    // main screen; reset mode keeps the back arrow.
    if ("password_set".equals(passwordType)) {
      mTextTitle.setText(R.string.set_password_title);
      mTextOther.setVisibility(View.VISIBLE);
      mTextOther.setText(R.string.pass_str);
      mImageBack.setVisibility(View.GONE);
    } else if ("password_reset".equals(passwordType)) {
      mTextTitle.setText(R.string.reset_password_title);
      mImageBack.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A new presenter is created only when null is passed; a non-null argument leaves this.presenter
   * unchanged.
   */
  @Override public void setPresenter(LoginContract.PasswordPresenter presenter) {
    if (presenter == null) {
      this.presenter = new PasswordPresenterImpl(this);
    }
  }

  @OnClick({ R.id.img_title_back, R.id.text_title_other, R.id.image_set_password_clear, R.id.image_set_password_show,
      R.id.image_set_password_clear_again, R.id.image_set_password_show_again, R.id.text_set_password_finish })
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_title_back:
        exitHost();
        break;
      case R.id.text_title_other:
        goToMain();
        break;
      case R.id.image_set_password_clear:
        mEditPassword.setText("");
        break;
      case R.id.image_set_password_show:
        if (passwordVisible) {
          // Going from visible to hidden restores the masked password input type and the hide
          // icon; the else branch does the reverse.
          mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
          mImageShow.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_hide));
          passwordVisible = false;
        } else {
          mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          mImageShow.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_show));
          passwordVisible = true;
        }
        break;
      case R.id.image_set_password_clear_again:
        mEditPasswordAgain.setText("");
        break;
      case R.id.image_set_password_show_again:
        if (passwordAgainVisible) {
          mEditPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
          mImageShowAgain.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_hide));
          passwordAgainVisible = false;
        } else {
          mEditPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          mImageShowAgain.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_show));
          passwordAgainVisible = true;
        }
        break;
      case R.id.text_set_password_finish:
        submit();
        break;
      default:
        break;
    }
  }

  /**
   * Passes brandType on under "type_brand_type", then finishes the hosting activity so the user
   * cannot go back to this flow.
   */
  private void goToMain() {
    Bundle bundle = new Bundle();
    bundle.putString("type_brand_type", brandType);
    NavigationUtils.startActivity(getBaseActivity(), MainActivity.class, bundle);
    getBaseActivity().finish();
  }

  private void submit() {
    // Either field empty stops here with a toast; for example, "abc" and "" never reaches the
    // comparison below.
    if (TextUtils.isEmpty(mEditPassword.getText().toString()) ||
        TextUtils.isEmpty(mEditPasswordAgain.getText().toString())) {
      ToastUtils.showToast(getContext(), "密码为空");
      return;
    }
    // Exact string comparison with no trimming, so "abc" and "abc " count as different and show a
    // mismatch toast.
    if (!mEditPassword.getText().toString().equals(mEditPasswordAgain.getText().toString())) {
      ToastUtils.showToast(getContext(), "密码不一致");
      return;
    }
    // Both values are sent even though they are now equal; the reset path also adds the token from
    // the arguments.
    if (passwordType.equals("password_set")) {//设置密码
      presenter.submitPassword(mEditPassword.getText().toString(), mEditPasswordAgain.getText().toString());
    } else if (passwordType.equals("password_reset")) {//重置密码
      presenter.submitPasswordWithToken(mEditPassword.getText().toString(), mEditPasswordAgain.getText().toString(),verifyCodeToken);
    }
  }

  void onEditPassword(Editable editable) {
    // Whitespace-only input counts as empty here, but the other field is checked without trimming.
    // So with "  " in this field the button goes inactive, while "  " in the other field still
    // counts as filled.
    if (TextUtils.isEmpty(editable) || "".equals(editable.toString().trim())) {
      mTextFinish.setBackground(unInput);
      mImageClear.setVisibility(View.GONE);
    } else {
      // The button turns active only if the other field also has text; otherwise its background is
      // left as it was.
      if (!TextUtils.isEmpty(mEditPasswordAgain.getText().toString())) {
        mTextFinish.setBackground(input);
      }
      mImageClear.setVisibility(View.VISIBLE);
    }
  }

  void onEditPasswordAgain(Editable editable) {
    if (TextUtils.isEmpty(editable) || "".equals(editable.toString().trim())) {
      mImageClearAgain.setVisibility(View.GONE);
      mTextFinish.setBackground(unInput);
    } else {
      mImageClearAgain.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(mEditPassword.getText().toString())) {
        mTextFinish.setBackground(input);
      }
    }
  }

  /**
   * After a first password is set, the main screen opens and the host is exited.
   */
  @Override public void onPasswordSubmitted(String msg) {
    goToMain();
    exitHost();
  }

  @Override public void onPasswordResetSubmitted(String msg) {
    ToastUtils.showToast(getContext(), "密码重置成功");
    // Subscribers to PasswordResetEvent are told the reset succeeded before this screen is left.
    EventBus.getDefault().post(new PasswordResetEvent());
    exitHost();
  }

  public boolean isSwipeBackEnabled() {
    return true;
  }
}
