/*
 * Draws a horizontally scrolling row of text tabs bound to a ViewPager. setViewPager registers the
 * internal PageListener and builds the tabs from the adapter's titles. From then on, scroll
 * callbacks update currentPosition and currentPositionOffset, scroll the row and redraw, while a
 * page selection restyles the tabs; each event is then forwarded to the delegate. onDraw paints
 * the indicator, interpolated between the current tab and the next, plus a dot for each position
 * in dotPositions. currentPosition follows the page being scrolled from and selectedPosition the
 * page chosen, so the two differ mid-swipe.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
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

import java.util.HashSet;
import java.util.Set;

import net.belrivo.cjr.android.R;

/**
 * 功能 : ViewPager的标签栏
 * <p>
 * One text tab per page, titled by the pager adapter's getPageTitle. Tapping a tab selects its
 * page; the current tab is coloured and underlined by an indicator that follows the swipe. Page
 * events are passed on to the listener set through setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; its children are the tabs in page order, so a tab's index is
     * its page position.
     */
    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    /**
     * Hears every page event after the strip has handled it; only one delegate is kept, replaced
     * on each set.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private ViewPager pager;

    /**
     * Tab count from the last rebuild; while it is 0, drawing and scrolling do nothing.
     */
    private int tabCount;
    /**
     * Page the indicator starts from; together with currentPositionOffset (0 to 1) it places the
     * indicator between this tab and the next.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Tab drawn with the selected colour and size; it changes only in onPageSelected, setViewPager
     * and initTabs.
     */
    private int selectedPosition = 0;

    /**
     * 显示小红点的标签
     */
    private final Set<Integer> dotPositions = new HashSet<>();

    /**
     * Reused on every draw; their colours are set once in the constructor.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int indicatorColor;
    private int indicatorHeight;
    /**
     * 0 draws the indicator across the whole tab, otherwise it is this wide and centred.
     */
    private int indicatorWidth;
    private int textColor;
    private int selectedTextColor;
    private float textSize;
    private float selectedTextSize;
    private int tabPadding;
    private boolean shouldExpand;
    /**
     * Fixed at 3dp rather than read from attributes.
     */
    private int dotRadius;
    /**
     * 标签最小宽度
     */
    private int labMinWidth = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the tab row to the strip's width, which the weighted layout
        // needs when tabs expand. setWillNotDraw(false) is required because a ViewGroup otherwise
        // skips onDraw, where the indicator and dots are painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // LayoutParams here resolves to the FrameLayout type that HorizontalScrollView inherits.
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        // Defaults: a 2dp-high, 20dp-wide indicator, 15sp text, 12dp side padding and expanding
        // tabs; the selected size falls back to the normal size, so by default only colour marks
        // the selected tab.
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_psts_indicatorColor, 0xFF2F7BFF);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_psts_indicatorHeight, dp(2));
        indicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_psts_indicatorWidth, dp(20));
        textColor = a.getColor(R.styleable.PagerSlidingTabStrip_psts_textColor, 0xFF666666);
        selectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_psts_selectedTextColor, 0xFF333333);
        textSize = a.getDimension(R.styleable.PagerSlidingTabStrip_psts_textSize, sp(15));
        selectedTextSize = a.getDimension(R.styleable.PagerSlidingTabStrip_psts_selectedTextSize, textSize);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_psts_tabPaddingLeftRight, dp(12));
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_psts_shouldExpand, true);
        int dotColor = a.getColor(R.styleable.PagerSlidingTabStrip_psts_dotColor, Color.RED);
        a.recycle();

        dotRadius = dp(3);
        indicatorPaint.setColor(indicatorColor);
        dotPaint.setColor(dotColor);
    }

    /**
     * The pager should already have its adapter: the tabs are built from its page titles.
     */
    public void setViewPager(ViewPager pager) {
        // A null pager is ignored, leaving any earlier binding in place.
        if (pager == null) {
            return;
        }
        if (this.pager != null) {
            // Detaching from the previous pager stops its events from moving this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Starts from the pager's current page with no offset, so the indicator and selected tab
        // match before any event arrives.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager adapter, for example after its titles changed.
     */
    public void notifyDataSetChanged() {
        // Existing tabs are dropped even when there is no pager, which leaves the strip empty.
        tabsContainer.removeAllViews();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives zero tabs, and a null title gives an empty tab.
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();
        // Posted so the scroll uses tab positions after layout; run now, the new tabs' getLeft
        // would still be 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * 清空标签，回到第一页的状态，等待setViewPager重新生成
     */
    public void initTabs() {
        // Unlike notifyDataSetChanged, this also clears the dots while the pager stays bound;
        // drawing stops until the tabs are rebuilt.
        tabsContainer.removeAllViews();
        tabCount = 0;
        currentPosition = 0;
        selectedPosition = 0;
        currentPositionOffset = 0f;
        dotPositions.clear();
        invalidate();
    }

    /**
     * Same as initTabs.
     */
    public void b() {
        initTabs();
    }

    /**
     * Switches to tabs that keep their own width (at least the width set by setLabMinWidth)
     * instead of sharing the strip's width.
     */
    public void initTabStyle() {
        // From now on tabs keep WRAP_CONTENT widths, so a wide set scrolls instead of being
        // squeezed.
        shouldExpand = false;
        updateTabStyles();
    }

    public void setLabMinWidth(int minWidth) {
        // Applied to the existing tabs now; tabs built later get it through updateTabStyles in
        // notifyDataSetChanged.
        this.labMinWidth = minWidth;
        updateTabStyles();
    }

    /**
     * 标签右上角的小红点
     */
    public void setTabDot(int position, boolean show) {
        // Dots are kept by position and survive notifyDataSetChanged; only initTabs clears them.
        if (show) {
            dotPositions.add(position);
        } else {
            dotPositions.remove(position);
        }
        invalidate();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    // The resulting page events, not this click, move the indicator and restyle
                    // the tabs.
                    pager.setCurrentItem(position);
                }
            }
        });
        // Tabs are added in order from 0, so inserting at position is the same as appending.
        tabsContainer.addView(tab, position);
    }

    private void updateTabStyles() {
        // Every tab gets every style again, layout params included, so one call applies both the
        // width mode and the selected look.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setMinWidth(labMinWidth);
            tab.setTextColor(selected ? selectedTextColor : textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : textSize);
            // Expanding tabs get width 0 and weight 1 to split the row equally; 3 tabs in a 900px
            // strip get 300px each.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    /**
     * Keeps the current tab in view, a little in from the left edge.
     */
    private void scrollToChild(int position, int offset) {
        // Does nothing before tabs exist or for a position past them.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // Example: a tab at left 400px, half swiped with width 200 (offset 100), in a 900px strip
        // gives 400 + 100 − 300 = 200.
        int scrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab at rest scrolls to its own left edge, 0, instead of sitting a third
        // of the width in.
        if (position > 0 || offset > 0) {
            scrollX -= getWidth() / 3;
        }
        scrollTo(scrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing in the layout preview; the child-count check covers a currentPosition left
        // over after the tabs shrank.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();

        // The indicator slides from the current tab towards the next one as the page scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = indicatorLeft(currentTab);
        float lineRight = indicatorRight(currentTab);
        // Example: offset 0.25, current indicator 100–120, next 300–320 gives left 100 + 0.25 ×
        // 200 = 150 and right 170.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft += currentPositionOffset * (indicatorLeft(nextTab) - lineLeft);
            lineRight += currentPositionOffset * (indicatorRight(nextTab) - lineRight);
        }
        // Drawn along the bottom edge of the strip, indicatorHeight tall.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);

        for (Integer position : dotPositions) {
            // Out-of-range dot positions are skipped but kept in the set.
            if (position == null || position < 0 || position >= tabsContainer.getChildCount()) {
                continue;
            }
            TextView tab = (TextView) tabsContainer.getChildAt(position);
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            // (tab width + text width) / 2 from the tab's left is the right edge of the centred
            // text, and one radius more puts the dot just beside it; a tab at 0 that is 200 wide,
            // with 80px of text and a 9px radius, gives cx 149.
            float cx = tab.getLeft() + (tab.getWidth() + textWidth) / 2f + dotRadius;
            // Half the text size above the strip's middle, near the top of the text.
            float cy = height / 2f - tab.getTextSize() / 2f;
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }

    private float indicatorLeft(View tab) {
        // A width of 0, or one at least as wide as the tab, spans the whole tab; a tab from 100 to
        // 220 with width 20 gives 150 to 170.
        if (indicatorWidth <= 0 || indicatorWidth >= tab.getWidth()) {
            return tab.getLeft();
        }
        return tab.getLeft() + (tab.getWidth() - indicatorWidth) / 2f;
    }

    private float indicatorRight(View tab) {
        if (indicatorWidth <= 0 || indicatorWidth >= tab.getWidth()) {
            return tab.getRight();
        }
        return indicatorLeft(tab) + indicatorWidth;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored before the redraw, so onDraw interpolates from this page toward position + 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The pixel offset is the swiped fraction of the current tab's width, so the row
                // scrolls along with the indicator.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            // The delegate hears each event only after the strip has updated itself.
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyles at once, mid-swipe, while the indicator is still sliding.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest the position is re-read from the pager and the offset cleared, settling the
            // indicator exactly on one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
