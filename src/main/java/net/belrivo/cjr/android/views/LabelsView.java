/*
 * Shows a list of strings as tappable text labels in a wrapping flow layout. setLabels discards
 * the old labels and builds one TextView per string through createLabel. createLabel styles each
 * label from the attributes read once in the constructor and captures the string and index that a
 * tap will report. The listener field is read only when a tap happens, so it may be set before or
 * after the labels.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.flowlayout.FlowLayout;

/**
 * 功能 : 标签列表
 * <p>
 * One text label per string, wrapped onto as many lines as needed. Tapping a label calls
 * OnLabelClickListener.onLabelClick with the label, its text and its position; when the labels
 * are set to an empty list the listener's onCancel is called.
 */
public class LabelsView extends FlowLayout {

    /**
     * Styling is read from XML once and is final, so every label gets the same values and changing
     * them needs a new view.
     */
    private final int textColor;
    private final float textSize;
    private final Drawable labelBackground;
    private final int paddingHorizontal;
    private final int paddingVertical;
    private final int wordMargin;
    private final int lineMargin;
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        // Unset attributes fall back to defaults: text at 12sp, padding of 10dp by 4dp, and 8dp
        // both between labels and between lines.
        textColor = a.getColor(R.styleable.LabelsView_lv_labelTextColor, 0xFF666666);
        textSize = a.getDimension(R.styleable.LabelsView_lv_labelTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        labelBackground = a.getDrawable(R.styleable.LabelsView_lv_labelBackground);
        paddingHorizontal = a.getDimensionPixelSize(R.styleable.LabelsView_lv_labelPaddingHorizontal, dp(10));
        paddingVertical = a.getDimensionPixelSize(R.styleable.LabelsView_lv_labelPaddingVertical, dp(4));
        wordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lv_wordMargin, dp(8));
        lineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lv_lineMargin, dp(8));
        a.recycle();
    }

    public void setLabels(List<String> labels) {
        // Old labels are removed first, so a null or empty list leaves the view empty as well as
        // calling onCancel.
        removeAllViews();
        if (labels == null || labels.isEmpty()) {
            if (onLabelClickListener != null) {
                onLabelClickListener.onCancel();
            }
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            // The index given to createLabel is the position reported on click, in the list's
            // order.
            addView(createLabel(labels.get(i), i));
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    private TextView createLabel(final String text, final int position) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(textColor);
        // textSize already holds pixels from getDimension, so it is applied as PX to avoid scaling
        // it a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        label.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // Each label gets its own copy of the shared drawable through its constant state, and
        // mutate keeps state changes on one label from showing on the others; without a constant
        // state, a rounded default with a 12dp radius is built.
        if (labelBackground != null && labelBackground.getConstantState() != null) {
            label.setBackground(labelBackground.getConstantState().newDrawable().mutate());
        } else {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF5F5F5);
            background.setCornerRadius(dp(12));
            label.setBackground(background);
        }
        // text and position are fixed per label when it is created.
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick(v, text, position);
                }
            }
        });
        // Spacing is set as each label's right and bottom margins rather than as gaps between
        // labels.
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = wordMargin;
        params.bottomMargin = lineMargin;
        label.setLayoutParams(params);
        return label;
    }

    /**
     * Truncates to whole pixels; 10dp at density 2.75 is 27.5, returned as 27.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnLabelClickListener {
        void onLabelClick(View label, String data, int position);

        /**
         * The labels were set to an empty list.
         */
        void onCancel();
    }
}
