package net.belrivo.cjr.android.discover;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;

/**
 * Error page shown after a scan that is not one this app accepts; its only actions are closing or
 * scanning again.
 */
public class SchemeErrorFragment extends BaseFragment {
    @BindView(R.id.text_qr_coed_error_tips)
    TextView mTextQrCoedErrorTips;
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scheme_error;
    }

    @Override
    protected void initView(View view) {
        mTextTitleName.setText("扫描结果");
        mTextQrCoedErrorTips.setText("请认准星航二维码进行扫描");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.text_qr_code_error_again_scan, R.id.image_close_scan_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_close_scan_error:
                exitHost();
                break;
            case R.id.text_qr_code_error_again_scan:
                // 再次扫描
                Intent intent = new Intent(getContext(), CustomScanActivity.class);
                // The scanner is started before exitHost() so the new scan screen is launched
                // while this page still has a host; request code 1 is the only one used here.
                startActivityForResult(intent, 1);
                exitHost();
                break;
            default:
                break;
        }
    }
}
