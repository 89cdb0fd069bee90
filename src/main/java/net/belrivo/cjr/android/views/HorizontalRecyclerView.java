/*
 * A RecyclerView for horizontal lists inside a CustomRefreshLayout. It switches the refresh layout
 * off while a touch may be a sideways swipe. The refresh layout is supplied through
 * setRefreshView; without one, touch interception is the plain RecyclerView's.
 * onInterceptTouchEvent records the down point. On each move it compares horizontal and vertical
 * distance, and at either end of the list it may decline the gesture. Refresh is switched back on
 * when the gesture ends.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.weight.CustomRefreshLayout;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * 父层的刷新控件
     */
    private CustomRefreshLayout refreshLayout;
    /**
     * 手指起始位置
     */
    private int downX, downY;
    /**
     * 边界值
     */
    private final int threshold = 5;

    /**
     * Stored by setLayoutManager for the end-of-list check, which is skipped while this is null.
     */
    private LinearLayoutManager layoutManager;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * @param refreshLayout 将包含自己的刷新控件对象传进来
     */
    public void setRefreshView(CustomRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }


    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (!(layout instanceof LinearLayoutManager)){
            new IllegalArgumentException("只支持 LinearLayoutManager!!!");
        }
        // Any manager that is not a LinearLayoutManager fails at this cast with
        // ClassCastException; null passes and clears the field.
        layoutManager = (LinearLayoutManager) layout;
        super.setLayoutManager(layout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (refreshLayout != null) {

            int moveX = (int) e.getX();
            int moveY = (int) e.getY();
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                downX = moveX;
                downY = moveY;
                // Every touch starts with refresh disabled until the direction of the move is
                // known.
                refreshLayout.setEnabled(false);
            }

            // Lifting or cancelling the gesture re-enables refresh.
            if (e.getAction() == MotionEvent.ACTION_CANCEL | e.getAction() == MotionEvent.ACTION_UP) {
                refreshLayout.setEnabled(true);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                int dx = moveX - downX;
                int dy = moveY - downY;

                // A mostly vertical move re-enables refresh. For example, dx = 10 and dy = -40
                // gives 40 > 10. Equal distances count as horizontal.
                if (Math.abs(dy) > Math.abs(dx)) {
                    refreshLayout.setEnabled(true);
                } else {
                    // At the start of the list (offset 0), a rightward drag returns false without
                    // intercepting, and refresh stays off.
                    if (computeHorizontalScrollOffset() == 0 && dx > 0) {
                        refreshLayout.setEnabled(false);
                        return false;
                    }

                    if (layoutManager != null) {
                        int lastItem = layoutManager.findLastVisibleItemPosition();
                        int itemCount = layoutManager.getItemCount();
                        // When the last item is visible and the drag is leftward, refresh also
                        // stays off and the gesture is not intercepted. Between the two ends, the
                        // gesture falls through to the RecyclerView's own interception.
                        if (itemCount - 1 == lastItem && dx < 0) {
                            refreshLayout.setEnabled(false);
                            return false;
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
