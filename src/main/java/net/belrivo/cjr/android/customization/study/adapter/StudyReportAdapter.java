/*
 * Multi-type adapter for the study report screen. It maps five item types to their own layouts and
 * sends each row to a binder for its type: a title, three study-time texts, a line chart of
 * durations, four count texts, and an annual report image. Each binder reads one part of
 * StudyReportItem and leaves the row untouched when that part is null. The chart binder indexes
 * its points by list position, and both chart formatters turn an x value back into that position
 * to find the item for a label.
 */
package net.belrivo.cjr.android.customization.study.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.customization.study.StudyReportItem;
import net.belrivo.cjr.android.response.bean.ModelItem;
import net.belrivo.cjr.android.response.bean.StudyDurationItem;
import net.belrivo.cjr.android.response.bean.plan.ReportResult;
import net.ralmevio.android.utils.StringUtils;

public class StudyReportAdapter extends BaseMultiItemQuickAdapter<StudyReportItem, BaseViewHolder> {

    /**
     * The data list goes straight to the base adapter. Each item's getItemType selects one of
     * these layouts, and the binder for that type looks up view ids that exist only in its layout.
     */
    public StudyReportAdapter(List<StudyReportItem> data) {
        super(data);
        addItemType(StudyReportItem.TYPE_HEADER, R.layout.item_study_report_title);
        addItemType(StudyReportItem.TYPE_DURATION, R.layout.item_study_report_duration);
        addItemType(StudyReportItem.TYPE_CURVE, R.layout.item_study_report_chart);
        addItemType(StudyReportItem.TYPE_RESULT, R.layout.item_study_report_result);
        addItemType(StudyReportItem.TYPE_COVER, R.layout.item_study_report_annual);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudyReportItem item) {
        convertReportItem(holder, item);
    }

    protected void convertReportItem(BaseViewHolder holder, StudyReportItem item) {
        if (item != null) {
            // An item whose type is none of the five binds nothing.
            int itemType = item.getItemType();
            if (itemType == StudyReportItem.TYPE_HEADER) {
                holder.setText(R.id.txt_report_title, item.getTitle());
            } else if (itemType == StudyReportItem.TYPE_DURATION) {
                bindDuration(holder, item.getDurationItem());
            } else if (itemType == StudyReportItem.TYPE_CURVE) {
                bindChart(holder, item.getModelList());
            } else if (itemType == StudyReportItem.TYPE_RESULT) {
                bindResult(holder, item.getReportResult());
            } else if (itemType == StudyReportItem.TYPE_COVER) {
                ImageView imgStudyAnnual = holder.getView(R.id.img_study_annual_report);
                String cover = item.getCover();
                // An empty or null cover hides the image, but the load still runs and sets the
                // placeholder. A non-empty cover makes a recycled row's image visible again.
                holder.setGone(R.id.img_study_annual_report, TextUtils.isEmpty(cover));
                GlideUtils.loadRoundedWithThumbnail(getContext(), R.drawable.img_plan_hold, cover, 10, imgStudyAnnual);
            }
        }
    }

