/*
 * Builds a centred vertical column of icon, message and a rounded button, all created in code, and
 * reads the initial icon, message and button label from layout attributes. The button stays hidden
 * until showEmptyState, showEmptyNext2 or a non-null setOnNextClickListener shows it, and
 * applyDefaultStyle hides it again. showAt and applyDefaultStyle both move the content to the top
 * and set padding, so whichever of them runs last decides the placement.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import net.belrivo.cjr.android.R;

/**
 * 功能 : 通用的空页面
 * <p>
 * An icon, a line of text under it and an optional button ("next") below, all centred. The
 * button shows once showEmptyState is called or a next-click listener is set, and calls that
 * listener when tapped.
 */
public class CommonEmptyView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    private final TextView nextView;
    /**
     * Read at click time, so a listener can be set or cleared after the button is shown.
     */
    private OnNextClickListener nextClickListener;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A fallback for views built in code; a parent that adds this view with its own layout
        // params replaces these.
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        addView(textView, textParams);

        nextView = new TextView(context);
        nextView.setGravity(Gravity.CENTER);
        nextView.setTextColor(0xFFFFFFFF);
        nextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nextView.setPadding(dp(28), dp(8), dp(28), dp(8));
        GradientDrawable nextBackground = new GradientDrawable();
        nextBackground.setColor(0xFF2F7BFF);
        // dp truncates, e.g. an 18 dp radius at a density of 2.75 is 49.5 and becomes 49 px.
        nextBackground.setCornerRadius(dp(18));
        nextView.setBackground(nextBackground);
        // Hidden from the start, even when the layout gives a button label.
        nextView.setVisibility(GONE);
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing even though the button may be visible.
                if (nextClickListener != null) {
                    nextClickListener.onNextClickListener();
                }
            }
        });
        LayoutParams nextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nextParams.topMargin = dp(24);
        addView(nextView, nextParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonEmptyView);
        // 0 means no icon was given, and the view then keeps no image.
        int icon = a.getResourceId(R.styleable.CommonEmptyView_cev_emptyIcon, 0);
        String text = a.getString(R.styleable.CommonEmptyView_cev_emptyText);
        String nextText = a.getString(R.styleable.CommonEmptyView_cev_nextText);
        a.recycle();
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        textView.setText(text);
        // Without cev_nextText, the button reads 去看看.
        nextView.setText(nextText != null ? nextText : "去看看");
    }

    public void setEmptyIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        textView.setText(text);
    }

    /**
     * Shows text and icon near the top instead of centred, offset pixels down.
     */
    public void showAt(String text, @DrawableRes int imgRes, int offset) {
        setEmptyText(text);
        setEmptyIcon(imgRes);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // offset is in pixels and replaces only the top padding; the other sides keep theirs.
        setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
    }

    /**
     * 显示下方的按钮
     */
    public void showEmptyState() {
        nextView.setVisibility(VISIBLE);
    }

    /**
     * Same as showEmptyState.
     */
    public void showEmptyNext2() {
        showEmptyState();
    }

    /**
     * The default look for an empty list under a header: as wide as the list, only as tall as its
     * content, set a little below the header, without the button.
     */
    public void applyDefaultStyle() {
        // Replaces the current layout params with plain ViewGroup.LayoutParams.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setPadding(getPaddingLeft(), dp(40), getPaddingRight(), dp(40));
        // Hides the button even when a listener is set; calling showEmptyState or setting a
        // listener again shows it.
        nextView.setVisibility(GONE);
    }

    /**
     * Puts an icon (an arrow, say) after the button's text.
     */
    public void setNextIcon(@DrawableRes int resId) {
        // A resId of 0 removes the end icon, while the 4 dp gap stays set.
        nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        nextView.setCompoundDrawablePadding(dp(4));
    }

    /**
     * Setting a listener also shows the button.
     */
    public void setOnNextClickListener(OnNextClickListener listener) {
        this.nextClickListener = listener;
        // Passing null clears the listener but leaves the button as visible as it was.
        if (listener != null) {
            showEmptyState();
        }
    }

    private int dp(float dp) {
        // Converts with the current display metrics, and the int cast drops the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnNextClickListener {
        void onNextClickListener();
    }
}
