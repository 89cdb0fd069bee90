/*
 * Shows a study-time leaderboard with three scopes (national, job and region), switched by a
 * five-page looping pager in which pages 0 and 3, and pages 1 and 4, stand for the same scope.
 * Selecting a page sets rankType, moves the highlighted indicator dot and asks the presenter for
 * ranking data. The presenter answers through showRankInfo, showRankList and onRankVoted. When the
 * user has no job or area on record, the ranking list gives way to a wheel picker; confirming the
 * dialog sends the picked id with rankType as a vote, and the same scope is then reloaded.
 * rankType and selectedId are the state these callbacks share.
 */
package net.belrivo.cjr.android.study;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.belrivo.cjr.android.response.bean.RankData;
import net.belrivo.cjr.android.response.bean.RankInfoData;
import net.belrivo.cjr.android.study.presenter.RankPresenterImpl;
import net.belrivo.cjr.android.study.presenter.StudyContract;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.CustPagerTransformer;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.BaseListAdapter;
import net.belrivo.cjr.android.views.CustomRatingBar;
import net.belrivo.cjr.android.views.ListLayout;
import net.belrivo.cjr.android.views.ListViewHolder;

/**
 * Acts as the view side of the rank contract; after initView, the UI changes through the
 * presenter's callbacks and the pager listener.
 */
