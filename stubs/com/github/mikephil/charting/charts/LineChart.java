/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served): a line chart view.
 * It takes its LineData and axes and draws on a canvas: the lines (straight or horizontal bezier),
 * the point circles, the value labels above the points, the x axis labels and, when enabled, the y
 * axis labels, grid lines, axis lines and the legend. No zoom, drag or highlight.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private LineData mData;
    private boolean mTouchEnabled = true;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The description is kept but never drawn here; MPAndroidChart draws its text at the lower
     * right of the chart.
     */
    public void setDescription(Description desc) {
        mDescription = desc;
    }

    /** Touch off: the chart takes no touch events, so they go to its parent. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Takes the data; call invalidate() to redraw. */
    public void setData(LineData data) {
        mData = data;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchEnabled && super.onTouchEvent(event);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mData == null || mData.getEntryCount() == 0) {
            mAxisLabelPaint.setColor(Color.rgb(247, 189, 51));
            mAxisLabelPaint.setTextSize(dp(12));
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, width / 2f, height / 2f, mAxisLabelPaint);
            return;
        }

        // Value range over all sets.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        float maxValueTextSize = 0;
        for (LineDataSet set : mData.getDataSets()) {
            if (set == null) {
                continue;
            }
            maxValueTextSize = Math.max(maxValueTextSize, set.getValueTextSize());
            for (Entry e : set.getValues()) {
                if (e == null) {
                    continue;
                }
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        if (xMin == xMax) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        // Only the left axis's custom minimum counts, and it can only lower the range to take it
        // in. In MPAndroidChart a set minimum becomes the axis minimum even when it lies above the
        // data, and a right axis with its own data sets gets its own range.
        if (mAxisLeft.isAxisMinCustom()) {
            yMin = Math.min(mAxisLeft.getAxisMinimum(), yMin);
        }
        // No room is left below the lowest point here. MPAndroidChart by default also adds 10 % of
        // the range below the data unless the minimum is custom.
        if (yMin == yMax) {
            yMin -= 1f;
            yMax += 1f;
        }
        // 10 % room above the highest point, as the library leaves.
        yMax += (yMax - yMin) * 0.1f;

        // Content area inside the labels.
        float labelHeight = dp(mXAxis.getTextSize()) + dp(5);
        float offsetTop = dp(maxValueTextSize) + dp(10);
        float offsetBottom = dp(10);
        float offsetLeft = dp(15);
        float offsetRight = dp(15);
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                offsetBottom += labelHeight;
            } else {
                offsetTop += labelHeight;
            }
        }
        mAxisLabelPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        if (mAxisLeft.isEnabled()) {
            offsetLeft += mAxisLabelPaint.measureText(mAxisLeft.getFormattedLabel(yMax)) + dp(5);
        }
        if (mAxisRight.isEnabled()) {
            offsetRight += mAxisLabelPaint.measureText(mAxisRight.getFormattedLabel(yMax)) + dp(5);
        }
        List<String> legendLabels = new ArrayList<>();
        List<Integer> legendColors = new ArrayList<>();
        if (mLegend.isEnabled()) {
            for (LineDataSet set : mData.getDataSets()) {
                if (set != null && set.getLabel() != null && set.getLabel().length() > 0) {
                    legendLabels.add(set.getLabel());
                    legendColors.add(set.getColor());
                }
            }
            if (!legendLabels.isEmpty()) {
                offsetBottom += dp(mLegend.getTextSize()) + dp(8);
            }
        }
        mViewPortHandler.setChartDimens(width, height, offsetLeft, offsetTop, offsetRight, offsetBottom);
        RectF content = mViewPortHandler.getContentRect();

        drawYAxis(canvas, content, mAxisLeft, yMin, yMax, true);
        drawYAxis(canvas, content, mAxisRight, yMin, yMax, false);
        drawXAxis(canvas, content, xMin, xMax);

        int setIndex = 0;
        for (LineDataSet set : mData.getDataSets()) {
            if (set != null) {
                drawDataSet(canvas, content, set, setIndex, xMin, xMax, yMin, yMax);
            }
            setIndex++;
        }

        if (!legendLabels.isEmpty()) {
            drawLegend(canvas, legendLabels, legendColors, height);
        }
    }

    private float toPixelX(RectF content, float x, float xMin, float xMax) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPixelY(RectF content, float y, float yMin, float yMax) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** Label positions for an axis over [min, max]. */
    private List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        float range = max - min;
        if (axis.isForceLabelsEnabled()) {
            float step = range / (count - 1);
            for (int i = 0; i < count; i++) {
                values.add(min + step * i);
            }
            return values;
        }
        // Without force, the step here is range / (count − 1), raised to a multiple of the
        // granularity when that is enabled. MPAndroidChart also rounds the step to one significant
        // digit, so its label values can differ from these.
        double interval = range / Math.max(1, count - 1);
        if (axis.isGranularityEnabled() && axis.getGranularity() > 0) {
            double g = axis.getGranularity();
            interval = Math.max(g, Math.ceil(interval / g) * g);
        }
        if (interval <= 0) {
            return values;
        }
        double first = Math.ceil(min / interval) * interval;
        for (double v = first; v <= max + interval * 1e-4 && values.size() < 100; v += interval) {
            values.add((float) v);
        }
        return values;
    }

    private void drawXAxis(Canvas canvas, RectF content, float xMin, float xMax) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        List<Float> values = labelValues(mXAxis, xMin, xMax);
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(dp(1));
        if (mXAxis.isDrawGridLinesEnabled()) {
            for (float v : values) {
                float px = toPixelX(content, v, xMin, xMax);
                canvas.drawLine(px, content.top, px, content.bottom, mGridPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float py = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, py, content.right, py, mGridPaint);
        }
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLabelPaint.setTypeface(null);
        float baseline = bottom
                ? content.bottom + dp(5) + dp(mXAxis.getTextSize())
                : content.top - dp(5);
        for (float v : values) {
            String label = mXAxis.getFormattedLabel(v);
            if (label != null && label.length() > 0) {
                canvas.drawText(label, toPixelX(content, v, xMin, xMax), baseline, mAxisLabelPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float yMin, float yMax, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        List<Float> values = labelValues(axis, yMin, yMax);
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(dp(1));
        if (axis.isDrawGridLinesEnabled()) {
            for (float v : values) {
                float py = toPixelY(content, v, yMin, yMax);
                canvas.drawLine(content.left, py, content.right, py, mGridPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            float px = left ? content.left : content.right;
            canvas.drawLine(px, content.top, px, content.bottom, mGridPaint);
        }
        mAxisLabelPaint.setColor(axis.getTextColor());
        mAxisLabelPaint.setTextSize(dp(axis.getTextSize()));
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mAxisLabelPaint.setTypeface(null);
        float px = left ? content.left - dp(5) : content.right + dp(5);
        for (float v : values) {
            String label = axis.getFormattedLabel(v);
            if (label != null && label.length() > 0) {
                canvas.drawText(label, px, toPixelY(content, v, yMin, yMax) + dp(axis.getTextSize()) / 2.5f, mAxisLabelPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, RectF content, LineDataSet set, int setIndex,
                             float xMin, float xMax, float yMin, float yMax) {
        List<Entry> entries = new ArrayList<>();
        for (Entry e : set.getValues()) {
            if (e != null) {
                entries.add(e);
            }
        }
        if (entries.isEmpty()) {
            return;
        }
        // Line.
        mPath.reset();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float px = toPixelX(content, entries.get(i).getX(), xMin, xMax);
            float py = toPixelY(content, entries.get(i).getY(), yMin, yMax);
            if (i == 0) {
                mPath.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = prevX + (px - prevX) / 2f;
                mPath.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                mPath.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        if (entries.size() > 1) {
            canvas.drawPath(mPath, mLinePaint);
        }

        // Circles with a white hole.
        float radius = dp(4);
        // The circle radius is fixed at 4 dp, with a hole half as wide and no setters.
        // MPAndroidChart's LineDataSet takes both through setCircleRadius and setCircleHoleRadius.
        if (set.isDrawCirclesEnabled()) {
            for (Entry e : entries) {
                float px = toPixelX(content, e.getX(), xMin, xMax);
                float py = toPixelY(content, e.getY(), yMin, yMax);
                mCirclePaint.setStyle(Paint.Style.FILL);
                mCirclePaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, radius, mCirclePaint);
                mCirclePaint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, radius / 2f, mCirclePaint);
            }
        }

        // Value labels above the points.
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        mValuePaint.setTypeface(set.getValueTypeface());
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        IValueFormatter formatter = set.getValueFormatter();
        float lift = (set.isDrawCirclesEnabled() ? radius : 0) + dp(5);
        for (Entry e : entries) {
            String text = formatter != null
                    ? formatter.getFormattedValue(e.getY(), e, setIndex, mViewPortHandler)
                    : String.format(Locale.US, "%.1f", e.getY());
            if (text == null || text.length() == 0) {
                continue;
            }
            canvas.drawText(text, toPixelX(content, e.getX(), xMin, xMax),
                    toPixelY(content, e.getY(), yMin, yMax) - lift, mValuePaint);
        }
    }

    private void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors, int height) {
        float textSize = dp(mLegend.getTextSize());
        float box = textSize * 0.8f;
        float x = dp(10);
        float baseline = height - dp(4);
        mAxisLabelPaint.setColor(mLegend.getTextColor());
        mAxisLabelPaint.setTextSize(textSize);
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        mAxisLabelPaint.setTypeface(null);
        for (int i = 0; i < labels.size(); i++) {
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setColor(colors.get(i));
            canvas.drawRect(x, baseline - box, x + box, baseline, mCirclePaint);
            x += box + dp(4);
            canvas.drawText(labels.get(i), x, baseline, mAxisLabelPaint);
            x += mAxisLabelPaint.measureText(labels.get(i)) + dp(10);
        }
    }
}