    private void bindDuration(BaseViewHolder holder, StudyDurationItem durationItem) {
        if (durationItem != null) {
            TextView txtTodayDuration = holder.getView(R.id.txt_study_today_duration);
            TextView txtWeekDuration = holder.getView(R.id.txt_study_week_duration);
            TextView txtTotalDuration = holder.getView(R.id.txt_study_total_duration);
            String todayStudy = StringUtils.formatMinuteText(durationItem.todayStudyDur, false);
            String weekDuration = StringUtils.formatMinuteText(durationItem.weekStudyDur, false);
            String totalStudy = StringUtils.formatMinuteText(durationItem.totalStudyDur, true);
            // One span, 1.54 times the normal text size, covers everything but the last two
            // characters of each text. Example: a five-character text gets characters 0 to 2
            // enlarged. Each formatted string must be at least two characters long, or the span
            // end is negative and setSpan throws.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.54f);
            SpannableString todaySpan = new SpannableString(todayStudy);
            SpannableString weekSpan = new SpannableString(weekDuration);
            SpannableString totalSpan = new SpannableString(totalStudy);
            todaySpan.setSpan(sizeSpan, 0, todayStudy.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            weekSpan.setSpan(sizeSpan, 0, weekDuration.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            totalSpan.setSpan(sizeSpan, 0, totalStudy.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            txtTodayDuration.setText(todaySpan);
            txtWeekDuration.setText(weekSpan);
            txtTotalDuration.setText(totalSpan);
        }
    }

    /**
     * With a null or empty list nothing is set, so a recycled chart keeps the data it showed
     * before.
     */
    private void bindChart(BaseViewHolder holder, final List<ModelItem> modelItems) {
        LineChart chartView = holder.getView(R.id.chart_view);
        if (modelItems != null && modelItems.size() > 0) {
            List<Entry> entries = new ArrayList<>();
            // Each entry's x is its index in modelItems, not in entries, so the formatters below
            // can cast x back to an item. Example: items [a, null, c] give points at x 0 and x 2,
            // and the gap at 1 stays empty.
            for (int i = 0; i < modelItems.size(); i++) {
                ModelItem modelItem = modelItems.get(i);
                if (modelItem != null) {
                    entries.add(new Entry(i, StringUtils.safeParseFloat(modelItem.duration)));
                }
            }
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setColor(ContextCompat.getColor(getContext(), R.color.color_d7000f));
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.color_d7000f));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack4));
            lineDataSet.setValueTextSize(10f);
            lineDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
            //点的显示数字
            lineDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // The label is the item's duration string as received plus a fixed suffix
                    // character, not the float that was plotted. An x past the end of the list, or
                    // a null item, gives an empty label.
                    if (entry != null) {
                        int position = (int) entry.getX();
                        if (position < modelItems.size()) {
                            ModelItem modelItem = modelItems.get(position);
                            if (modelItem != null) {
                                return modelItem.duration + "\u5206";
                            }
                        }
                    }
                    return "";
                }
            });
            com.github.mikephil.charting.data.LineData lineData = new com.github.mikephil.charting.data.LineData(lineDataSet);
            XAxis xAxis = chartView.getXAxis();//X轴设置
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X显示位置
            // One label per item, not forced, with granularity 1. This keeps the axis on whole
            // steps, so each label value truncates to a valid item index.
            xAxis.setLabelCount(modelItems.size(), false);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            xAxis.setDrawAxisLine(false);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axisBase) {
                    // Truncating the axis value gives the item index, and the label is that item's
                    // durationData. Values past the end of the list give an empty label.
                    int position = (int) value;
                    if (position < modelItems.size()) {
                        ModelItem modelItem = modelItems.get(position);
                        if (modelItem != null) {
                            return modelItem.durationData;
                        }
                    }
                    return "";
                }
            });
            xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray9B));
            YAxis axisLeft = chartView.getAxisLeft();//Y轴设置
            axisLeft.setEnabled(false);
            YAxis axisRight = chartView.getAxisRight();
            axisRight.setEnabled(false);
            axisLeft.setDrawGridLines(false);
            axisLeft.setLabelCount(modelItems.size());
            // The left axis is disabled but the data set still plots against it, so this minimum
            // sets the bottom of the value range. Points with a duration of 0 sit half a unit
            // above the bottom edge instead of on it.
            axisLeft.setAxisMinimum(-0.5f);
            chartView.getLegend().setEnabled(false);
            Description description = new Description();
            description.setEnabled(false);
            chartView.setDescription(description);
            // With touch off, the chart cannot be dragged, zoomed or highlighted. Calling
            // invalidate after setData redraws the chart with the new entries.
            chartView.setTouchEnabled(false);
            chartView.setData(lineData);
            chartView.invalidate();
        }
    }

    private void bindResult(BaseViewHolder holder, ReportResult reportResult) {
        // The four counts are shown as the strings received. A null result leaves the row's
        // previous text in place.
        if (reportResult != null) {
            holder.setText(R.id.txt_report_study_num, reportResult.studyDayNum);
            holder.setText(R.id.txt_report_course_num, reportResult.courseNum);
            holder.setText(R.id.txt_report_single_exam_num, reportResult.singleExamNum);
            holder.setText(R.id.txt_report_exam_num, reportResult.examNum);
        }
    }
}
