package com.zenlenix.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.R;

/**
 * 可展开收起的文本
 * <p>
 * A text (child id expandable_text) with a toggle under it (child id expand_collapse). Text longer
 * than etv_maxCollapsedLines lines is cut to that many lines and the toggle shows; tapping the
 * toggle expands or collapses it. Children the layout does not declare are created. In a list,
 * setText(text, states, position) keeps each row's state in the shared states array (true =
 * expanded) so it survives recycling.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private TextView textView;
    private View toggleView;
    private int maxCollapsedLines;
    private final String expandText;
    private final String collapseText;
    private boolean expanded = false;
    /**
     * Set when the text changes: the next measure decides again whether the toggle is needed.
     */
    private boolean relayout;
    private SparseBooleanArray states;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, 5);
        String expand = a.getString(R.styleable.ExpandableTextView_etv_expandText);
        String collapse = a.getString(R.styleable.ExpandableTextView_etv_collapseText);
        a.recycle();
        expandText = expand != null ? expand : "展开";
        collapseText = collapse != null ? collapse : "收起";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        if (textView != null) {
            return;
        }
        textView = findViewById(R.id.expandable_text);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setId(R.id.expandable_text);
            addView(textView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        toggleView = findViewById(R.id.expand_collapse);
        if (toggleView == null) {
            TextView toggle = new TextView(getContext());
            toggle.setId(R.id.expand_collapse);
            toggle.setTextColor(0xFF4A90E2);
            toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            toggle.setPadding(0, dp(4), 0, dp(4));
            toggleView = toggle;
            addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        toggleView.setOnClickListener(this);
        updateToggle();
    }

    public void setText(CharSequence text) {
        findViews();
        relayout = true;
        textView.setText(text);
        requestLayout();
    }

    /**
     * For a list row: takes this row's state from states (expanded when true), and keeps it there.
     */
    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.states = states;
        this.position = position;
        expanded = states != null && states.get(position, false);
        setText(text);
        updateToggle();
    }

    /**
     * Same as setText(text, states, position).
     */
    public void setContent(CharSequence text, SparseBooleanArray states, int position) {
        setText(text, states, position);
    }

    public void setMaxCollapsedLines(int lines) {
        this.maxCollapsedLines = lines;
        relayout = true;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        if (states != null) {
            states.put(position, expanded);
        }
        updateToggle();
        relayout = true;
        requestLayout();
    }

    private void updateToggle() {
        if (toggleView instanceof TextView) {
            ((TextView) toggleView).setText(expanded ? collapseText : expandText);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findViews();
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;

        // Measure the whole text first to learn how many lines it takes.
        toggleView.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        if (!expanded) {
            textView.setMaxLines(maxCollapsedLines);
        }
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
