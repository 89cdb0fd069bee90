/*
 * Lets the user pick male or female and save the choice. The incoming "gender" argument, a label
 * "男" or "女", is mapped to the code "1" or "2", and selectGender marks the matching button with a
 * skin drawable and stores the code in the gender field. The save text sends that field to the
 * presenter, and onGenderUpdated posts an event bus map and closes the screen.
 */
package net.belrivo.cjr.android.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.mine.presenter.GenderPresenterImpl;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract.GenderPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract.GenderView;

import org.greenrobot.eventbus.EventBus;

public class GenderFragment extends IBaseFragment<GenderPresenter> implements GenderView {
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.text_title_other)
    TextView mTextTitleOther;
    @BindView(R.id.btn_gender_male)
    TextView mBtnGenderMale;
    @BindView(R.id.btn_gender_female)
    TextView mBtnGenderFemale;
    @BindColor(R.color.colorMain)
    int colorMain;

    //假设接口返回的值，1--男，2--女，0--未设置
    private String gender = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gender;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View rootView) {
        mTextTitleName.setText("性别");
        mTextTitleOther.setText("保存");
        // Without arguments no button is marked, but the field keeps its "1" default, so saving
        // sends "1".
        if (null != getArguments()) {
            String gender = getArguments().getString("gender");
            // Any other label, a missing one included, passes "0", which selectGender treats as
            // male, so the male button starts marked.
            if (TextUtils.equals(gender, "男")) {
                selectGender("1");
            } else if (TextUtils.equals(gender, "女")) {
                selectGender("2");
            } else {
                selectGender("0");
            }
        }
    }

    @Override
    public void onGenderUpdated() {
        //更新过个人资料，通知刷新
        HashMap<String, String> map = new HashMap<>();
        // Receivers look up the "action" key for this value.
        map.put("action", "action_gender_success");
        EventBus.getDefault().post(map);

        exitHost();
    }


    @Override
    public void setPresenter(GenderPresenter presenter) {
        this.presenter = new GenderPresenterImpl(this);
    }

    @OnClick({R.id.image_back, R.id.text_title_other, R.id.btn_gender_male, R.id.btn_gender_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                exitHost();
                break;
            case R.id.text_title_other:
                //保存
                presenter.updateGender(gender);
                break;
            case R.id.btn_gender_male:
                selectGender("1");
                break;
            case R.id.btn_gender_female:
                selectGender("2");
                break;
            default:
                break;
        }
    }


    private void selectGender(String gender) {
        // Only "2" selects female; "1", "0" or any other value selects male, so the field only
        // ever holds "1" or "2". The builder is taken with acquire and given back with release
        // after either branch applies it, and the other button's compound drawables are cleared so
        // only one shows the mark.
        QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
        builder.textCompoundRightSrc(R.attr.app_skin_job_selected);
        //选中男
        if (!"2".equals(gender)) {
            this.gender = "1";
            QMUISkinHelper.setSkinValue(mBtnGenderMale, builder);
            mBtnGenderFemale.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {
            this.gender = "2";
            QMUISkinHelper.setSkinValue(mBtnGenderFemale, builder);
            mBtnGenderMale.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        builder.release();
    }
}
