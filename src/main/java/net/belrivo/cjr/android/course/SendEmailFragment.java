/*
 * Sends a course, library or project attachment to an email address. loadData reads the resource
 * ids and origin from the arguments, sets the title and icon, and builds a tappable hint that
 * opens EmailSettingFragment. The address field is pre-filled from stored user data. sendEmail
 * picks one of three request paths by origin and library type and hands everything to the
 * presenter, whose answer arrives in showSettingsResult and closes the screen. An EventBus
 * subscription refreshes the field and hint when another screen reports a changed email.
 */
package net.belrivo.cjr.android.course;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenlenix.utils.GlideUtils;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.course.presenter.ResourceShareModel;
import net.belrivo.cjr.android.mine.EmailSettingFragment;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.TextLimitWatcher;
import com.zenlenix.utils.ToastUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendEmailFragment extends IBaseFragment<CourseContract.CourseSettingsPresenter> implements CourseContract.CourseSettingsView {

    @BindView(R.id.edit_send_email)
    EditText mEditText;
    @BindView(R.id.image_send_email_clear)
    ImageView mImageClear;
    @BindView(R.id.txt_email_tips)
    TextView mBtnJumpEmail;
    @BindView(R.id.text_send_email_info)
    TextView mTxtTitle;
    @BindView(R.id.img_icon)
    ImageView mImgIcon;

    /**
     * Start as "", but loadData overwrites them with getString, which can leave them null.
     */
    private String sectionId = "";
    private String courseId = "";
    private String sourceFrom;
    private String emailIcon;
    private String libId;
    private String libType;
    private String projectId;
    private String classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_email;
    }

    @Override
    protected void loadData() {
        // setupEmailLink runs even without arguments, so the hint is always built.
        if (getArguments() != null) {
            sectionId = getArguments().getString("section_id");
            courseId = getArguments().getString("course_id");
            String emailTitle = getArguments().getString("send_email");
            sourceFrom = getArguments().getString("send_email_from");
            emailIcon = getArguments().getString("send_email_icon");
            libId = getArguments().getString("send_email_lib_id");

            libType = getArguments().getString("lib_type");
            projectId = getArguments().getString("project_id");
            classId = getArguments().getString("class_id");

            bindTitle(emailTitle);
        }
        setupEmailLink();
    }

    private void bindTitle(String emailTitle) {

        // An empty or missing title falls back to the default tips string resource.
        if (!TextUtils.isEmpty(emailTitle)) {
            mTxtTitle.setText(emailTitle);
        } else {
            mTxtTitle.setText(getString(R.string.str_course_send_email_tips));
        }

        // Library origins load the icon URL, using icon_send_email as the default drawable; other
        // origins always show icon_send_email.
        if (TextUtils.equals(sourceFrom, "send_email_from_lib")) {
            GlideUtils.loadIfViewPresent(getBaseActivity(), R.drawable.icon_send_email, emailIcon, mImgIcon);
        } else {
            mImgIcon.setImageResource(R.drawable.icon_send_email);
        }
    }

    private void setupEmailLink() {
        // One span is used for both hint variants; tapping it opens EmailSettingFragment.
        ClickableSpan clickableEmail = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NavigationUtils.openFragment(getBaseActivity(), EmailSettingFragment.class.getName());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getBaseActivity(), R.color.color_ff9e01));
                ds.setUnderlineText(false);
            }
        };

        // With a saved email the whole modify-tips string is clickable; without one only the text
        // from the last "立" to the end is. That string resource must contain the character, since
        // lastIndexOf would return -1 and setSpan rejects a negative start.
        if (UserDataUtils.getUserDBData() != null && !TextUtils.isEmpty(UserDataUtils.getUserDBData().email)) {
            String email = UserDataUtils.getUserDBData().email;
            mEditText.setText(email);
            mEditText.setSelection(email.length());


            String string = getString(R.string.str_send_email_modify_tips);
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(clickableEmail, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBtnJumpEmail.setText(spannableString);
        } else {
            String string = getString(R.string.str_send_email_tips);
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(clickableEmail, string.lastIndexOf("立"), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBtnJumpEmail.setText(spannableString);
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mBtnJumpEmail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initView(View rootView) {
        // Fills the field before loadData runs; setupEmailLink later sets the same text again.
        if (UserDataUtils.getUserDBData() != null && !TextUtils.isEmpty(UserDataUtils.getUserDBData().email)) {
            String email = UserDataUtils.getUserDBData().email;
            mEditText.setText(email);
            mEditText.setSelection(email.length());
        }

        mEditText.addTextChangedListener(new TextLimitWatcher(getBaseActivity(), mEditText, 30, -1));
    }

    @OnClick({R.id.cl_send_email_root, R.id.image_send_email_clear, R.id.btn_back, R.id.text_send_email})
    void onClick(View view) {
        switch (view.getId()) {
            // Tapping the background only hides the keyboard.
            case R.id.cl_send_email_root:
                KeyboardUtils.hideKeyboard(getBaseActivity());
                break;
            case R.id.image_send_email_clear://清空邮箱
                mEditText.setText("");
                break;
            case R.id.btn_back:
                KeyboardUtils.hideKeyboard(getBaseActivity());
                exitHost();
                break;
            case R.id.text_send_email://发送
                sendEmail();
                break;
            default:
        }
    }

    private void sendEmail() {

        // Only emptiness after trimming is checked here; the address itself is submitted untrimmed
        // below.
        if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            showToast("请输入正确的邮箱");
            return;
        }
        String requestPath;

        // Library plus project type gives "v1/project/2.0/resourcesSend", any other library origin
        // gives "v1/resources/sendAttachment", and any non-library origin gives
        // "v1/course/action/sendAttachment".
        if (TextUtils.equals(sourceFrom, "send_email_from_lib")) {
            if (TextUtils.equals(libType, "lib_type_project")) {
                requestPath = "v1/project/2.0/resourcesSend";
            } else {
                requestPath = "v1/resources/sendAttachment";
            }
        } else {
            requestPath = "v1/course/action/sendAttachment";

        }

        // Every id is passed whatever the path; those not set by the arguments stay null.
        presenter.submitCourseSettings(requestPath, libId, sectionId, projectId, classId, mEditText.getText().toString());
    }

    @OnTextChanged(value = R.id.edit_send_email, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onEditEmail(Editable editable) {
        // Whitespace-only text counts as empty, so the clear icon appears only when there are
        // visible characters.
        if (TextUtils.isEmpty(editable) || "".equals(editable.toString().trim())) {
            mImageClear.setVisibility(View.GONE);
        } else {
            mImageClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSettingsResult(String result) {
        // The screen closes after any result text, which is shown as a toast.
        KeyboardUtils.hideKeyboard(getBaseActivity());
        ToastUtils.showToast(getBaseActivity(), result);
        exitHost();
    }

    @Override
    public void setPresenter(CourseContract.CourseSettingsPresenter mPresenter) {
        presenter = new ResourceShareModel(this);
    }


    /**
     * Receives every HashMap<String, String> posted on the bus, on the main thread so views can be
     * touched; only "action_modify_email" with a non-empty email does anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> map) {
        if (map == null) {
            return;
        }

        if (map.containsKey("action") && map.containsKey("email")) {
            String action = map.get("action");
            String email = map.get("email");
            if (TextUtils.equals(action, "action_modify_email") && email != null && !TextUtils.isEmpty(email)) {
                //设置邮箱成功
                showToast("邮箱设置成功");
                mEditText.setText(email);
                mEditText.setSelection(email.length());
                // Rebuilding the hint switches it to the modify-tips version now that an email is
                // stored.
                setupEmailLink();
            }
        }
    }
}
