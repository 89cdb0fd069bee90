/*
 * Stand-in for SmartRefreshLayout 1.x (not served): a pull-to-refresh / pull-up-to-load layout.
 *
 * It hosts a header (setRefreshHeader), a footer (setRefreshFooter) and the content (every other
 * child, laid out like a FrameLayout with margins). A vertical drag that starts where the content
 * can't scroll further (or where the ScrollBoundaryDecider allows it) pulls the header down or the
 * footer up; releasing past the header/footer height starts a refresh (onRefresh) or a load
 * (onLoadMore), otherwise the pull springs back. autoRefresh() opens the header and calls
 * onRefresh from a posted task, so a listener set right after the call still gets it.
 * finishRefresh()/finishLoadMore() let the header/footer show their result for the time their
 * onFinish returns, then hide them. finishLoadMoreWithNoMoreData() puts the footer in its
 * no-more-data state, in which a pull up shows the footer but loads nothing; a finished refresh or
 * resetNoMoreData() clears it. Setting a load-more listener turns load-more on unless
 * setEnableLoadMore was called. Header and footer are told of every state change, in the order of
 * RefreshState. setEnableAutoLoadMore only keeps the flag: the stand-in never loads by itself when
 * the content is scrolled to the end (the app turns it off anyway). No XML attributes are read.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Takes no part in nested scrolling, unlike SmartRefreshLayout, which implements
 * NestedScrollingParent and NestedScrollingChild; pulls here come only from this class's own touch
 * handling.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** How far the header/footer may be pulled, as a multiple of its height. */
    private static final float MAX_DRAG_RATE = 2.5f;
    /** Finger distance to spinner distance. */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Used for every spring-back and opening; SmartRefreshLayout's default rebound duration is 300
     * ms.
     */
    private static final int ANIMATION_DURATION = 250;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollBoundaryDecider scrollBoundaryDecider;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /** setEnableLoadMore was called, so setting a load-more listener no longer turns it on. */
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;

    private RefreshState state = RefreshState.None;
    /** Pull distance in pixels: positive while the header shows, negative while the footer shows. */
    private int spinner;
    private int headerHeight;
    private int footerHeight;
    private int reportedHeaderHeight = -1;
    private int reportedFooterHeight = -1;
    private ValueAnimator spinnerAnimator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    /** 1 while pulling the header down, -1 while pulling the footer up. */
    private int dragDirection;

    /**
     * Overrides nothing, whereas SmartRefreshLayout's own kernel lets the header and footer move
     * the spinner and set the state.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };

    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (state != RefreshState.PullDownToRefresh || dragging) {
                return;
            }
            startRefreshing();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- header, footer, listeners

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null && refreshHeader.getView() != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        headerHeight = 0;
        reportedHeaderHeight = -1;
        if (header != null && header.getView() != null) {
            View view = header.getView();
            view.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
            addView(view, 0, edgeLayoutParams(view));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null && refreshFooter.getView() != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        footerHeight = 0;
        reportedFooterHeight = -1;
        if (footer != null && footer.getView() != null) {
            View view = footer.getView();
            view.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
            addView(view, edgeLayoutParams(view));
            if (noMoreData) {
                footer.setNoMoreData(true);
            }
        }
        return this;
    }

    private LayoutParams edgeLayoutParams(View view) {
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        return lp instanceof MarginLayoutParams ? lp : new MarginLayoutParams(lp);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        scrollBoundaryDecider = boundary;
        return this;
    }

    // ---------------------------------------------------------------- refresh / load control

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        handler.post(autoRefreshTask);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing || state == RefreshState.RefreshReleased) {
            setState(RefreshState.RefreshFinish);
            int delay = refreshHeader != null ? refreshHeader.onFinish(this, true) : 0;
            // a finished refresh starts the list over, so more data may come again
            setNoMoreDataInternal(false);
            collapseAfter(delay);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        finishLoading(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoading(true);
        return this;
    }

    private void finishLoading(boolean noMore) {
        if (state == RefreshState.Loading || state == RefreshState.LoadReleased) {
            setState(RefreshState.LoadFinish);
            int delay = refreshFooter != null ? refreshFooter.onFinish(this, true) : 0;
            if (noMore) {
                setNoMoreDataInternal(true);
            }
            collapseAfter(delay);
        } else if (noMore) {
            setNoMoreDataInternal(true);
        }
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        setNoMoreDataInternal(false);
        return this;
    }

    private void setNoMoreDataInternal(boolean value) {
        if (noMoreData != value) {
            noMoreData = value;
            if (refreshFooter != null) {
                refreshFooter.setNoMoreData(value);
            }
        }
    }

    /** Keeps the finished header/footer in view for delay ms, then hides it and goes back to None. */
    private void collapseAfter(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish) {
                    setState(RefreshState.None);
                    animateSpinner(0, null);
                }
            }
        }, Math.max(0, delay));
    }

    private void startRefreshing() {
        setState(RefreshState.RefreshReleased);
        if (refreshHeader != null) {
            refreshHeader.onReleased(this, headerHeight, maxDrag(headerHeight));
        }
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight, null);
        if (refreshHeader != null) {
            refreshHeader.onStartAnimator(this, headerHeight, maxDrag(headerHeight));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoading() {
        setState(RefreshState.LoadReleased);
        if (refreshFooter != null) {
            refreshFooter.onReleased(this, footerHeight, maxDrag(footerHeight));
        }
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight, null);
        if (refreshFooter != null) {
            refreshFooter.onStartAnimator(this, footerHeight, maxDrag(footerHeight));
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    // ---------------------------------------------------------------- spinner

    private void moveSpinner(int value, boolean isDragging) {
        int old = spinner;
        spinner = value;
        // Scrolls the whole layout, whereas SmartRefreshLayout moves the content, and a
        // translating header or footer, with setTranslationY.
        scrollTo(0, -value);
        if (refreshHeader != null && refreshHeader.getView() != null) {
            boolean show = value > 0;
            refreshHeader.getView().setVisibility(show ? VISIBLE : INVISIBLE);
            if ((value > 0 || old > 0) && headerHeight > 0) {
                int offset = Math.max(0, value);
                refreshHeader.onMoving(isDragging, offset / (float) headerHeight, offset, headerHeight,
                        maxDrag(headerHeight));
            }
        }
        if (refreshFooter != null && refreshFooter.getView() != null) {
            boolean show = value < 0;
            refreshFooter.getView().setVisibility(show ? VISIBLE : INVISIBLE);
            if ((value < 0 || old < 0) && footerHeight > 0) {
                int offset = Math.max(0, -value);
                refreshFooter.onMoving(isDragging, offset / (float) footerHeight, offset, footerHeight,
                        maxDrag(footerHeight));
            }
        }
    }

    private void animateSpinner(int target, final Runnable onEnd) {
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
            spinnerAnimator = null;
        }
        if (spinner == target || !isAttachedToWindow() || !isLaidOut()) {
            moveSpinner(target, false);
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (spinnerAnimator == animator) {
                    spinnerAnimator = null;
                }
                if (!canceled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        spinnerAnimator = animator;
        animator.start();
    }

    /** Where the spinner rests in the current state. */
    private int restingSpinner() {
        switch (state) {
            case Refreshing:
            case RefreshReleased:
            case RefreshFinish:
                return headerHeight;
            case Loading:
            case LoadReleased:
            case LoadFinish:
                return -footerHeight;
            default:
                return 0;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
            spinnerAnimator = null;
        }
        if (!dragging) {
            moveSpinner(restingSpinner(), false);
        }
    }

    // ---------------------------------------------------------------- touch

    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isEdgeView(child) && child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    private boolean isEdgeView(View child) {
        return (refreshHeader != null && child == refreshHeader.getView())
                || (refreshFooter != null && child == refreshFooter.getView());
    }

    /**
     * Whether the view under (x, y) (in view's own coordinates), or any view inside it along that
     * point, can still scroll in direction (negative = up).
     */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float localX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float localY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight()
                        && canScroll(child, direction, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPullDown(float x, float y) {
        View content = findContent();
        if (!enableRefresh || content == null) {
            return false;
        }
        if (scrollBoundaryDecider != null) {
            return scrollBoundaryDecider.canRefresh(content);
        }
        return !canScroll(content, -1, x + getScrollX() - content.getLeft(), y + getScrollY() - content.getTop());
    }

    private boolean canPullUp(float x, float y) {
        View content = findContent();
        if (!enableLoadMore || refreshFooter == null || content == null) {
            return false;
        }
        if (scrollBoundaryDecider != null) {
            return scrollBoundaryDecider.canLoadMore(content);
        }
        return !canScroll(content, 1, x + getScrollX() - content.getLeft(), y + getScrollY() - content.getTop());
    }

    private boolean readyForDrag() {
        return isEnabled() && state == RefreshState.None && spinnerAnimator == null;
    }

    /** Starts a drag once the finger has moved past the touch slop towards a pullable edge. */
    private boolean tryStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canPullDown(downX, downY)) {
            dragDirection = 1;
            dragStartY = downY + touchSlop;
        } else if (dy < 0 && canPullUp(downX, downY)) {
            dragDirection = -1;
            dragStartY = downY - touchSlop;
        } else {
            return false;
        }
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && readyForDrag()) {
                    tryStartDrag(ev);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return readyForDrag();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!readyForDrag() || !tryStartDrag(ev)) {
                        return true;
                    }
                }
                onDrag(ev.getY() - dragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void onDrag(float distance) {
        if (dragDirection > 0) {
            int max = headerHeight > 0 ? maxDrag(headerHeight) : Integer.MAX_VALUE;
            // Linear pull clamped at maxDrag, whereas SmartRefreshLayout eases the pull with an
            // exponential damping curve that nears the limit gradually.
            int value = (int) Math.min(max, Math.max(0, distance * DRAG_RATE));
            moveSpinner(value, true);
            setState(headerHeight > 0 && value >= headerHeight
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int max = footerHeight > 0 ? maxDrag(footerHeight) : Integer.MAX_VALUE;
            int value = (int) Math.min(max, Math.max(0, -distance * DRAG_RATE));
            moveSpinner(-value, true);
            setState(!noMoreData && footerHeight > 0 && value >= footerHeight
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoading();
        } else if (state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad) {
            setState(state == RefreshState.PullDownToRefresh
                    ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        } else {
            animateSpinner(restingSpinner(), null);
        }
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isEdgeView(child)) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));

        int innerWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        headerHeight = measureEdge(refreshHeader != null ? refreshHeader.getView() : null, innerWidth);
        footerHeight = measureEdge(refreshFooter != null ? refreshFooter.getView() : null, innerWidth);
    }

    private int measureEdge(View view, int innerWidth) {
        if (view == null || view.getParent() != this || view.getVisibility() == GONE) {
            return 0;
        }
        MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        int widthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, innerWidth - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY);
        int heightSpec = lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (refreshHeader != null && child == refreshHeader.getView()) {
                child.layout(cl, top - h, cl + w, top);
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                child.layout(cl, bottom, cl + w, bottom + h);
            } else {
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + w, ct + h);
            }
        }
        if (refreshHeader != null && headerHeight != reportedHeaderHeight) {
            reportedHeaderHeight = headerHeight;
            refreshHeader.onInitialized(kernel, headerHeight, maxDrag(headerHeight));
        }
        if (refreshFooter != null && footerHeight != reportedFooterHeight) {
            reportedFooterHeight = footerHeight;
            refreshFooter.onInitialized(kernel, footerHeight, maxDrag(footerHeight));
        }
        // A refresh started before the first layout (autoRefresh) opens the header now that its
        // height is known.
        if (!dragging && spinnerAnimator == null && spinner != restingSpinner()) {
            moveSpinner(restingSpinner(), false);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
