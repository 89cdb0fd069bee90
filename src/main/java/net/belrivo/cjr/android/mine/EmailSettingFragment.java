/*
 * Edits the user's email. The field starts with the stored email, and a length watcher enables the
 * save text only above six characters. Save sends the text to presenter.updateNickname. On
 * success, onNicknameUpdated calls saveEmail, which stores the field's current text with
 * UserDataUtils, posts an EventBus map with the new email, hides the keyboard and leaves the host.
 * Back hides the keyboard and leaves without saving.
 */
package net.belrivo.cjr.android.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.mine.presenter.EmailPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.TextLimitWatcher;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.views.CommonEditText;

import org.greenrobot.eventbus.EventBus;

public class EmailSettingFragment extends IBaseFragment<MinePresenterContract.NicknamePresenter> implements MinePresenterContract.NicknameView {

    @BindColor(R.color.colorGray9B)
    int mUnClickableColor;
    @BindColor(R.color.colorBlack4)
    int mClickableColor;
    @BindView(R.id.text_title_name)
    TextView mTitle;
    @BindView(R.id.text_title_other)
    TextView mBtnSave;
    @BindView(R.id.ext_email)
    CommonEditText mExtEmail;

    @Override
    protected void initView(View rootView) {
        mTitle.setText("邮箱设置");
        mBtnSave.setVisibility(View.VISIBLE);
        mBtnSave.setText("保存");
        // Save starts grey and disabled; only the length callback below enables it.
        mBtnSave.setTextColor(mUnClickableColor);
        mBtnSave.setEnabled(false);
        //展示编辑的邮箱地址
        UserDBData userDBData = UserDataUtils.getUserDBData();
        // The stored email is copied into the field only when a user record exists and its email
        // is non-empty.
        if (userDBData != null && !TextUtils.isEmpty(userDBData.email)) {
            mExtEmail.setText2Edit(userDBData.email);
        }
        //限定输入字数；
        EditText mInputEt = mExtEmail.getEditText();
        if (null != mInputEt) {
            // 30 is passed to TextLimitWatcher as the input limit.
            mInputEt.addTextChangedListener(new TextLimitWatcher(getBaseActivity(), mInputEt, 30, -1, new TextLimitWatcher.OnTextLengthListener() {
                @Override
                public void onTextChanged(int textSize) {
                    mBtnSave.setEnabled(textSize > 6);
                    mBtnSave.setTextColor(textSize > 6 ? mClickableColor : mUnClickableColor);
                }
            }));
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Returning true makes the base fragment toggle the keyboard shortly after the page opens.
     */
    @Override
    protected boolean shouldHideKeyboard() {
        return true;
    }

    @Override
    public void setPresenter(MinePresenterContract.NicknamePresenter presenter) {
        // The passed presenter is not used; a new EmailPresenter bound to this view is created
        // instead.
        this.presenter = new EmailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_email_setting;
    }

    @OnClick({R.id.img_title_back, R.id.text_title_other})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                KeyboardUtils.hideKeyboard(getBaseActivity());
                exitHost();
                break;
            case R.id.text_title_other:
                String email = mExtEmail.getContent();
                // Empty text shows the enter-email toast and 1 to 6 chars show the invalid-email
                // toast; only longer text is sent.
                if (!TextUtils.isEmpty(email)) {
                    if (email.length() > 6) {
                        presenter.updateNickname(email);
                    } else {
                        showToast("请输入正确的邮箱");
                    }
                } else {
                    showToast("请输入电子邮箱");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存邮箱
     */
    private void saveEmail(String email) {
        // Stored locally only after the presenter reports success, then subscribers get action
        // "action_modify_email" with the email under key "email".
        UserDataUtils.setEmail(email);
        HashMap<String, String> map = new HashMap();
        map.put("action", "action_modify_email");
        map.put("email", email);
        EventBus.getDefault().post(map);
        KeyboardUtils.hideKeyboard(getBaseActivity());
        exitHost();
    }

    @Override
    public void onNicknameUpdated() {
        // The value saved is the field's text at the time of this callback.
        saveEmail(mExtEmail.getContent());
    }

}
