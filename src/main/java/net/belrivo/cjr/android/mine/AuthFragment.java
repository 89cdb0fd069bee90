/*
 * Shows a real-name verification screen with a name field and an ID-number field. The "can_modify"
 * argument read in initView decides whether the fields are editable or read-only. In editable mode
 * the text_title_other view, labelled 提交, sends the trimmed pair to the presenter.
 * onUserInfoUpdated shows a success dialog, and its confirm button reloads user info and posts an
 * "action_auth_success" map on EventBus; showUserInfoError shows the failure dialog. showUserInfo
 * and the read-only branch both go through fillAuthInfo, which locks the fields. The clear icons
 * beside each field depend on three things together: the text length reported by the watchers, the
 * focus flags set by the focus listeners, and canModify.
 */
package net.belrivo.cjr.android.mine;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract.UserInfoPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract.UserInfoView;
import net.belrivo.cjr.android.mine.presenter.RealNamePresenter;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.TextLimitWatcher;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 实名认证
 */
public class AuthFragment extends IBaseFragment<UserInfoPresenter> implements UserInfoView {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_card_num)
    EditText mEtCardNum;
    @BindView(R.id.text_title_other)
    TextView mTextTitleOther;
    @BindView(R.id.iv_close)
    ImageView mIvNameClose;
    @BindView(R.id.iv_close_card_num)
    ImageView mIvCardNum;
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.divide_line)
    View mDivideLine;
    @BindView(R.id.divide_line1)
    View mDivideLine1;
    @BindView(R.id.tv_auth_tips)
    TextView mTvAuthTips;
    @BindColor(R.color.colorMain)
    int colorMain;
    @BindColor(R.color.colorGray9B)
    int disableColor;
    @BindColor(R.color.colorBlack4)
    int enableColor;
    /**
     * Read once from the "can_modify" argument in initView, and false when there are no arguments.
     * Every clear-icon check requires it, so the icons stay hidden in read-only mode.
     */
    private boolean canModify;
    /**
     * Written only by the focus listeners and read by the text-watcher callbacks, so typing can
     * tell whether its own field still has focus.
     */
    private boolean nameFocused = false;
    private boolean cardFocused = false;

    /**
     * Static, so one handler is shared by every instance of this fragment. onDestroy must remove
     * this instance's runnable, or the keyboard toggle could fire after the fragment is gone.
     */
    private static Handler handler = new Handler();
    /**
     * Toggles the soft keyboard through the host activity. It is posted only in editable mode, 300
     * ms after initView.
     */
    private Runnable loadingDismissTask = new Runnable() {
        @Override
        public void run() {
            KeyboardUtils.toggleKeyboard(getBaseActivity());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        // With no arguments neither branch runs: canModify stays false, no submit text is shown
        // and the fields keep their state from the layout.
        if (getArguments() != null) {
            canModify = getArguments().getBoolean("can_modify");
            if (canModify) {
                if (handler != null) {
                    handler.postDelayed(loadingDismissTask, 300);
                }

                mTextTitleOther.setVisibility(View.VISIBLE);
                mTextTitleOther.setText("提交");
                mTextTitleOther.setTextColor(colorMain);

                mEtName.setTextColor(enableColor);
                mEtCardNum.setTextColor(enableColor);

                mEtName.setEnabled(true);
                mEtCardNum.setEnabled(true);
                mDivideLine.setVisibility(View.VISIBLE);
                mDivideLine1.setVisibility(View.VISIBLE);
                mTvAuthTips.setVisibility(View.VISIBLE);
            } else {
                // Read-only mode takes the stored values from the "real_name" and "id_data"
                // arguments; a null value leaves its field empty.
                fillAuthInfo(getArguments().getString("real_name"), getArguments().getString("id_data"));
            }
        }

        mTextTitleName.setText("实名认证");
        // Both icons start hidden because neither field has focus yet. INVISIBLE keeps their
        // space, so the row does not shift when they appear.
        mIvCardNum.setVisibility(View.INVISIBLE);
        mIvNameClose.setVisibility(View.INVISIBLE);

        // 添加输入监听
        mEtName.addTextChangedListener(new TextLimitWatcher(getContext(), mEtName, -1, -1, inputLength -> updateNameCloseVisibility(inputLength)));
        // Each watcher reports the new length to its matching update method, which shows the icon
        // only when the length is above 0, the field is focused and canModify is true.
        mEtCardNum.addTextChangedListener(new TextLimitWatcher(getContext(), mEtCardNum, -1, -1, inputLength -> updateCardCloseVisibility(inputLength)));

        // A focus change recomputes the icon from the field's current text, so the icon hides when
        // focus leaves and returns when a non-empty field regains focus.
        mEtName.setOnFocusChangeListener(this::onNameFocusChanged);
        mEtCardNum.setOnFocusChangeListener(this::onCardFocusChanged);
    }

    // 显示/隐藏姓名内容删除按钮
    private void updateNameCloseVisibility(int inputLength) {
        // Example: with 3 characters typed in a focused field in editable mode, the icon shows;
        // the same text after focus moves away, or in read-only mode, hides it.
        if (inputLength > 0 && nameFocused && canModify) {
            mIvNameClose.setVisibility(View.VISIBLE);
        } else {
            mIvNameClose.setVisibility(View.INVISIBLE);
        }
    }

    // 显示/隐藏身份证内容删除按钮
    private void updateCardCloseVisibility(int inputLength) {
        if (inputLength > 0 && cardFocused && canModify) {
            mIvCardNum.setVisibility(View.VISIBLE);
        } else {
            mIvCardNum.setVisibility(View.INVISIBLE);
        }
    }

    // 记录姓名输入框焦点改变
    private void onNameFocusChanged(View view, boolean hasFocus) {
        // The flag is stored before the check so that later text changes in this field see the new
        // focus state.
        nameFocused = hasFocus;
        String inputText = mEtName.getText().toString();
        int inputLength = TextUtils.isEmpty(inputText) ? 0 : inputText.length();
        if (inputLength > 0 && hasFocus && canModify) {
            mIvNameClose.setVisibility(View.VISIBLE);
        } else {
            mIvNameClose.setVisibility(View.INVISIBLE);
        }
    }

    // 记录身份证输入框焦点改变
    private void onCardFocusChanged(View view, boolean hasFocus) {
        // Same logic as the name handler, applied to the ID field, keeping cardFocused in step for
        // updateCardCloseVisibility.
        cardFocused = hasFocus;
        String inputText = mEtCardNum.getText().toString();
        int inputLength = TextUtils.isEmpty(inputText) ? 0 : inputText.length();
        if (inputLength > 0 && hasFocus && canModify) {
            mIvCardNum.setVisibility(View.VISIBLE);
        } else {
            mIvCardNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPresenter(UserInfoPresenter presenter) {
        // Builds a RealNamePresenter bound to this view, used by submit and by the success dialog.
        this.presenter = new RealNamePresenter(this);
    }

    @Override
    public void onUserInfoUpdated() {
        // The confirm button of this dialog continues in onSuccessDialogConfirmed.
        DialogManager.getInstance().showCommonIconDialog(getFragmentManager(), R.mipmap.icon_success, "认证成功", "", "确定", this::onSuccessDialogConfirmed);
    }

    // 提示认证成功对话框 确定点击
    private void onSuccessDialogConfirmed(int which) {
        // Reloads user info through the presenter before broadcasting success to other listeners.
        presenter.loadUserInfoAll();
        // 发送认证成功通知
        postAuthSuccessEvent();
    }

    // 发送认证成功通知
    private void postAuthSuccessEvent() {
        // The event is a plain map keyed by "action", so subscribers must match the
        // "action_auth_success" string exactly.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "action_auth_success");
        EventBus.getDefault().post(hashMap);
    }

    @Override
    public void showUserInfoError(String err) {
        showAuthErrorDialog(err);
    }

    // 显示认证信息
    private void fillAuthInfo(String realName, String idData) {
        // Switches the screen to read-only: hides submit, greys the text, disables both fields,
        // and hides the dividers, the tip and both clear icons.
        mTextTitleOther.setVisibility(View.INVISIBLE);

        mEtName.setTextColor(disableColor);
        mEtCardNum.setTextColor(disableColor);

        mEtName.setText(realName);
        mEtCardNum.setText(idData);

        mEtName.setEnabled(false);
        mEtCardNum.setEnabled(false);
        mDivideLine.setVisibility(View.INVISIBLE);
        mDivideLine1.setVisibility(View.INVISIBLE);
        mTvAuthTips.setVisibility(View.INVISIBLE);
        mIvNameClose.setVisibility(View.INVISIBLE);
        mIvCardNum.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showUserInfo(UserInfoData userInfoData) {
        // When the data or its userInfo is null, the screen is left unchanged.
        if (userInfoData != null && userInfoData.userInfo != null) {
            fillAuthInfo(userInfoData.userInfo.realName, userInfoData.userInfo.idData);
        }
    }

    @OnClick({R.id.iv_back, R.id.text_title_other, R.id.iv_close, R.id.iv_close_card_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 点击返回按钮
                KeyboardUtils.hideKeyboard(getBaseActivity());
                exitHost();
                break;
            case R.id.text_title_other:
                // 点击提交
                String name = mEtName.getText().toString().trim();
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected before any request is made.
                String idData = mEtCardNum.getText().toString().trim();
                // 非空判断
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idData)) {
                    showAuthErrorDialog("请输入正确的证件信息");
                    return;
                }

                presenter.updateUserInfo(name, idData);
                break;
            // Clearing a field with setText("") fires its watcher with length 0, which hides that
            // field's clear icon.
            case R.id.iv_close:
                // 点击清空姓名输入
                mEtName.setText("");
                break;
            case R.id.iv_close_card_num:
                // 点击清空身份证输入
                mEtCardNum.setText("");
                break;
        }
    }

    // 显示认证失败错误提示
    private void showAuthErrorDialog(String err) {
        // Shown both for empty input on submit and for presenter errors. Confirming the dialog
        // hides the name clear icon.
        DialogManager.getInstance().showCommonIconDialog(getFragmentManager(),
                R.mipmap.icon_error, "认证失败", "请输入正确的证件信息", "确定", this::hideNameClose);
    }

    private void hideNameClose(int which) {
        mIvNameClose.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only this instance's runnable; anything else posted on the shared static handler
        // is left in place.
        if (handler != null) {
            handler.removeCallbacks(loadingDismissTask);
        }
    }
}
