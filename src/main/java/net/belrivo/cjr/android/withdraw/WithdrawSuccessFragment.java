/*
 * Shows the result page after a withdrawal, filling its text from the tips_text argument and
 * closing the host from either title button.
 */
package net.belrivo.cjr.android.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;

/**
 * <p>描述：提现成功</p>
 */
public class WithdrawSuccessFragment extends BaseFragment {
    @BindView(R.id.tv_withdraw_reach_time)
    TextView mTvWithdrawReachTime;
    @BindView(R.id.text_title_other)
    TextView mTvTitleOther;
    @BindView(R.id.text_title_name)
    TextView mTvTitleName;
    @BindView(R.id.img_base_title_back)
    ImageView mImageTitleBack;
    @BindColor(R.color.colorMain)
    int colorMain;

    @Override
    protected void initView(View rootView) {
        mTvTitleName.setText("结果详情");
        mTvTitleOther.setText("完成");
        mTvTitleOther.setTextColor(colorMain);
        // The back icon is hidden yet still bound; both it and the title text button call
        // exitHost.
        mImageTitleBack.setVisibility(View.INVISIBLE);
        // Without arguments the result text keeps its layout value.
        if(getArguments() != null) {
            String tipsText = getArguments().getString("tips_text");
            mTvWithdrawReachTime.setText(tipsText);
        }
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.text_title_other, R.id.img_base_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_title_other:
            case R.id.img_base_title_back:
                exitHost();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_success;
    }
}
