/*
 * Shows the outcome of a sign-in QR scan. loadData reads the scan parameters from the fragment
 * arguments and, by sign type, asks the presenter for a class sign-in, a project sign-in status or
 * a registration sign-in. The presenter answers through showSignResult, which fills the success
 * panel for that type, or through showSignError, which shows the error panel with a message. The
 * close and scan-again views leave this page, and scan-again also opens CustomScanActivity.
 */
package net.belrivo.cjr.android.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.discover.bonus.SignPresenterImpl;
import net.belrivo.cjr.android.response.bean.SignData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.SpanUtils;
import net.ralmevio.android.utils.TimeUtils;

/**
 * Module：显示扫码签到结果
 *
 */

public class SignInFragment extends IBaseFragment<DiscoverContract.SignPresenter> implements DiscoverContract.SignView {

    //<editor-fold desc="View-ui">

    @BindView(R.id.text_title_name)
    TextView mTextTitle;

    //扫描成功时
    @BindView(R.id.lin_sign_scan_qr_success)
    LinearLayout mLinearSuccess;

    //扫描失败时
    @BindView(R.id.lin_qr_error)
    View mLinearError;
    /**
     * This view belongs to the error panel, and showSignError writes the presenter's message into
     * it.
     */
    @BindView(R.id.text_qr_coed_error_tips)
    TextView mTextErrorView;

    @BindView(R.id.text_sign_in_ranking)
    TextView mTextRanking;
    @BindView(R.id.text_sign_in_status)
    TextView mTextSignStatus;
    @BindView(R.id.text_sign_in_time)
    TextView mTextTime;
    @BindView(R.id.text_sign_in_date)
    TextView mTextDate;
    @BindView(R.id.image_sign_in)
    ImageView mImgSign;
    //</editor-fold>

    //<editor-fold desc="View-method">

    @Override
    protected int getLayoutId() {
        return R.layout.sign_in_fragment;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void loadData() {
        // If there are no arguments, or sign_type is not "1", "2" or "3", no request is sent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 获取数据
            String project_id = bundle.getString("project_id");//项目Id
            String class_id = bundle.getString("class_id");//班级Id
            String course_id = bundle.getString("course_id");//课程Id
            String sign_id = bundle.getString("sign_id");//签到Id
            String sign_type = bundle.getString("sign_type");//签到类型
            // Class sign-in ("3") needs all four ids. If any of them is null or empty, the method
            // returns without a request and the screen stays as laid out.
            if (TextUtils.equals(sign_type, "3")) {
                // 班级签到
                if (TextUtils.isEmpty(project_id) || TextUtils.isEmpty(class_id)
                        || TextUtils.isEmpty(course_id) || TextUtils.isEmpty(sign_id)) {
                    return;
                }

                presenter.submitSign(project_id, class_id, course_id, sign_id, sign_type);
            } else if (TextUtils.equals(sign_type, "1")) {
                //项目签到
                if (TextUtils.isEmpty(project_id)) {
                    return;
                }
                presenter.loadSignStatus(project_id, sign_type);
            } else if (TextUtils.equals(sign_type, "2")) {
                //报名签到
                if (TextUtils.isEmpty(project_id)) {
                    return;
                }
                presenter.loadSign(project_id, sign_type);
            }


        }
    }


    @OnClick({R.id.text_qr_code_error_again_scan, R.id.image_close_scan_error})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_close_scan_error:
                exitHost();
                break;
            case R.id.text_qr_code_error_again_scan:
                exitHost();
                startActivityForResult(new Intent(getContext(), CustomScanActivity.class), 1);
                break;
            default:
        }
    }
    //</editor-fold>


    @Override
    public void showSignResult(String type, SignData data) {
        bindSignResult(type, data);
    }

    @Override
    public void showSignError(String message) {
        // Hides the success panel and shows the error panel, the reverse of bindSignResult. After
        // either call, only one of the two panels is visible.
        mTextTitle.setText("扫描结果");
        mLinearSuccess.setVisibility(View.GONE);
        mLinearError.setVisibility(View.VISIBLE);
        mTextErrorView.setText(message);
    }

    /**
     * type uses the same codes as sign_type in loadData. Any other value shows the success panel
     * but fills none of its views.
     */
    private void bindSignResult(String type, SignData data) {
        mLinearError.setVisibility(View.GONE);
        mLinearSuccess.setVisibility(View.VISIBLE);
        if (TextUtils.equals(type, "3")) {
            mTextTitle.setText("签到");
            String ranking = String.format("你是本次课程第%1$s位签到者!", data.position);
            // The enlarged range starts at 7, the length of the fixed text before the number, and
            // ends at 7 plus the length of position. For position "12" it spans indices 7 to 9,
            // which is just the digits.
            mTextRanking.setText(SpanUtils.createSizedText(ranking, 20, 7, data.position.length() + 7));
            mTextSignStatus.setText(getString(R.string.str_sign_in_success));
            // sign_create_time is parsed in yyyy-MM-dd HH:mm:ss form, and that one instant
            // supplies the time, the month-day date and the weekday shown.
            long signMillis = TimeUtils.parseToMillis(data.sign_create_time, "yyyy-MM-dd HH:mm:ss");
            String time = TimeUtils.formatMillis(signMillis, "HH:mm");
            String date = TimeUtils.formatMillis(signMillis, "MM月dd日");
            String week = TimeUtils.weekdayName(signMillis);
            mTextTime.setText(time);
            mTextDate.setText(String.format("%1$s  %2$s", date, week));
            // An isFirst of "0" marks a repeat sign-in. The result is still shown, then a dialog
            // says so, and its confirm button closes this page.
            if (data.isFirst.equals("0")) {
                DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "你已签到成功，无需再次签到", "", "确定", new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int result) {
                        exitHost();
                    }
                });

            }
        } else if (TextUtils.equals(type, "1")) {
            mTextTitle.setText("签到");
            // In place of a ranking this branch shows the project name. It takes the time text and
            // the weekday ready-made from the response and uses the parsed signInTime only for the
            // date.
            mTextRanking.setText(data.projectName);
            mTextSignStatus.setText(getString(R.string.str_sign_in_success));
            long signMillis = TimeUtils.parseToMillis(data.signInTime, "yyyy-MM-dd HH:mm:ss");
            String time = TimeUtils.formatMillis(signMillis, "HH:mm");
            String date = TimeUtils.formatMillis(signMillis, "MM月dd日");
            mImgSign.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_sign_in));
            mTextTime.setText(data.signInFormat);
            mTextDate.setText(String.format("%1$s  %2$s", date, data.signInWeek));
        } else if (TextUtils.equals(type, "2")) {
            mTextTitle.setText("报到");
            mTextRanking.setText(data.projectName);
            mTextSignStatus.setText(getString(R.string.str_project_class_sign_up_success));
            long signMillis = TimeUtils.parseToMillis(data.signInTime, "yyyy-MM-dd HH:mm:ss");
            String time = TimeUtils.formatMillis(signMillis, "HH:mm");
            String date = TimeUtils.formatMillis(signMillis, "MM月dd日");
            // Registration differs from project sign-in only in its title, status string and icon.
            mImgSign.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_sign_up));
            mTextTime.setText(data.signInFormat);
            mTextDate.setText(String.format("%1$s  %2$s", date, data.signInWeek));
        }
    }


    //<editor-fold desc="Mvp-create">

    @Override
    public void setPresenter(DiscoverContract.SignPresenter presenter) {
        // The presenter that loadData calls is a SignPresenterImpl built around this fragment as
        // its view.
        this.presenter = new SignPresenterImpl(this);
    }

    //</editor-fold>

   
}
