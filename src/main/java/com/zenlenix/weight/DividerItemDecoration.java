/*
 * Adds spacing between RecyclerView items and paints divider strips into it. getItemOffsets
 * reserves dividerSize pixels on the right or bottom of each item depending on the orientation
 * field, using the span helpers to decide which grid items get which side. onDraw paints strips
 * beside each attached child with the divider Drawable, the Paint, or both when set. One
 * orientation field drives both offsets and drawing, so the reserved space and the painted strips
 * stay on the same sides.
 */
package com.zenlenix.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 通用分隔线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Either may be null; each draw step skips a null one, and when both are set the paint
     * rectangle is drawn over the drawable.
     */
    private Paint dividerPaint;
    /**
     * Compared against StaggeredGridLayoutManager.HORIZONTAL (0), VERTICAL (1) and
     * GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS (2); the last is used here as the grid mode.
     */
    private int orientation;
    private Drawable divider;
    /**
     * Thickness in pixels, used both for the reserved offset and for each painted strip.
     */
    private int dividerSize;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public DividerItemDecoration() {

    }

    /**
     * Returns the span count for GridLayoutManager or StaggeredGridLayoutManager and -1 for any
     * other manager or none; with -1 the edge checks return false, because they test the manager
     * type before dividing.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastSpanEdge(RecyclerView parent, int pos, int spanCount,
                                  int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount - childCount % spanCount;
            if (((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                // 如果是最后一列，则不需要绘制右边
                if ((pos + 1) % spanCount == 0) {
                    // In vertical grids the last column is every position where pos + 1 is a
                    // multiple of spanCount: with 3 spans, positions 2, 5 and 8.
                    return true;
                }
            } else {
                // Rounds the count down to whole spans: 10 items with 3 spans gives 9, so only
                // position 9, the leftover item, is the last edge; with 9 items no position
                // reaches 9 and none is.
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 如果是最后一行，则不需要绘制底部
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                // Staggered grids use the same arithmetic, based only on the position, not on the
                // span an item was actually placed in.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    private boolean isFirstSpanEdge(RecyclerView parent, int pos, int spanCount,
                                   int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount - childCount % spanCount;
            if (((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                // childCount is already a multiple of spanCount, so the second modulo is 0; with
                // 10 items and 3 spans, positions 9 and up are the first edge.
                if (pos >= childCount - childCount % spanCount)
                    return true;
            } else {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    // Horizontal grids use the column rule instead: positions 2, 5 and 8 with 3
                    // spans.
                    return true;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= childCount - childCount % spanCount)
                    return true;
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取3种思路，一种直接用代码画一个纯色的drawable，作为divider但是不能设置高度
     * 第二种定义一个layer-list作为divider
     * 第三种，代码中直接使用Paint画一条线
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // Layout position, not adapter position, so items still settling after an adapter change
        // are judged by where they are laid out.
        int curPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Requires an adapter on the RecyclerView; the item count decides which item is last and
        // so gets no trailing space.
        final int totalSize = parent.getAdapter().getItemCount();
        switch (orientation)  {
            case StaggeredGridLayoutManager.HORIZONTAL:{
                // Reserves space below every item except the last: with 5 items and dividerSize 2,
                // positions 0 to 3 get 2 px at the bottom and position 4 gets none.
                rect.set(0, 0, 0, (curPosition != totalSize - 1) ? dividerSize : 0);
            }
            break;
            case StaggeredGridLayoutManager.VERTICAL:{
                final int right = (curPosition != totalSize - 1) ? dividerSize : 0;
                // Reserves space on the right instead, again skipping the last item.
                rect.set(0,0,right,0);
            }
            break;
            case StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS:
                int spanCount = getSpanCount2(parent);
                // First-edge items get only right spacing, last-edge items only bottom spacing,
                // and all others both; the first-edge test runs first, so an item matching both is
                // treated as first edge. Orientation values outside 0 to 2 keep the zero offsets
                // set by super.getItemOffsets.
                if (isFirstSpanEdge(parent, curPosition, spanCount, totalSize)) {
                    rect.set(0, 0, dividerSize, 0);
                }
                // 如果是最后一列，则不需要绘制右边
                else if (isLastSpanEdge(parent, curPosition, spanCount, totalSize)) {
                    rect.set(0, 0, 0, dividerSize);
                } else {
                    rect.set(0, 0, dividerSize, dividerSize);
                }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //区分方向，画不同的分割线
        switch (orientation) {
            case StaggeredGridLayoutManager.VERTICAL: {
                // Vertical mode paints vertical strips to the right of each child, matching its
                // right-side offset; horizontal mode paints strips below each child, matching its
                // bottom offset.
                drawHorizontal(c, parent);
            }
            break;
            case StaggeredGridLayoutManager.HORIZONTAL:{
                drawVertical(c, parent);
            }
            break;
            default:
                // Any other value, including the grid mode, paints both kinds of strip.
                drawVertical(c, parent);
                drawHorizontal(c, parent);
                break;
        }
    }

    /**
     * 画垂直方向的分割线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        //子view的left位置改变了(原来离RV的左边是0)
        final int left = parent.getPaddingLeft();
        //子view的right位置也改变了，减去padding的大小，从这里也就是为什么原来如果设置左padding，分割线是从padding后开始画的
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only attached children are visited, so strips are drawn for the items currently laid
        // out, not for the whole adapter.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // getBottom ignores translationY, so a strip does not follow a child that an item
            // animation is moving.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            Log.e("height", bottom + "===================");
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each strip runs the full height inside the padding and starts just past the child's
            // right margin, dividerSize pixels wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

}
