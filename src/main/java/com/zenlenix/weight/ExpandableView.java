/*
 * A vertical layout that folds HTML content to a fixed height: a NoScrollWebView with a centred
 * toggle text under it, both created in the constructor. setContent loads the page and resets to
 * folded. As the page loads and the web view's measured height changes, onMeasure shows the toggle
 * only when the content is taller than collapsedHeight and, while folded, measures the web view to
 * exactly that height. A tap on the toggle flips expanded and requests layout, so the next measure
 * pass applies the new state.
 */
package com.zenlenix.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.R;

/**
 * 可展开收起的网页内容
 * <p>
 * An HTML description (in a NoScrollWebView) shown at most ev_collapsedHeight tall (150dp by
 * default), with a toggle under it when it is taller; the toggle shows all of it or folds it
 * again.
 */
public class ExpandableView extends LinearLayout implements View.OnClickListener {

    private final NoScrollWebView webView;
    private final TextView toggleView;
    private final int collapsedHeight;
    private final String expandText;
    private final String collapseText;
    private boolean expanded = false;

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableView);
        // The attribute is read in pixels; the default 150dp is 450px at density 3.
        collapsedHeight = a.getDimensionPixelSize(R.styleable.ExpandableView_ev_collapsedHeight, dp(150));
        String expand = a.getString(R.styleable.ExpandableView_ev_expandText);
        String collapse = a.getString(R.styleable.ExpandableView_ev_collapseText);
        a.recycle();
        expandText = expand != null ? expand : "展开全部";
        collapseText = collapse != null ? collapse : "收起";

        webView = new NoScrollWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setGravity(Gravity.CENTER);
        toggleView.setTextColor(0xFF4A90E2);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toggleView.setPadding(0, dp(8), 0, dp(8));
        toggleView.setText(expandText);
        // Hidden until a measure pass finds the content taller than the folded height.
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the HTML description, folded.
     */
    public void setContent(String html) {
        // Each new page starts folded; whether the toggle shows is left to onMeasure.
        expanded = false;
        toggleView.setText(expandText);
        webView.loadHtml(html);
    }

    /**
     * Same as setContent.
     */
    public void a(String html) {
        setContent(html);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        toggleView.setText(expanded ? collapseText : expandText);
        // Folding is only applied in onMeasure, so a new layout pass is needed to show the change.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The web view grows as its page loads; each time, decide again whether it must be folded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The web view was measured with WRAP_CONTENT here, and NoScrollWebView answers that with
        // its full content height.
        int contentHeight = webView.getMeasuredHeight();
        boolean foldable = contentHeight > collapsedHeight;
        // Re-measures only when the toggle's visibility changes, since its height changes this
        // layout's own height.
        if (foldable != (toggleView.getVisibility() == VISIBLE)) {
            toggleView.setVisibility(foldable ? VISIBLE : GONE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (foldable && !expanded) {
            // NoScrollWebView keeps an EXACTLY height, so the web view is clipped to
            // collapsedHeight.
            webView.measure(MeasureSpec.makeMeasureSpec(webView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(collapsedHeight, MeasureSpec.EXACTLY));
            // Swaps the full content height for the folded one: a web view of 860px plus a 40px
            // toggle, folded to 450, gives 490.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - contentHeight + collapsedHeight);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
