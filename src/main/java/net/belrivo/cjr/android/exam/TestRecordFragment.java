/*
 * Shows a paged list of test records for one exam type, course and section, with pull to refresh
 * and load-more. A refresh resets pageState and asks the presenter for page 1, and a load-more
 * asks for the next page. Every response comes back through showTestRecords, which clears the list
 * only when the refreshing flag is set, appends the rows and closes the refresh or load-more
 * animation. pageState is the state these callbacks share. The inner adapter draws each record,
 * choosing the badge image and card background from examType, the pass flag and the ranking.
 */
package net.belrivo.cjr.android.exam;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.ralmevio.android.utils.DrawableUtils;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.exam.contract.ExamContract;
import net.belrivo.cjr.android.exam.contract.TestRecordPresenterImpl;
import net.belrivo.cjr.android.response.bean.TestRecordData;

public class TestRecordFragment extends IBaseFragment<ExamContract.TestRecordPresenter> implements OnLoadMoreListener, OnRefreshListener, ExamContract.TestRecordView {

    @BindView(R.id.recycler_test_record)
    RecyclerView mRecyclerView;
    @BindView(R.id.custom_refresh_layout_test_record)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private TestRecordAdapter recordAdapter;
    /**
     * Holds the current page, the page size and the refreshing and noMoreData flags that
     * reloadData, onLoadMore and showTestRecords read and write.
     */
    private PagingParams pageState = new PagingParams();
    /**
     * Filters read from the arguments. examType also decides how bindRecord lays out each row, so
     * it is used both in requests and in drawing.
     */
    private String examType;
    private String courseId;
    private String sectionId;

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        // Without arguments the three filters stay null and are sent to the presenter that way.
        if(bundle != null){
            examType = bundle.getString("exam_type");
            courseId = bundle.getString("course_id");
            sectionId = bundle.getString("section_id");
        }
    }

    @Override
    protected void initView(View view) {
        mTvTitle.setText("考试记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recordAdapter = new TestRecordAdapter(R.layout.item_test_record);
        mRecyclerView.setAdapter(recordAdapter);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // Starts the refresh animation, which calls onRefresh and so loads page 1 through
        // reloadData, with no separate first-load path.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @OnClick({R.id.iv_back})
    void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                exitHost();
                break;
        }
    }

    @Override
    public void setPresenter(ExamContract.TestRecordPresenter presenter) {
        this.presenter = new TestRecordPresenterImpl(this);
    }

    @Override
    public void showTestRecords(TestRecordData data) {
        // A page that answers a refresh replaces the list: the flag is reset and the adapter's
        // rows and footers are removed before the new rows are added.
        if(pageState.refreshing){
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            pageState.refreshing = false;
            recordAdapter.setNewData(null);
            recordAdapter.removeAllFooterView();
        }
        // An empty response with rows already shown means the end was reached, so noMoreData stops
        // later load-more requests. With nothing shown it only closes the load-more animation.
        // Example: page 4 comes back empty after 30 rows, so noMoreData becomes true and the next
        // onLoadMore returns at once.
        if(data == null || data.list == null || data.list.size() <= 0){
            if(recordAdapter.getItemCount() > 0){
                pageState.noMoreData = true;
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
        }else{
            // Rows are appended, so on a load-more, page 2 follows page 1 in the list.
            recordAdapter.addData(data.list);
            if (mRefreshLayout != null){
                // Branches on a short page: with pageSize 10, 7 rows take the first branch and
                // exactly 10 take the second. A short page does not set noMoreData, so the next
                // call to onLoadMore still asks for the following page.
                if(data.list.size() < pageState.pageSize){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    mRefreshLayout.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reloadData();
    }

    /**
     * Starts again from page 1. refreshing tells showTestRecords to clear the adapter before adding
     * rows.
     */
    private void reloadData(){
        pageState.noMoreData = false;
        pageState.page = 1;
        pageState.refreshing = true;
        presenter.loadTestRecords(examType,courseId,sectionId,String.valueOf(pageState.page),String.valueOf(pageState.pageSize));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, the page number stops advancing and no request is sent until a
        // refresh resets it.
        if(pageState.noMoreData){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            // The page is advanced before the request, so the value sent is the page being asked
            // for: after page 1, this sends 2.
            pageState.page++;
            presenter.loadTestRecords(examType,courseId,sectionId,String.valueOf(pageState.page),String.valueOf(pageState.pageSize));
        }
    }

    /**
     * convert only delegates, so bindRecord holds every binding rule for a row.
     */
    private class TestRecordAdapter extends BaseQuickAdapter<TestRecordData.ListBean, BaseViewHolder> {
        private TestRecordAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TestRecordData.ListBean item) {
            bindRecord(helper, item);
        }

        protected void bindRecord(BaseViewHolder helper, TestRecordData.ListBean item){
            // Text fields are set on every bind. The images and backgrounds below depend on
            // examType, and examType values other than 1 and 2 leave them untouched.
            if(helper == null || item == null) return;
            ConstraintLayout constraintRoot = (ConstraintLayout)helper.getView(R.id.constraint_test_record_root);
            Group groupExamResult = (Group)helper.getView(R.id.group_exam_result);
            ImageView imageTestResult = (ImageView) helper.getView(R.id.image_record_test_result);
            ImageView imageExamRank = (ImageView) helper.getView(R.id.image_record_exam_rank);
            TextView textScore = (TextView) helper.getView(R.id.text_record_exam_result);
            helper.setText(R.id.text_record_data,item.begin_time);//日期
            helper.setText(R.id.text_record_accuracy, StringUtils.format("准确率：%1$s",item.accuracy));
            helper.setText(R.id.text_record_time,StringUtils.format("时间：%1$s",item.finish_time));
            String resultScore = StringUtils.format("%1$s 分",item.score);
            // Example: score 85 gives the text "85 分" of length 4. The first span covers indices 0
            // to 3, the number and the space, at 25dp, and the second covers index 3, the last
            // character, at 15dp.
            SpannableString spannableScore = new SpannableString(resultScore);
            AbsoluteSizeSpan sizeSpanFirst = new AbsoluteSizeSpan(25, true);
            AbsoluteSizeSpan sizeSpanSecond = new AbsoluteSizeSpan(15, true);
            spannableScore.setSpan(sizeSpanFirst, 0, spannableScore.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体 25
            spannableScore.setSpan(sizeSpanSecond, spannableScore.length() - 1, spannableScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体 15
            textScore.setText(spannableScore);
            // examType 1 hides the exam result group and shows the test result image. passed 0
            // uses the lose skin attribute on a white card.
            if(TextUtils.equals(examType,"1")){
                groupExamResult.setVisibility(View.GONE);
                imageTestResult.setVisibility(View.VISIBLE);
                if(TextUtils.equals(item.passed, "0")){
                    // The builder comes from QMUI's pool and is released after setSkinValue, so it
                    // must not be used after release.
                    QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
                    builder.src(R.attr.app_skin_exam_result_lose);
                    QMUISkinHelper.setSkinValue(imageTestResult,builder);
                    builder.release();
                    constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6,getContext().getResources().getColor(R.color.standardWhite)));
                }else if(TextUtils.equals(item.passed, "1")){
                    // A passed test with ranking 1, 2 or 3 gets that place's icon and card color.
                    // Any other ranking falls back to the pass skin on a white card.
                    switch (item.ranking){
                        case "1":
                            imageTestResult.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.icon_record_test_1));
                            constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6,getContext().getResources().getColor(R.color.color_rank_1)));
                            break;
                        case "2":
                            imageTestResult.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.icon_record_test_2));
                            constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6,getContext().getResources().getColor(R.color.color_rank_2)));
                            break;
                        case "3":
                            imageTestResult.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.icon_record_test_3));
                            constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6,getContext().getResources().getColor(R.color.color_rank_3)));
                            break;
                        default:
                            QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
                            builder.src(R.attr.app_skin_exam_result_pass);
                            QMUISkinHelper.setSkinValue(imageTestResult,builder);
                            builder.release();
                            constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6,getContext().getResources().getColor(R.color.standardWhite)));
                            break;
                    }
                }
            }else if(TextUtils.equals(examType, "2")){
                groupExamResult.setVisibility(View.VISIBLE);
                imageTestResult.setVisibility(View.GONE);
                switch (item.ranking){
                    case "1":
                        imageExamRank.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_record_exam_1));
                        constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6, getContext().getResources().getColor(R.color.color_rank_1)));
                        break;
                    case "2":
                        imageExamRank.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_record_exam_2));
                        constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6, getContext().getResources().getColor(R.color.color_rank_2)));
                        break;
                    case "3":
                        imageExamRank.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_record_exam_3));
                        constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6, getContext().getResources().getColor(R.color.color_rank_3)));
                        break;
                    default:
                        // Ranks beyond 3 clear the icon, so a recycled row does not keep a badge
                        // from an earlier item.
                        imageExamRank.setImageDrawable(null);
                        constraintRoot.setBackground(DrawableUtils.getInstance().createBackground(6,getContext().getResources().getColor(R.color.standardWhite)));
                }
            }
        }
    }
}
