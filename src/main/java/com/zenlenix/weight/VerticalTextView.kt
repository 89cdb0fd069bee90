/*
 * Shows one line of a string list at a time; with two or more lines it slides to the next on a
 * timer, wrapping back to the first. A Handler drives the timer: each scroll message shows the
 * next line and queues another stillTime ms later, and a stop message drops the queued scroll.
 * start, pause, setTextStillTime and detaching all act on that one message queue. setTextList only
 * replaces the data and resets the position, so start or setTextStillTime must follow before the
 * new lines show.
 */
package com.zenlenix.weight

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

class VerticalTextView : TextSwitcher, ViewSwitcher.ViewFactory {
    /**
     * These are message codes for the handler; the two state values only feed isPaused and never
     * gate the handler.
     */
    private val scrollWhat = 0
    private val stopWhat = 1
    private val statePaused = 2
    private val stateRunning = 3

    private var textSize = 13f
    private var padding = 5
    private var textColor = Color.BLACK
    private var state = statePaused
    private var stillTime = 300L
    /**
     * This is the position before the modulo. -1 means nothing has been shown since the last
     * setTextList, which the click handler checks.
     */
    private var index = -1

    private var itemClickListener: OnItemClickListener? = null

    // 初始化显示文本集合
    private val textList: ArrayList<String> by lazy { arrayListOf<String>() }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * view.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == scrollWhat) {
                if (textList.size > 0) {
                    ++index
                    setText(textList[index % textList.size])
                }
                // A single line is shown once and not rescheduled, so the chain ends; an empty
                // list neither shows a line nor reschedules.
                if (textList.size > 1) {
                    sendEmptyMessageDelayed(scrollWhat, stillTime)
                }
            } else if (msg.what == stopWhat) {
                // Only pending scrolls are dropped; the line already on screen stays.
                removeMessages(scrollWhat)
            }
        }
    }

    constructor(context: Context) : super(context) {
        // setFactory calls makeView to create the switcher's two TextViews, so styling and click
        // handling apply to both.
        setFactory(this)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        setFactory(this)
    }

    //样式
    fun setStyle(textSize: Float, padding: Int, textColor: Int) {
        this.textSize = textSize
        this.padding = padding
        this.textColor = textColor
        // The two text views already exist (setFactory made them), so the style goes onto them too.
        for (i in 0 until childCount) {
            applyStyle(getChildAt(i) as TextView)
        }
    }

    //设置动画时间
    fun setAnimTime(animTime: Long) {
        // 进入动画
        val inAnim = TranslateAnimation(0f, 0f, animTime.toFloat(), 0f)
        inAnim.duration = animTime
        inAnim.interpolator = AccelerateInterpolator()
        // 出去动画
        val outAnim = TranslateAnimation(0f, 0f, 0f, -animTime.toFloat())
        outAnim.duration = animTime
        outAnim.interpolator = AccelerateInterpolator()
        setInAnimation(inAnim)
        setOutAnimation(outAnim)
    }

    /**
     * 设置文本滚动间隔时间
     */
    fun setTextStillTime(time: Long) {
        stillTime = time
        if (textList.size > 1) {
            // A scroll already queued is replaced, so one message chain runs. This also starts
            // scrolling after a pause: the home list pauses the notice for a refresh, and the
            // refreshed notice rolls again from here.
            handler.removeMessages(scrollWhat)
            handler.sendEmptyMessage(scrollWhat)
        } else if (textList.size > 0) {
            ++index
            // setCurrentText shows the single line without animation; index still grows, and index
            // mod 1 stays 0.
            setCurrentText(textList[index % textList.size])
        }
    }

    /**
     * 设置集合数据
     */
    fun setTextList(titles: ArrayList<String>) {
        textList.clear()
        textList.addAll(titles)
        // Resetting to -1 makes the next scroll or start show item 0; the text already displayed
        // is left as it is.
        index = -1
    }

    /**
     * 开始滚动
     */
    fun start() {
        state = stateRunning
        // A stop that pause() queued and the looper has not handled yet would cancel this start,
        // and a scroll still queued would run a second chain beside the one started here.
        handler.removeCallbacksAndMessages(null)
        if (textList.size > 1) {
            handler.sendEmptyMessage(scrollWhat)
        } else if (textList.size > 0) {
            // With one line no message chain runs; the line is set once, with no animation.
            ++index
            setCurrentText(textList[index % textList.size])
        }
    }

    /**
     * 暂停滚动
     */
    fun pause() {
        state = statePaused
        // The stop goes through the queue, so a scroll that came due earlier is handled first and
        // can still show one more line.
        handler.sendEmptyMessage(stopWhat)
    }

    /**
     * 创建TextView
     */
    override fun makeView(): View {
        val t = TextView(context)
        t.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        t.maxLines = 1
        t.ellipsize = TextUtils.TruncateAt.END
        applyStyle(t)
        t.isClickable = true
        t.setOnClickListener {
            itemClickListener?.apply {
                // Clicks before any line has been shown are ignored; otherwise the listener gets
                // the list position, so index 4 over 3 items gives 1.
                if (textList.size > 0 && index != -1) {
                    onItemClick(index % textList.size)
                }
            }
        }
        return t
    }

    /**
     * Padding is in px, while the text size is read as sp.
     */
    private fun applyStyle(t: TextView) {
        t.setPadding(padding, padding, padding, padding)
        t.setTextColor(textColor)
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    /**
     * 点击接口
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * This reflects the last start or pause call, not whether scroll messages are queued.
     */
    fun isPaused(): Boolean = (state == statePaused)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops queued scroll and stop messages so the handler stops switching text after the view
        // leaves the window. start must be called again after it is reattached.
        handler.removeCallbacksAndMessages(null)
    }
}
