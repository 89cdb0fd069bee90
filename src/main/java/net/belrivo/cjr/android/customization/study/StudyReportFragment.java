/*
 * Shows a study report as a list of typed rows built from the report data. initView asks the
 * presenter once for the report. showStudyReport turns each report section into header, duration,
 * cover, curve or result rows, keeping the sections' order. Tapping a cover row routes its scheme
 * through SchemeRouter; other rows do nothing on tap.
 */
package net.belrivo.cjr.android.customization.study;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.customization.study.adapter.StudyReportAdapter;
import net.belrivo.cjr.android.customization.study.presenter.StudyReportPresenter;
import net.belrivo.cjr.android.response.bean.AnnualReport;
import net.belrivo.cjr.android.response.bean.ModelItem;
import net.belrivo.cjr.android.response.bean.StudyDurationItem;
import net.belrivo.cjr.android.response.bean.StudyModelItem;
import net.belrivo.cjr.android.response.bean.plan.ReportResult;
import net.belrivo.cjr.android.response.bean.plan.StudyReportData;
import net.belrivo.cjr.android.scheme.SchemeRouter;

public class StudyReportFragment extends IBaseFragment<CustomizationContract.StudyReportPresenter>
        implements OnItemClickListener, CustomizationContract.StudyReportView {
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.rv_report_list)
    RecyclerView mRvReportList;

    /**
     * Rows are only ever appended to it, in showStudyReport.
     */
    private StudyReportAdapter reportAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_report;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("学习报告");
        // Recolors the shared title and swaps the back icon in code for this screen.
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.standardWhite));
        mImgBack.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_player_back));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        reportAdapter = new StudyReportAdapter(null);
        mRvReportList.setLayoutManager(manager);
        mRvReportList.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener(this);
        // The report is requested once here; unlike the plan screen, nothing reloads it on resume.
        presenter.loadStudyReport();
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        exitHost();
    }

    @Override
    public void setPresenter(CustomizationContract.StudyReportPresenter reportPresenter) {
        this.presenter = new StudyReportPresenter(this);
    }

    @Override
    public void showStudyReport(StudyReportData data) {
        if (data == null ||
                data.reportList == null ||
                data.reportList.size() <= 0) {
            // A null, missing or empty report list adds no rows.
            return;
        }
        for (StudyModelItem item : data.reportList) {
            // Null sections are skipped; every other section adds its rows in list order.
            if (item == null) continue;
            String modelType = item.modelType;
            List<ModelItem> modelList = item.modelList;
            StudyDurationItem durationItem = item.durationItem;
            ReportResult reportResult = item.reportResult;
            AnnualReport annualReport=item.annualReport;
            // Type "4" can add up to five rows: duration header and duration, cover, curve header
            // and curve, each part only when its data is present.
            if (TextUtils.equals(modelType, "4")) {
                if (durationItem != null) {
                    reportAdapter.addData(new StudyReportItem(StudyReportItem.TYPE_HEADER, "学习数据"));
                    reportAdapter.addData(new StudyReportItem(StudyReportItem.TYPE_DURATION, durationItem));
                }
                // The cover row needs both a non-empty cover and a non-empty scheme, so every
                // cover row carries a scheme for onItemClick to route.
                if (annualReport != null&&!TextUtils.isEmpty(annualReport.cover)&&!TextUtils.isEmpty(annualReport.scheme)) {
                    reportAdapter.addData(new StudyReportItem(StudyReportItem.TYPE_COVER, annualReport.cover, annualReport.scheme));
                }

                // For example, a section with a duration and two model items but no annual report
                // yields four rows: header, duration, header, curve.
                if (modelList != null && modelList.size() > 0) {
                    reportAdapter.addData(new StudyReportItem(StudyReportItem.TYPE_HEADER, "学习曲线"));
                    reportAdapter.addData(new StudyReportItem(StudyReportItem.TYPE_CURVE, modelList));
                }
            } else if (TextUtils.equals(modelType, "6") && reportResult != null) {
                reportAdapter.addData(new StudyReportItem(StudyReportItem.TYPE_HEADER, "成果展示"));
                reportAdapter.addData(new StudyReportItem(StudyReportItem.TYPE_RESULT, reportResult));
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows tagged TYPE_COVER with a non-empty scheme react to taps.
        if (adapter.getItem(position) != null) {
            StudyReportItem item = (StudyReportItem) adapter.getItem(position);
            if (item!=null&&item.getItemType()==StudyReportItem.TYPE_COVER){
                String scheme = item.getScheme();
                if (!TextUtils.isEmpty(scheme)){
                    SchemeRouter.route(getContext(), scheme);
                }
            }
        }
    }
}