public class StudyRankFragment extends IBaseFragment<StudyContract.RankPresenter> implements StudyContract.RankView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_study_rank)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_pager_study_rank)
    ViewPager mViewPager;
    @BindView(R.id.linear_study_rank_indicator)
    LinearLayout mLinearLayout;
    @BindView(R.id.relative_study_rank_wheel)
    RelativeLayout mWheelLayout;
    /**
     * Picker shown in place of the ranking list when the user's job or area is unknown; its items
     * are RankData entries, and an item's id is what gets voted.
     */
    @BindView(R.id.wheel_study_rank)
    WheelView<RankData.ListBean> mWheelView;
    @BindView(R.id.text_wheel_title)
    TextView mTexWheelTitle;
    @BindView(R.id.text_wheel_confirm)
    TextView mTextWheelConfirm;

    private StudyRankAdapter adapter;
    private RankPagerAdapter pagerAdapter;
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Also the key sent by voteRank. It is only ever "all", "job_id" or "province_id", and
     * showRankInfo and onRankVoted branch on those exact strings.
     */
    private String rankType = "all";
    /**
     * Id of the wheel item currently picked. It is updated by the wheel listener and by showWheel
     * and sent with rankType by the vote dialog; it stays empty until a wheel has been shown.
     */
    private String selectedId = "";

    public static StudyRankFragment newInstance() {
        StudyRankFragment fragment = new StudyRankFragment();
        // Attaches an empty argument Bundle; no arguments are filled in.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_rank;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        mTextTitle.setText("全国排行榜");
        initWheelView();
        initRecyclerView();
        initIndicatorAndPager();
        // Starts on the national scope: type "1" pairs with rankType "all" here and in
        // onPageSelected, matching the pager's initial page 1.
        presenter.loadRankInfo("1");
    }

    private void initWheelView() {
        mWheelView.setSelectedItemTextColor(getResources().getColor(R.color.colorBlack4));
        mWheelView.setNormalItemTextColor(getResources().getColor(R.color.colorGray9B));
        mWheelView.setTextSize(15, true);
        mWheelView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mWheelView.setShowDivider(true);
        mWheelView.setDividerType(0);
        mWheelView.setDividerColor(getResources().getColor(R.color.colorGrayCC));
        mWheelView.setDividerHeight(1.0F, true);
        mWheelView.setLineSpacing(20.0F, true);
        mWheelView.setVisibleItems(6);
        // Each scroll of the wheel to a new item updates selectedId, so the confirm dialog sends
        // whichever item is centered at that moment.
        mWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<RankData.ListBean>() {
            @Override
            public void onItemSelected(WheelView<RankData.ListBean> wheelView, RankData.ListBean rankingBean, int i) {
                selectedId = rankingBean.id;
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);
        adapter = new StudyRankAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    private void initIndicatorAndPager() {
        // The tip popup is inflated once and reused by every pager page through showTip; an
        // outside touch closes it early.
        popView = LayoutInflater.from(getContext()).inflate(R.layout.study_rank_pop_layout, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        // Adds three indicator dots in scope order national, job, region; dot 0 starts highlighted
        // through the skin attribute because a national page is shown first.
        for(int index = 0; index<3; index++){
            ImageView imageView = new ImageView(getContext());
            if(index == 0){
                QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
                builder.src(R.attr.app_skin_study_rank_indicator_icon);
                QMUISkinHelper.setSkinValue(imageView, builder);
                builder.release();
            }else{
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_study_rank_indicator));
            }
            mLinearLayout.addView(imageView);
            // A new view has no layout params until addView supplies them, so width and margin are
            // set after adding; each dot is 13dp wide with a 13dp gap to its right.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = (int) ScreenUtils2.dpToPx(13);
            params.rightMargin = (int)ScreenUtils2.dpToPx(13);
            params.gravity = Gravity.CENTER_VERTICAL;
        }
        mViewPager.setPageTransformer(false, new CustPagerTransformer(getContext()));
        pagerAdapter = new RankPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // Page 1 is one of the two national pages. The listener is added afterwards, so this
        // initial selection does not trigger a second load on top of the one in initView.
        mViewPager.setCurrentItem(1);
        // A limit of 5 with 5 pages keeps every page instantiated, so notifyDataSetChanged can
        // rebind all of them through getItemPosition.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Last selected position, read when scrolling settles to decide whether to jump to the
            // twin page.
            private int currentPage;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Pages 0 and 3 are the region scope: highlight dot 2 and load type "3". The loop
                // jump also lands in this method, so wrapping to the twin page loads the same
                // scope once more.
                if(position == 0 || position == 3){
                    for(int index=0; index<mLinearLayout.getChildCount(); index++) {
                        ImageView imageView = (ImageView) mLinearLayout.getChildAt(index);
                        if (index == 2) {
                            QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
                            builder.src(R.attr.app_skin_study_rank_indicator_icon);
                            QMUISkinHelper.setSkinValue(imageView, builder);
                            builder.release();
                        } else {
                            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_study_rank_indicator));
                        }
                    }
                    rankType = "province_id";
                    presenter.loadRankInfo("3");

                }else if(position == 1 || position == 4){
                    for(int index=0; index<mLinearLayout.getChildCount(); index++){
                        ImageView imageView = (ImageView) mLinearLayout.getChildAt(index);
                        if(index == 0){
                            QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
                            builder.src(R.attr.app_skin_study_rank_indicator_icon);
                            QMUISkinHelper.setSkinValue(imageView, builder);
                            builder.release();
                        }else{
                            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_study_rank_indicator));
                        }
                    }
                    rankType = "all";
                    presenter.loadRankInfo("1");
                }else{
                    for(int index=0; index<mLinearLayout.getChildCount(); index++){
                        ImageView imageView = (ImageView) mLinearLayout.getChildAt(index);
                        if(index == 1){
                            QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
                            builder.src(R.attr.app_skin_study_rank_indicator_icon);
                            QMUISkinHelper.setSkinValue(imageView, builder);
                            builder.release();
                        }else{
                            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_study_rank_indicator));
                        }
                    }
                    rankType = "job_id";
                    presenter.loadRankInfo("2");

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch(state){
                    case ViewPager.SCROLL_STATE_IDLE:
                        // jump between the duplicated edge pages to make the pager loop
                        if(currentPage == 0){
                            // With all five pages attached the child count is 5, so settling on
                            // page 0 jumps to page 3 and settling on page 4 jumps back to page 1;
                            // each target shows the same scope as the page it replaces.
                            mViewPager.setCurrentItem(mViewPager.getChildCount()-2, false);
                        }else if(currentPage == mViewPager.getChildCount()-1){
                            mViewPager.setCurrentItem(1, false);
                        }
                        break;
                }
            }
        });
    }

    @OnClick
    void onClick(View view){
        // The back image leaves the host; the wheel's confirm text opens the vote confirmation
        // dialog.
        switch (view.getId()){
            case R.id.image_back:
                exitHost();
                break;
            case R.id.text_wheel_confirm:
                showConfirmDialog();
                break;

        }
    }

    private void showConfirmDialog() {
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(),
                false,
                getString(R.string.str_province_job_setting_tips),
                "取消",
                "确定",
                new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int confirmWhich) {
                        // Only the value 1 sends the vote; any other value closes the dialog
                        // without a request.
                        if (confirmWhich == 1) {
                            presenter.voteRank(rankType, selectedId);
                        }
                    }
                });
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void showRankInfo(RankInfoData rankInfoData) {
        // A null result is ignored, and the pager and list keep what they showed.
        if(rankInfoData != null){
            // Pager cards are refreshed for every scope, before the scope-specific branches below.
            pagerAdapter.setRankInfo(rankInfoData);

            // The national scope has no personal prerequisite, so its list is always shown.
            if(rankType.equals("all")){
                mTextTitle.setText("全国排行榜");
                mWheelLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                adapter.setRankInfo(rankInfoData);

            }else if(rankType.equals("job_id")){
                // Without user_ranking only the pager changes for this scope. With an empty job
                // the adapter is not updated; the presenter is asked for loadRankList instead.
                if(rankInfoData.user_ranking != null) {
                    if (TextUtils.isEmpty(rankInfoData.user_ranking.job)) {
                        mTextTitle.setText("岗位排行榜");
                        presenter.loadRankList();

                    } else {
                        mTextTitle.setText(StringUtils.format("%1$s排行榜", rankInfoData.user_ranking.job));
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mWheelLayout.setVisibility(View.GONE);
                        adapter.setRankInfo(rankInfoData);
                    }
                }
            }else if(rankType.equals("province_id")){
                // Same pattern as the job scope, using area and loadRankSummary.
                if (rankInfoData.user_ranking != null) {
                    if (TextUtils.isEmpty(rankInfoData.user_ranking.area)) {
                        mTextTitle.setText("地区排行榜");
                        presenter.loadRankSummary();

                    }else{
                        mTextTitle.setText(StringUtils.format("%1$s排行榜", rankInfoData.user_ranking.area));
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mWheelLayout.setVisibility(View.GONE);
                        adapter.setRankInfo(rankInfoData);

                    }
                }
            }
        }
    }

    @Override
    public void showRankList(RankData data) {
        // An empty list leaves the screen unchanged; otherwise the wheel replaces the ranking
        // list.
        if(!CollectionUtils.isEmpty(data.list)){
            showWheel(data.list);
        }
    }

    @Override
    public void onRankVoted() {
        // Reloads the scope that was just voted on, so showRankInfo runs again for it; the job and
        // region scopes also record a statistics event.
        if(rankType.equals("all")){
            presenter.loadRankInfo("1");
        }else if(rankType.equals("job_id")){
            StatisticsAgent.getInstance().trackEvent(getContext(),"mine_info_job_click", StatisticsParams.commonParams(getContext()));
            presenter.loadRankInfo("2");
        }else{
            StatisticsAgent.getInstance().trackEvent(getContext(),"mine_info_region_click", StatisticsParams.commonParams(getContext()));
            presenter.loadRankInfo("3");
        }
    }

    private void showWheel(List<RankData.ListBean> list) {
        // The wheel title follows the scope; for "all" the previous title text is left.
        if(rankType.equals("job_id")){
            mTexWheelTitle.setText("请选择自己的职位");
        }else if(rankType.equals("province_id")){
            mTexWheelTitle.setText("请选择所在地区");
        }
        mRecyclerView.setVisibility(View.GONE);
        mWheelLayout.setVisibility(View.VISIBLE);
        mWheelView.setData(list);
        // Preselects the third item and reads its id at once, so confirming without touching the
        // wheel still votes for a listed item rather than a stale or empty selectedId.
        mWheelView.setSelectedItemPosition(2);
        selectedId = mWheelView.getSelectedItemData().id;
    }

    @Override
    public void setPresenter(StudyContract.RankPresenter rankPresenter) {
        presenter = new RankPresenterImpl(this);
    }

    /**
     * Supplies five pager cards of the same layout and fills them with the user's own rank,
     * duration and stars for whichever scope was loaded last.
     */
    private class RankPagerAdapter extends PagerAdapter {

        private RankInfoData rankInfo;

        private void setRankInfo(RankInfoData rankInfo){
            this.rankInfo = rankInfo;
            // notifyDataSetChanged makes ViewPager call getItemPosition for each live page, which
            // is where the cards are actually rebound.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Five pages hold the three scopes plus a repeat at each edge (page 0 repeats page 3,
            // page 4 repeats page 1), which lets onPageScrollStateChanged wrap around.
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position){
            // Pages are inflated without data; bindPage runs only from getItemPosition, so a new
            // page shows layout defaults until the next setRankInfo.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.study_rank_view_pager_content, container, false);
            container.addView(view);
            // The position tag is how getItemPosition later learns which page it was handed.
            view.setTag(position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int tag = (int) view.getTag();
            bindPage(view, tag);
            // Returning the default POSITION_UNCHANGED keeps the existing views, so the rebind
            // above applies in place instead of recreating pages.
            return super.getItemPosition(object);
        }

        private void bindPage(View pageLayout, int position) {
            ConstraintLayout constraintLayout = pageLayout.findViewById(R.id.constraint_study_rank);
            TextView textRanking = pageLayout.findViewById(R.id.text_study_rank_ranking);
            TextView textTotalTime = pageLayout.findViewById(R.id.text_study_rank_total_time);
            CustomRatingBar ratingBar = pageLayout.findViewById(R.id.rating_bar_study_rank);
            TextView textTips = pageLayout.findViewById(R.id.text_study_rank_tips);

            // Card color follows the same page-to-scope grouping as onPageSelected.
            if(position == 0 || position == 3){
                constraintLayout.setBackground(getResources().getDrawable(R.drawable.light_blue_shape));
            }else if(position == 1 || position == 4){
                constraintLayout.setBackground(getResources().getDrawable(R.drawable.green_shape));
            }else{
                constraintLayout.setBackground(getResources().getDrawable(R.drawable.dark_blue_shape));
            }

            if(rankInfo!=null && rankInfo.user_ranking!=null){
                // Ranks above 99999 collapse into a fixed label and a rank of "0" shows "-"; for
                // example "150000" gives the label, while "42" is shown as is.
                if(StringUtils.safeParseInt(rankInfo.user_ranking.ranking)>99999){
                    textRanking.setText("10万+");
                }else
                    textRanking.setText(TextUtils.equals(rankInfo.user_ranking.ranking, "0") ? "-" : rankInfo.user_ranking.ranking);
                // A duration of "0" shows "-", and any other value is shown as received.
                textTotalTime.setText(!TextUtils.equals(rankInfo.user_ranking.duration, "0") ? rankInfo.user_ranking.duration : "-");
                // Stars are half the degrees value, so degrees "7" gives 3.5 stars; a rank of "0"
                // forces zero stars whatever degrees holds.
                if(TextUtils.equals(rankInfo.user_ranking.ranking, "0")){
                    ratingBar.setStar(0);
                }else
                    ratingBar.setStar(StringUtils.safeParseFloat(rankInfo.user_ranking.degrees)/2);

            }
            // Each rebind replaces the click listener; the popup anchors on the tips text of the
            // page that was tapped.
            textTips.setOnClickListener((View v) -> showTip(textTips, v));
        }

        private void showTip(TextView anchor, View v) {
            // Offsets the popup left by 17% of the screen width and up by 70dp from the tips text;
            // a 1080px-wide screen gives -183px horizontally.
            popupWindow.showAsDropDown(anchor, -(int)(ScreenUtils2.getScreenWidth(StudyRankFragment.this.getContext())*0.17), -(int)ScreenUtils2.dpToPx(70), Gravity.TOP);
            // The no-argument Handler uses the calling thread's looper (the UI thread for a click)
            // and closes the popup after 2.5 seconds.
            new Handler().postDelayed(() -> dismissTip(), 2500);
        }

        private void dismissTip() {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows at most two rows: row 0 is the top-three podium, and row 1 is the list of everyone
     * from fourth place on.
     */
    static class StudyRankAdapter extends RecyclerView.Adapter {

        private RankInfoData rankInfo;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType){
                case 0:
                    return new StudyRanKTop3ViewHolder(inflater.inflate(R.layout.item_study_rank_top_3, parent, false));
                case 1:
                    return new StudyRankTop10ViewHolder(inflater.inflate(R.layout.item_study_rank_top_10, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,int position) {
            switch (getItemViewType(position)){
                case 0:
                    StudyRanKTop3ViewHolder top3ViewHolder = (StudyRanKTop3ViewHolder) holder;
                    top3ViewHolder.bind(rankInfo,position);
                    break;
                case 1:
                    StudyRankTop10ViewHolder top10ViewHolder = (StudyRankTop10ViewHolder) holder;
                    top10ViewHolder.bind(rankInfo, position);
            }
        }

        @Override
        public int getItemCount() {
            // No data gives 0 rows, up to three entries give only the podium, and more give both
            // rows; for example 10 entries give 2 rows.
            return (rankInfo==null || CollectionUtils.isEmpty(rankInfo.ranking)) ? 0 : rankInfo.ranking.size()<=3 ? 1 : 2;
        }

        public void setRankInfo(RankInfoData rankInfo){
            this.rankInfo = rankInfo;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 1 is the list row; every other position, in practice only 0, is the
            // podium.
            if(position == 0 || position != 1){
                return 0;
            }else{
                return 1;
            }
        }

        class StudyRanKTop3ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_top_1_avatar)
            ImageView mImageAva1;
            @BindView(R.id.image_top_2_avatar)
            ImageView mImageAva2;
            @BindView(R.id.image_top_3_avatar)
            ImageView mImageAva3;
            @BindView(R.id.text_top_1_name)
            TextView mTextName1;
            @BindView(R.id.text_top_2_name)
            TextView mTextName2;
            @BindView(R.id.text_top_3_name)
            TextView mTextName3;
            @BindView(R.id.text_top_1_time)
            TextView mTextTime1;
            @BindView(R.id.text_top_2_time)
            TextView mTextTime2;
            @BindView(R.id.text_top_3_time)
            TextView mTextTime3;

            private View itemView;

            public StudyRanKTop3ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            void bind(RankInfoData rankInfo, int position) {
                // Without ranking data the holder keeps whatever it showed before.
                if(rankInfo==null || rankInfo.ranking==null){
                    return;
                }
                List<RankInfoData.RankingBean> rankingBeans = rankInfo.ranking;
                RankInfoData.RankingBean top1Bean = null;
                RankInfoData.RankingBean top2Bean = null;
                RankInfoData.RankingBean top3Bean = null;


                // Fills the slots from the front of the list; with 2 entries only top1 and top2
                // are set, and the third slot falls back to the placeholder below.
                if(rankingBeans.size() > 2){
                    top1Bean = rankingBeans.get(0);
                    top2Bean = rankingBeans.get(1);
                    top3Bean = rankingBeans.get(2);

                }else if(rankingBeans.size() > 1){
                    top1Bean = rankingBeans.get(0);
                    top2Bean = rankingBeans.get(1);

                }else if(rankingBeans.size() > 0){
                    top1Bean = rankingBeans.get(0);
                }

                // A filled slot loads the avatar as a circle with the hold icon as placeholder; an
                // empty slot shows the hold icon, a no-data name and "-".
                if(top1Bean != null){
                    GlideUtils.loadCircle(itemView.getContext(), R.mipmap.icon_circle_big_hold, top1Bean.user_info.avatar, mImageAva1);
                    mTextName1.setText(top1Bean.user_info.nickname);
                    mTextTime1.setText(top1Bean.duration);
                }else{
                    GlideUtils.loadCircleResource(itemView.getContext(), R.mipmap.icon_circle_big_hold, mImageAva1);
                    mTextName1.setText("暂无数据");
                    mTextTime1.setText("-");
                }

                if(top2Bean != null){
                    GlideUtils.loadCircle(itemView.getContext(), R.mipmap.icon_circle_big_hold, top2Bean.user_info.avatar, mImageAva2);
                    mTextName2.setText(top2Bean.user_info.nickname);
                    mTextTime2.setText(top2Bean.duration);
                }else{
                    GlideUtils.loadCircleResource(itemView.getContext(), R.mipmap.icon_circle_big_hold, mImageAva2);
                    mTextName2.setText("暂无数据");
                    mTextTime2.setText("-");
                }

                if(top3Bean != null){
                    GlideUtils.loadCircle(itemView.getContext(), R.mipmap.icon_circle_big_hold, top3Bean.user_info.avatar, mImageAva3);
                    mTextName3.setText(top3Bean.user_info.nickname);
                    mTextTime3.setText(top3Bean.duration);
                }else{
                    GlideUtils.loadCircleResource(itemView.getContext(), R.mipmap.icon_circle_big_hold, mImageAva3);
                    mTextName3.setText("暂无数据");
                    mTextTime3.setText("-");
                }
            }

        }

        class StudyRankTop10ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.list_layout_study_rank_top_10)
            ListLayout mListLayout;

            /**
             * Reused across binds and cleared first, so rebinding does not append duplicates.
             */
            private ArrayList<RankInfoData.RankingBean> rankings = new ArrayList<>();
            private View itemView;

            public StudyRankTop10ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            void bind(RankInfoData rankInfoData, int position) {
                rankings.clear();
                // Takes the entries from index 3 on, which the podium does not show; 10 entries
                // give 7 rows.
                for (int i = 3; i < rankInfoData.ranking.size(); i++) {
                    rankings.add(rankInfoData.ranking.get(i));
                }
                mListLayout.setAdapter(new BaseListAdapter<RankInfoData.RankingBean>(itemView.getContext(), rankings, R.layout.item_list_layout_study_rank_top_10) {
                    @Override
                    public void convert(ListViewHolder holder, RankInfoData.RankingBean o, int position) {
                        // Only the last row gets the closing background shape.
                        if(position == (rankings.size()-1)){
                            ConstraintLayout constraintLayout = (ConstraintLayout) holder.findViewById(R.id.constraint_layout_study_rank_10);
                            constraintLayout.setBackground( itemView.getResources().getDrawable(R.drawable.study_rank_top_10_bg_shape));
                        }
                        TextView textNo = (TextView) holder.findViewById(R.id.text_study_rank_no);
                        TextView textName = (TextView) holder.findViewById(R.id.text_study_rank_name);
                        TextView textMinute = (TextView) holder.findViewById(R.id.text_study_rank_minute);
                        // List index 0 holds the fourth-placed entry, so position+4 labels the
                        // rows No.4, No.5 and so on.
                        textNo.setText(StringUtils.format("No.%1$s", position+4));
                        textName.setText(o.user_info.nickname);
                        textMinute.setText(o.duration);
                    }
                });
            }
        }
    }
}
