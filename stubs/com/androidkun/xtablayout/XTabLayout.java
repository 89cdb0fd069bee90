/*
 * Stand-in for XTabLayout (not served): a row of text tabs with an indicator under the selected
 * one.
 *
 * setupWithViewPager makes one tab per page, titled with the adapter's page titles, keeps the
 * selected tab and the current page in step both ways, and rebuilds the tabs when the adapter or
 * its data changes. Selecting a tab (a tap or Tab.select()) tells the OnTabSelectedListeners:
 * onTabUnselected for the old tab, onTabSelected for the new one, onTabReselected when it was
 * already selected. In MODE_FIXED the tabs share the width equally; if their titles don't fit
 * they keep their natural width and the row scrolls, as in scrollable mode. The selected tab
 * (text and indicator) takes the theme's accent colour. No XML attributes are read.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    /**
     * Only the fixed mode is defined here; any other value gives natural-width tabs in a scrolling
     * row, which the real widget calls MODE_SCROLLABLE.
     */
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final XTabLayout parent;
        private final TextView view;
        private int position;

        private Tab(XTabLayout parent, TextView view, int position) {
            this.parent = parent;
            this.view = view;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this, true);
        }
    }

    private final TabStrip strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private int tabMode = MODE_FIXED;
    private final int selectedColor;
    /**
     * Unselected titles are always this grey, where the real widget takes its tab text colours
     * from its attributes.
     */
    private final int normalColor = 0xff666666;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };
    /**
     * Only finished page selections reach the tabs: unlike the real widget, nothing follows
     * onPageScrolled, so the indicator jumps to the new tab instead of sliding with the swipe.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null && tab != selectedTab) {
                selectTab(tab, false);
            }
        }
    };
    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            if (pager == viewPager) {
                setPagerAdapter(newAdapter);
            }
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        selectedColor = a.getColor(0, Color.BLACK);
        a.recycle();
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- tabs

    public int getTabMode() {
        return tabMode;
    }

    public void setTabMode(int mode) {
        if (tabMode != mode) {
            tabMode = mode;
            requestLayout();
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void addTab(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        // Title size and padding are fixed here, where the real widget reads them from its
        // attributes.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(normalColor);
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        final Tab tab = new Tab(this, view, tabs.size());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.select();
            }
        });
        tabs.add(tab);
        strip.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selectedTab = null;
    }

    void selectTab(Tab tab, boolean updatePager) {
        if (tab == selectedTab) {
            if (tab != null) {
                for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onTabReselected(tab);
                }
            }
            return;
        }
        Tab old = selectedTab;
        selectedTab = tab;
        for (Tab each : tabs) {
            each.view.setTextColor(each == tab ? selectedColor : normalColor);
            each.view.setSelected(each == tab);
        }
        strip.invalidate();
        scrollToSelected();
        if (updatePager && tab != null && viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (tab != null) {
                listener.onTabSelected(tab);
            }
        }
    }

    private void scrollToSelected() {
        post(new Runnable() {
            @Override
            public void run() {
                if (selectedTab != null && selectedTab.view.getParent() == strip) {
                    View view = selectedTab.view;
                    smoothScrollTo(Math.max(0, view.getLeft() + view.getWidth() / 2 - getWidth() / 2), 0);
                }
            }
        });
    }

    // ---------------------------------------------------------------- view pager

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
            setPagerAdapter(pager.getAdapter());
        } else {
            setPagerAdapter(null);
        }
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        pagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(pagerAdapter.getPageTitle(i));
        }
        if (count > 0 && viewPager != null) {
            int current = Math.max(0, Math.min(count - 1, viewPager.getCurrentItem()));
            selectTab(getTabAt(current), false);
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean fill = false;
        if (tabMode == MODE_FIXED && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && !tabs.isEmpty()) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int natural = 0;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (Tab tab : tabs) {
                tab.view.measure(unspecified, unspecified);
                natural += tab.view.getMeasuredWidth();
            }
            fill = natural <= available;
        }
        for (Tab tab : tabs) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
            lp.width = fill ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = fill ? 1 : 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The row of tab views; draws the indicator under the selected one. */
    private final class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight = dp(2);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            indicatorPaint.setColor(selectedColor);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (selectedTab != null && selectedTab.view.getParent() == this) {
                View view = selectedTab.view;
                canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(),
                        indicatorPaint);
            }
        }
    }
}
