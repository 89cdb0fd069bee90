/*
 * Builds the "my study" screen as one multi-type list. The constructor maps each item type number
 * to a layout, and convertStudyItem sends each StudyPlanItem by type to a binder for titles, the
 * icon grid, the daily question, a recommended course, the current course, the plan banner or the
 * duration chart. The plan, current-course and daily-question binders keep the views they bind in
 * fields. This lets setProgressTheme, setPlanAutoPlay and bindDailyAnswers restyle, pause or
 * refill those rows from outside, and each acts only on the row bound most recently. Answer clicks
 * leave through the RemindListener given to setListener, and icon and plan taps pass a login check
 * before navigating.
 */
package net.belrivo.cjr.android.customization.study.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.CustomProgressView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.customization.study.RemindListener;
import net.belrivo.cjr.android.customization.study.StudyPlanFragment;
import net.belrivo.cjr.android.customization.study.StudyPlanItem;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.ModelItem;
import net.belrivo.cjr.android.response.bean.StudyDurationItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NumberUtils;
import net.ralmevio.android.utils.ProgressBarUtils;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.views.CourseIconView;

/**
 * 描述：我的学习Adapter
 */
public class StudyAdapter extends BaseMultiItemQuickAdapter<StudyPlanItem, BaseViewHolder> {

    /**
     * These fields hold the progress views of the last bound plan row and course row. Both stay
     * null until such a row is bound, and setProgressTheme skips whichever is still null.
     */
    private CustomProgressView planProgress;
    private CustomProgressView courseProgress;
    /**
     * This is the banner of the last bound plan row; setPlanAutoPlay starts and stops it.
     */
    private ConvenientBanner<ModelItem> planBanner;
    /**
     * These hold the question text and answer list of the last bound daily-question row, and
     * bindDailyAnswers does nothing while either is null.
     */
    private TextView dailyQuestionView;
    private RecyclerView dailyAnswerList;
    /**
     * This receives answer choices. It stays null until setListener is called, and while it is
     * null answer clicks are ignored.
     */
    private RemindListener listener;

