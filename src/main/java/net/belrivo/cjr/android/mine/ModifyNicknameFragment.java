/*
 * Lets the user change the nickname. The save action in the title bar checks the text and passes
 * it to the presenter, whose success callback onSignatureUpdated writes the name into the local
 * user record, posts a map event on EventBus and closes the page. The back action closes the page
 * without saving.
 */
package net.belrivo.cjr.android.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.SignaturePresenterImpl;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.views.CommonEditText;

import org.greenrobot.eventbus.EventBus;

public class ModifyNicknameFragment extends IBaseFragment<MinePresenterContract.SignaturePresenter> implements MinePresenterContract.SignatureView {
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.text_title_other)
    TextView mTextTitleOther;
    @BindView(R.id.et_nickname)
    CommonEditText mEtNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_nickname;
    }

    @Override
    protected void initView(View v) {
        mTextTitleName.setText("昵称");
        // The shared title bar's text_title_other view becomes the save action handled in
        // onViewClicked.
        mTextTitleOther.setText("保存");
    }

    /**
     * An input page like EmailSettingFragment: the keyboard is toggled shortly after it opens.
     * (This page has no @Subscribe method, so it does not register on the EventBus.)
     */
    @Override
    protected boolean shouldHideKeyboard() {
        return true;
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.iv_back, R.id.text_title_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_title_other:
                // Checks run in order: empty input gives the minimum-length toast, more than 7
                // characters the maximum-length toast, otherwise the name is sent. length() counts
                // UTF-16 units, so seven Chinese characters (length 7) pass, eight fail, and an
                // emoji counts as two.
                String nickname = mEtNickname.getContent();
                if (!TextUtils.isEmpty(nickname)) {
                    if (nickname.length() > 7) {
                        showToast("请不要超过7个字");
                    } else {
                        presenter.updateSignature(nickname);
                    }
                } else {
                    showToast("不得少于1个字");
                }
                break;
            case R.id.iv_back:
                // The keyboard is hidden before exitHost so it is not left open once this page is
                // gone.
                KeyboardUtils.hideKeyboard(getBaseActivity());
                exitHost();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSignatureUpdated() {
        // With no cached user record a new UserDBData is created, so the nickname is still saved,
        // with only nickName set on it.
        UserDBData userDBData = UserDataUtils.getUserDBData();
        if (userDBData == null) {
            userDBData = new UserDBData();
        }
        // The nickname is read again from the field at callback time.
        userDBData.nickName = mEtNickname.getContent();
        userDBData.saveOrUpdate();

        // Subscribers tell map events apart by the "action" key; this value reports a finished
        // nickname change.
        Map<String, String> map = new HashMap<>();
        map.put("action", "action_nickname_success");
        EventBus.getDefault().post(map);

        KeyboardUtils.hideKeyboard(getBaseActivity());
        exitHost();
    }

    @Override
    public void setPresenter(MinePresenterContract.SignaturePresenter presenter) {
        // A SignaturePresenterImpl bound to this view is created here and becomes the presenter
        // that the save action calls.
        this.presenter = new SignaturePresenterImpl(this);
    }
}
