/*
 * A horizontal row of star images that lets the user set a whole-number rating by tapping. The
 * constructor reads star size, count, drawables and editability from XML attributes, then builds
 * one ImageView per star. Each click handler turns the tapped child's index into a rating, redraws
 * the stars through setStar and reports the new value to the listener. setRatingListener has to be
 * called before an editable star is tapped, because the listener is a lateinit property that is
 * invoked on every rating change.
 */
package net.belrivo.cjr.android.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.math.roundToInt
import net.ralmevio.android.utils.AnimationHelper
import net.ralmevio.android.utils.ScreenUtils2
import com.zenlenix.utils.ToastUtils
import net.belrivo.cjr.android.R

/**
 * 功能 : 评分RatingBar
 */
class AnimationRatingBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var starSize = 0f // 星星大小
    private var starCount: Int = 0 // 星星个数
    private var normalDrawable: Drawable? = null// 空星图片
    private var selectedDrawable: Drawable? = null// 实心星星图片
    private var currentRating: Int = 0 // 当前分
    private var editable: Boolean = false // 是否可编辑
    private lateinit var ratingListener: (Int) -> Unit// 评分变化监听

    init {

        this.orientation = LinearLayout.HORIZONTAL
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.animationRatingBar)
        starSize = attributes.getDimension(R.styleable.animationRatingBar_starSize, 30f)
        starCount = attributes.getInteger(R.styleable.animationRatingBar_starCount, 5)
        normalDrawable = attributes.getDrawable(R.styleable.animationRatingBar_normalDrawable)
        selectedDrawable = attributes.getDrawable(R.styleable.animationRatingBar_selectedDrawable)
        // Editable defaults to true here, and setCourseState can later overwrite it.
        editable = attributes.getBoolean(R.styleable.animationRatingBar_editable, true)
        attributes.recycle()

        initStars()

    }

    private fun initStars() {
        (1..starCount).forEach { i ->
            val starImageView: ImageView = getStarImageView()
            starImageView.setOnClickListener { view ->
                if (editable) {
                    // A tap on the star that already matches the rating is ignored, so the
                    // listener fires only on a change. Example: with five stars, tapping the third
                    // gives index 2, which fills stars 0 to 2, empties stars 3 and 4, and reports
                    // 3.
                    if (currentRating != (indexOfChild(view) + 1)) {
                        setStar(indexOfChild(view))
                        ratingListener.invoke(indexOfChild(view) + 1)
                        currentRating = indexOfChild(view) + 1
                    }
                } else {
                    ToastUtils.showToast(context, "先学习课程再评分哦")
                }
            }
            addView(starImageView)
        }
    }

    /**
     * 初始化布局的星星
     */
    private fun getStarImageView(): ImageView {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(starSize.roundToInt(), starSize.roundToInt())
        imageView.setPadding(ScreenUtils2.dpToPx(10f).toInt(), 0, ScreenUtils2.dpToPx(10f).toInt(), 0)
        imageView.setImageDrawable(normalDrawable)
        return imageView
    }

    /**
     * Fills and zooms stars 0 to pos and empties every star after it. It also pulses the whole bar
     * when pos is the last star.
     */
    private fun setStar(pos: Int) {
        (0..pos).forEach { i ->
            (getChildAt(i) as ImageView).setImageDrawable(selectedDrawable)
            AnimationHelper.zoomIn((getChildAt(i) as ImageView))
        }
        if (pos == starCount - 1) {  // 最后一个
            AnimationHelper.pulse(this)
        }
        ((pos + 1) until starCount).forEach { i ->
            (getChildAt(i) as ImageView).setImageDrawable(normalDrawable)
        }
    }

    fun setRatingListener(listen: (Int) -> Unit) {
        this.ratingListener = listen
    }

    fun setCourseState(courseState: String) {
        // Only the exact string "1" makes the bar editable; any other value locks it, and taps
        // then show a toast instead.
        this.editable = (courseState == "1")
    }

}