    /**
     * The numbers given to addItemType must match StudyPlanItem.getItemType values; types 0 and 5
     * use different layouts but both bind as a title. The three child click ids are registered so
     * that taps on them reach the adapter's child click listener instead of being handled here.
     */
    public StudyAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_home_title);
        addItemType(5, R.layout.item_study_title);
        addItemType(1, R.layout.item_study_brand);
        addItemType(2, R.layout.item_study_daily_question);
        addItemType(3, R.layout.item_home_recommend_list);
        addItemType(4, R.layout.item_study_header);
        addItemType(6, R.layout.item_study_banner_plan);
        addItemType(7, R.layout.item_study_duration_info);
        addChildClickViewIds(R.id.btn_study, R.id.cl_home_recommend_root, R.id.txt_course_empty_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyPlanItem item) {
        convertStudyItem(helper, item);
    }

    /**
     * 绘制我的学习不同类型item
     *
     * @param helper    holder
     * @param studyItem item
     */
    protected void convertStudyItem(BaseViewHolder helper, StudyPlanItem studyItem) {
        if (studyItem == null) {
            return;
        }
        // Types with no case fall to default and bind nothing.
        int itemViewType = studyItem.getItemType();
        switch (itemViewType) {
            //标题
            case 0:
            case 5:
                helper.setText(R.id.txt_home_title, studyItem.getTitle());
                break;
            //icon图标
            case 1:
                convertIcons(helper, studyItem.getIconList());
                break;
            //每日答题
            case 2:
                // The item's cover, scheme and subtitle are passed, in that order, into the
                // questionId, question and selectedId positions of convertQuestion.
                convertQuestion(helper, studyItem.getCover(), studyItem.getScheme(), studyItem.getSubtitle(), studyItem.getAnswerList());
                break;
            //推荐列表
            case 3:
                convertRecommend(helper, studyItem.getModel());
                break;
            //当前课程
            case 4:
                convertCourse(helper, studyItem.getCourseItem());
                break;
            //学习计划
            case 6:
                convertPlan(helper, studyItem.getModelList(),studyItem.getText());
                break;
            //时长信息
            case 7:
                convertDuration(helper, studyItem.getDurationItem(), studyItem.getModelList());
                break;
            default:
                break;
        }
    }

    /**
     * 绘制时长信息
     * @param helper holder
     * @param durationItem 时长信息对象
     * @param list 统计列表
     */
    private void convertDuration(BaseViewHolder helper, StudyDurationItem durationItem, List<ModelItem> list){
        android.widget.TextView todayDuration = helper.getView(R.id.txt_today_duration);
        android.widget.TextView weekDuration = helper.getView(R.id.txt_week_duration);
        android.widget.TextView totalDuration = helper.getView(R.id.txt_total_duration);
        //时长样式，单位
        String todayTxt = StringUtils.formatMinuteText(durationItem.todayStudyDur,false);
        String weekTxt = StringUtils.formatMinuteText(durationItem.weekStudyDur,false);
        String totalTxt = StringUtils.formatMinuteText(durationItem.totalStudyDur,true);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.54f);
        SpannableString todaySpanned = new SpannableString(todayTxt);
        SpannableString weekSpanned = new SpannableString(weekTxt);
        SpannableString totalSpanned = new SpannableString(totalTxt);
        todaySpanned.setSpan(relativeSizeSpan,0,todayTxt.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        weekSpanned.setSpan(relativeSizeSpan,0,weekTxt.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totalSpanned.setSpan(relativeSizeSpan,0,totalTxt.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //今日学习时长
        todayDuration.setText(todaySpanned);
        //本周
        weekDuration.setText(weekSpanned);
        //累计学习时长
        totalDuration.setText(totalSpanned);
        //绘制统计图
        convertChart(helper,list);
    }

    /**
     * Draws daily study durations as a smoothed line with a labelled point for each list index.
     */
    private void convertChart(BaseViewHolder helper, List<ModelItem> list){
        //chart view
        LineChart chartView = helper.getView(R.id.chart_view);
        // A null or empty list returns before any data is set, so the chart keeps whatever it
        // showed before.
        if (list==null||list.size()<=0) {
            return;
        }
        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < list.size(); i++) {
            ModelItem modelItem = list.get(i);
            if(modelItem==null){
                continue;
            }
            // x is the list index, not the count of entries added, so after a skipped null item
            // the x values still line up with the list positions that both formatters below look
            // up.
            entries.add(new Entry(i,StringUtils.safeParseInt(modelItem.duration)));
        }
        LineDataSet dataSet = new LineDataSet(entries,"");
        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.color_d7000f));
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.color_d7000f));
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack4));
        dataSet.setValueTextSize(10f);
        dataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
        // Each point label reads the duration string back from the list by the entry's x and
        // appends the minute character, so duration "25" shows "25分"; a missing item gives an
        // empty label.
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                if(entry!=null){
                    int xIndex = (int) entry.getX();
                    if(xIndex<list.size()){
                        ModelItem modelItem = list.get(xIndex);
                        return modelItem!=null?modelItem.duration+"分":"";
                    }
                }
                return "";
            }
        });
        LineData data = new LineData(dataSet);
        XAxis xl = chartView.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setLabelCount(list.size(),false);
        xl.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole x values, which the formatter below casts back
        // to list indices to show each item's durationData.
        xl.setGranularity(1f);
        xl.setDrawAxisLine(false);
        xl.setValueFormatter(new IAxisValueFormatter(){
            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                int xIndex = (int) v;
                if(xIndex<list.size()){
                    ModelItem modelItem = list.get(xIndex);
                    return modelItem==null?"":modelItem.durationData;
                }
                return "";
            }
        });
        xl.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray9B));
        YAxis leftAxis = chartView.getAxisLeft();
        // Both y axes are hidden; the left axis settings that follow still set its value range.
        leftAxis.setEnabled(false);
        chartView.getAxisRight().setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(list.size());
        // A minimum of -0.5 puts points with a duration of 0 slightly above the bottom edge
        // instead of on it.
        leftAxis.setAxisMinimum(-0.5f);
        chartView.getLegend().setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        chartView.setDescription(description);
        // With touch disabled the chart cannot be panned or zoomed; it only displays.
        chartView.setTouchEnabled(false);
        chartView.setData(data);
        chartView.invalidate();
    }


    /**
     * 绘制学习计划
     * @param helper holder
     * @param list 学习计划列表
     */
    private void convertPlan(BaseViewHolder helper, List<ModelItem> list,String text){
        // A non-empty list shows the plan group and hides the empty text, and a null or empty list
        // does the reverse. setGone(id, false) makes a view visible.
        if(list!=null&&list.size()>0){
            //学习计划页
            helper.setGone(R.id.group_plan, false);
            helper.setGone(R.id.txt_study_plan_empty,true);
            // The banner is stored so that setPlanAutoPlay can start or stop it later.
            planBanner = helper.getView(R.id.plan_banner);
            // The shade view over the banner takes the tap, and StudyPlanFragment opens only from
            // requireLogin's afterLogin callback.
            helper.getView(R.id.shade_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtils.requireLogin(getContext(), new LoginUtils.OnLoginListener() {
                        @Override
                        public void afterLogin() {
                            //跳转学习计划页
                            NavigationUtils.openFragment(getContext(), StudyPlanFragment.class.getName());
                        }
                    });
                }
            });
            // Each page is a StudyPlanBannerHolder built from item_study_home_plan, one page per
            // list item.
            planBanner.setPages(new CBViewHolderCreator() {
                @Override
                public StudyPlanBannerHolder createHolder(View itemView) {
                    return new StudyPlanBannerHolder(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_study_home_plan;
                }
            },list).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);

            // The focused indicator depends on brandType: "1", "2" and "3" each pick their own
            // drawable, and any other value, or no user, keeps the default. In idArray the
            // unfocused drawable comes first and the focused one second.
            UserDBData user = UserDataUtils.getUserDBData();
            int rawId = R.drawable.drawbale_cjr_study_plan_page_indicator_focused;
            if(user!=null){
                String brandType = UserDataUtils.getUserDBData().brandType;
                if(TextUtils.equals(brandType,"1")){
                    rawId = R.drawable.drawbale_haval_study_plan_page_indicator_focused;
                }else if(TextUtils.equals(brandType,"2")){
                    rawId = R.drawable.drawbale_wey_study_plan_page_indicator_focused;
                }else if(TextUtils.equals(brandType,"3")){
                    rawId = R.drawable.drawbale_ora_study_plan_page_indicator_focused;
                }
            }
            int[] idArray = {
                    R.drawable.drawbale_study_plan_page_indicator,
                    rawId
            };
            planBanner.setPageIndicator(idArray);
            //开始自动翻页
            if(list.size()>1&&!planBanner.isTurning()){
                // Turning starts only with more than one page and only if it is not already
                // turning, so a rebind does not restart it.
                planBanner.startTurning();
            }
            //仅多于一页时启用
            planBanner.setCanLoop(list.size()>1);
            //总进度
            helper.setText(R.id.txt_study_course_progress,"总进度" + ((int) (StringUtils.safeParseFloat(text) * 100)) + "%");
            // text holds a fraction: "0.35" gives the label above 35% through the truncating cast,
            // and gives progress 0.35 here.
            planProgress = helper.getView(R.id.progress_study);
            planProgress.setProgress(StringUtils.safeParseFloat(text));
            // Colours the newly bound plan bar, and the last course bar if one exists, from the
            // stored skin index.
            setProgressTheme(SpUtils.getSkinIndex(getContext()));
        }else {
            helper.setGone(R.id.group_plan, true);
            helper.setGone(R.id.txt_study_plan_empty,false);
        }
    }

    /**
     * 绘制当前课程
     * @param helper holder
     * @param course 课程对象
     */
    private void convertCourse(BaseViewHolder helper, CourseItemBean course){
        // A missing courseId or courseName switches the row to its empty state: all course views
        // are gone and only the empty-view text shows, which is one of the registered child click
        // ids.
        if(helper==null||course==null){
            return;
        }
        //为空状态
        if (TextUtils.isEmpty(course.courseId) || TextUtils.isEmpty(course.courseName)) {
            //不显示课程信息
            helper.setGone(R.id.txt_study_course_title, true);
            helper.setGone(R.id.btn_study, true);
            helper.setGone(R.id.txt_study_course_duration, true);
            helper.setGone(R.id.txt_study_progress, true);
            helper.setGone(R.id.txt_finish_status, true);
            helper.setGone(R.id.progress_study, true);
            //显示空状态view和btn
            helper.setGone(R.id.txt_course_empty_view, false);

        } else {
            //显示课程信息
            helper.setGone(R.id.txt_study_course_title, false);
            helper.setGone(R.id.btn_study, false);
            helper.setGone(R.id.txt_study_course_duration, false);
            helper.setGone(R.id.txt_study_progress, false);
            helper.setGone(R.id.progress_study, false);
            helper.setGone(R.id.txt_course_empty_view, true);
            //标题
            helper.setText(R.id.txt_study_course_title, course.courseName);
            //总时长
            helper.setText(R.id.txt_study_course_duration, String.format(getContext().getString(R.string.str_study_total_duration), course.learningDuration));
            //进度
            helper.setText(R.id.txt_study_progress, course.learningPercent + "%");
            //完成状态
            helper.setVisible(R.id.txt_finish_status, !TextUtils.equals(course.isFinish, "1"));
            //进度条
            courseProgress = helper.getView(R.id.progress_study);
            // learningPercent runs from 0 to 100, unlike the plan's fraction, so "40" shows "40%"
            // and sets progress to 0.4.
            courseProgress.setProgress(StringUtils.safeParseFloat(course.learningPercent) / 100);
        }
        // This runs in both branches; in the empty branch it recolours only a course bar or plan
        // bar stored by an earlier bind.
        setProgressTheme(SpUtils.getSkinIndex(getContext()));
    }

    /**
     * 绘制icon列表
     *
     * @param helper    hoder
     * @param iconList  图标列表
     */
    private void convertIcons(BaseViewHolder helper, ArrayList<CourseIconView.CourseIconItem> iconList) {
        // A null or empty list returns early, so the icon view keeps its previous data.
        if (helper == null || iconList == null || iconList.size() <= 0) {
            return;
        }
        CourseIconView iconView = helper.getView(R.id.home_icon_view);
        iconView.setData(iconList);
        // Each icon reports its path, and the path is routed only after the login check passes.
        iconView.setOnItemClickListener((item) -> loginThenOpen(item));
    }

    /**
     * 跳转
     * @param path 路径
     */
    private void loginThenOpen(String path){
        // The route runs inside requireLogin's callback, so nothing opens until login succeeds.
        LoginUtils.requireLogin(getContext(), () -> openUrl(path));
    }

    private void openUrl(String path){
        SchemeRouter.route(getContext(),path);
    }

    /**
     * 绘制答题卡片
     *
     * @param helper         holder
     * @param questionId     题目ID
     * @param question       题目
     * @param selectedId     选中项
     * @param answerList     选项列表
     */
    private void convertQuestion(BaseViewHolder helper, String questionId, String question, String selectedId, List<CommonAnswerItem> answerList) {
        // A blank question or an empty answer list returns before the views are stored, so later
        // bindDailyAnswers calls still target the previous question row.
        if (helper == null || TextUtils.isEmpty(question) || answerList == null || answerList.size() <= 0) {
            return;
        }
        dailyQuestionView = helper.getView(R.id.txt_daily_question);
        dailyAnswerList = helper.getView(R.id.rv_study_daily_answer_list);
        // The layout position is captured here and handed back to the listener when an answer is
        // clicked.
        bindDailyAnswers(questionId, question, selectedId, answerList, helper.getLayoutPosition());
    }

    /**
     * 绘制推荐
     */
    private void convertRecommend(BaseViewHolder helper, ModelItem item) {
        if (helper == null) {
            return;
        }
        //课程封面
        ImageView coverImg = helper.getView(R.id.img_home_course_cover);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, item.courseCover, 4, coverImg);
        //标题
        String courseTitle = item.itemTitle;
        helper.setText(R.id.txt_home_course_title, courseTitle);
        //是否为必修课
        helper.setVisible(R.id.txt_home_course_required, TextUtils.equals(item.isRequired, "1"));
        //是否颁发证书
        helper.setVisible(R.id.iv_certificate, TextUtils.equals(item.certificateStatus, "2"));
        //学习人数
        helper.setText(R.id.txt_home_course_study_num, String.format(getContext().getString(R.string.str_course_study_num), item.studyNum));
        //进度
        ProgressBar learnProgressBar = helper.getView(R.id.progress_learn);
        String isFinish = item.isFinish;
        String learnRate = item.processRate;
        //是否学习完成
        String isComplete = item.isComplete;
        // A completed course shows the completed icon and hides the progress group.
        if(TextUtils.equals(isComplete, "1")){
            //完成图标
            helper.setVisible(R.id.iv_completed,true);
            //进度
            helper.setVisible(R.id.group_progress,false);
        }else {
            //完成图标
            helper.setVisible(R.id.iv_completed,false);
            //无进度
            if(TextUtils.isEmpty(learnRate)){
                //进度
                helper.setVisible(R.id.group_progress,false);
                //状态更新中
                helper.setVisible(R.id.tv_status,false);
                //遮罩不显示
                helper.setVisible(R.id.iv_mask,false);
            }else {
                // A rate below 0.01 passes progress > 0 but truncates to 0. For example, "0.004"
                // gives finishRate 0, so the group, mask and status are all hidden while the bar
                // is still set.
                float progress = NumberUtils.parseFloatSafe(learnRate);
                if (progress > 0) {
                    //百分比进度
                    int finishRate = (int) (progress * 100);
                    //进度
                    helper.setVisible(R.id.group_progress,finishRate>0);
                    //遮罩
                    helper.setVisible(R.id.iv_mask,finishRate>0);
                    //状态更新中
                    helper.setVisible(R.id.tv_status,finishRate>0);
                    learnProgressBar.setMax(100);
                    learnProgressBar.setProgress(finishRate);
                    ProgressBarUtils.applyProgressStyle(getContext(), learnProgressBar);
                    helper.setText(R.id.tv_progress_rate, String.format(getContext().getString(R.string.str_home_learn_progress_rate), finishRate));
                    // The status text is empty when isFinish is "1" and otherwise shows the
                    // updating string.
                    helper.setText(R.id.tv_status,TextUtils.equals(isFinish, "1")?"":getContext().getString(R.string.str_home_course_updating));
                }else {
                    //进度
                    helper.setVisible(R.id.group_progress,false);
                }
            }
        }
    }

    /**
     * 填充每日一题的选项
     * @param questionId    题目Id
     * @param question      题目名称
     * @param selectedId    已选答案id
     * @param answerList    答案数据列表
     * @param pos           当前pos
     */
    public void bindDailyAnswers(String questionId, String question, String selectedId, List<CommonAnswerItem> answerList, int pos) {
        // This method is public so the last bound question row can be refilled from outside. Each
        // call installs a new StudyDailyListAdapter and layout manager, so no answers from before
        // remain.
        if(dailyQuestionView == null || dailyAnswerList == null){
            return;
        }
        dailyQuestionView.setText(question);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        StudyDailyListAdapter adapter = new StudyDailyListAdapter(R.layout.item_daily_question_answer);
        dailyAnswerList.setLayoutManager(manager);
        dailyAnswerList.setAdapter(adapter);
        for (CommonAnswerItem bean : answerList) {
            if(bean!=null){
                //是否被选中
                boolean isChecked = TextUtils.equals(selectedId, bean.optionId);
                // The flags are written onto the caller's items: only the option whose optionId
                // matches selectedId is checked, and once selectedId is non-empty every option
                // shows its percentage. Null entries are skipped.
                bean.isChecked = isChecked;
                //是否显示比例 selectedId 不为空时显示
                bean.isShowPer = !TextUtils.isEmpty(selectedId);
                adapter.addData(bean);}
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                CommonAnswerItem answerItem = (CommonAnswerItem) adapter.getItem(i);
                //当前问题未做答之前都可点击
                if(TextUtils.isEmpty(selectedId) && answerItem != null && listener != null){
                    listener.onRemindSaved(questionId,answerItem.optionId,pos);
                }
            }
        });
    }

    public void setListener(RemindListener onRemindChangeListener) {
        this.listener = onRemindChangeListener;
    }

    /**
     * 根据主题更改进度条色值
     * @param theme 主题：2红色，3蓝色，4金色，其他为默认
     */
    public void setProgressTheme(int theme){
        // The method returns until a course bar or plan bar has been bound; otherwise every stored
        // bar gets the same three colours.
        if(courseProgress==null&&planProgress==null){
            return;
        }
        int startColor;
        int centerColor;
        int endColor;
        // Themes 2, 3 and 4 pick their own colours and every other value gets the default set.
        // Start and center always receive the same colour, and only end differs.
        if(theme==2){
            startColor = ContextCompat.getColor(getContext(),R.color.color_d7000f);
            centerColor = ContextCompat.getColor(getContext(),R.color.color_d7000f);
            endColor = ContextCompat.getColor(getContext(),R.color.color_f64e5a);
        }else if(theme==3){
            startColor = ContextCompat.getColor(getContext(),R.color.color_00a8ff);
            centerColor = ContextCompat.getColor(getContext(),R.color.color_00a8ff);
            endColor = ContextCompat.getColor(getContext(),R.color.color_8dff89);
        }else if(theme==4){
            startColor = ContextCompat.getColor(getContext(),R.color.color_d2b88a);
            centerColor = ContextCompat.getColor(getContext(),R.color.color_d2b88a);
            endColor = ContextCompat.getColor(getContext(),R.color.color_e4d4b8);
        }else{
            startColor = ContextCompat.getColor(getContext(),R.color.color_1fcca9);
            centerColor = ContextCompat.getColor(getContext(),R.color.color_1fcca9);
            endColor = ContextCompat.getColor(getContext(),R.color.color_5be3c7);
        }
        if(planProgress!=null){
            planProgress.setColors(startColor,centerColor,endColor);
        }
        if(courseProgress!=null){
            courseProgress.setColors(startColor,centerColor,endColor);
        }
    }

    /**
     * Starts the last bound banner only if it is not already turning and stops it when the flag is
     * false; it does nothing before a plan row has been bound.
     */
    public void setPlanAutoPlay(boolean isAutoPlay){
        if(planBanner!=null){
            if(isAutoPlay&&!planBanner.isTurning()){
                planBanner.startTurning();
            }else if(!isAutoPlay){
                planBanner.stopTurning();
            }
        }
    }
}
