/*
 * All of the bar's setup happens once, in the constructor: it reads the TitleNavigationView
 * attributes, may add status-bar room to the top padding, and sets the minimum height from the
 * resulting padding. Padding changed after construction does not update that minimum height. The
 * placement of children is left entirely to RelativeLayout.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import net.belrivo.cjr.android.R;

/**
 * 功能 : 页面顶部的标题栏
 * <p>
 * The back button, the title and the right-hand buttons are the children the screen's layout
 * puts in it (their ids differ between screens, and the screens look them up and set their
 * listeners). The bar gives them the title-bar frame: a height of at least nav_barHeight (44dp
 * by default) with children centred vertically unless they say otherwise, and, with
 * nav_fitStatusBar, room above for the status bar of a full-screen page. Children are placed
 * with RelativeLayout rules (alignParentStart, centerHorizontal, alignParentEnd, ...).
 */
public class NavigationView extends RelativeLayout {

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleNavigationView);
        int barHeight = a.getDimensionPixelSize(R.styleable.TitleNavigationView_nav_barHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics()));
        boolean fitStatusBar = a.getBoolean(R.styleable.TitleNavigationView_nav_fitStatusBar, false);
        a.recycle();

        // This is the gravity RelativeLayout applies to children that have no vertical rules of
        // their own.
        setGravity(Gravity.CENTER_VERTICAL);
        if (fitStatusBar) {
            // Added to the padding the layout already set, so the status-bar room sits on top of
            // any existing top padding.
            setPadding(getPaddingLeft(), getPaddingTop() + getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
        }
        // A wrap_content bar is at least the bar height (below the status bar when fitted).
        setMinimumHeight(barHeight + getPaddingTop() + getPaddingBottom());
    }

    private int getStatusBarHeight() {
        // Looks up the platform dimension by name; a missing resource gives id 0 and adds no room.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
