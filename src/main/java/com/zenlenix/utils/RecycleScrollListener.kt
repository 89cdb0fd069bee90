/*
 * Forwards each RecyclerView onScrolled callback to whichever of its optional listeners are set.
 * The edge listener gets 1 at the top, -1 at the bottom and 0 in between. The direction listener
 * gets the signed vertical delta.
 */
package com.zenlenix.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * 监听类
 *
 */
open class RecycleScrollListener : RecyclerView.OnScrollListener() {

    /**
     * 当前滚动状态监听
     */
    private var stateListener: ScrollStateListener? = null

    /**
     * 边缘(顶部或底部)监听
     */
    private var edgeListener: EdgeListener? = null

    /**
     * 向上或向下滑动监听
     */
    private var directionListener: DirectionListener? = null

    /**
     * 绑定监听
     *
     * @param listener
     */
    fun setEdgeListener(listener: EdgeListener?) {
        // Passing null stops edge reports from the next onScrolled call on.
        edgeListener = listener
    }

    /**
     * 向上滚动或向下滚动
     */
    fun setDirectionListener(listener: DirectionListener?) {
        directionListener = listener
    }


    /**
     * 列表滚动时调用
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 当前滚动状态监听
        stateListener?.run {
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                onScrollingChanged(true)
            } else onScrollingChanged(false)
        }

        edgeListener?.run {
            // The top is checked first, so a list too short to scroll either way reports 1, never
            // -1.
            if (!recyclerView.canScrollVertically(-1)) {
                onEdgeReached(1)
            } else if (!recyclerView.canScrollVertically(1)) {
                onEdgeReached(-1)
            } else onEdgeReached(0)
        }

        directionListener?.run {
            // dy is passed on unchanged, so onScrollUp receives a negative value such as -12. A
            // zero dy, as in a purely horizontal scroll, calls neither method.
            if (dy < 0) {
                onScrollUp(dy)
            } else if (dy > 0) {
                onScrollDown(dy)
            }
        }
    }

    companion object

    /**
     * 当前滚动状态监听
     */
    interface ScrollStateListener {
        /**
         * 是否正在滑动
         */
        fun onScrollingChanged(isScrolling: Boolean)
    }

    /**
     * 边缘(顶部或底部)监听
     */
    interface EdgeListener {
        /**
         * edge 为正->滑动到顶部，edge 为负->滑动到底部，edge 为0->中间某块
         */
        fun onEdgeReached(edge: Int)
    }

    /**
     * 滚动方向监听
     */
    interface DirectionListener {
        /**
         * 向下滚动
         */
        fun onScrollDown(dy: Int)

        /**
         * 向上滚动
         */
        fun onScrollUp(dy: Int)
    }

}
