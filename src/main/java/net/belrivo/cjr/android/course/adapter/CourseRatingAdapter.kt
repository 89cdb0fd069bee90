/*
 * Binds CourseRatingItem rows into a RecyclerView through BaseMultiItemQuickAdapter, which picks a
 * layout from each item's type. Type 2 rows get the reviewer's circular avatar, nickname, creation
 * time, optional text and star score. Type 1 rows show only what their layout holds.
 * LoadMoreModule turns on the library's load-more support, and taps on the avatar reach the
 * adapter's child click listener.
 */
package net.belrivo.cjr.android.course.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.course.item.CourseRatingItem
import net.belrivo.cjr.android.response.bean.CourseRatingData
import net.belrivo.cjr.android.views.CustomRatingBar

class CourseRatingAdapter(list: ArrayList<CourseRatingItem>?) :
    BaseMultiItemQuickAdapter<CourseRatingItem, BaseViewHolder>(list), LoadMoreModule {

    init {
        // 1: title row, 2: rating entry
        addItemType(1, R.layout.item_course_rating_title)
        addItemType(2, R.layout.item_course_rating_def)
        // Registers the avatar as a child-click view, so the library reports taps on it as child
        // clicks rather than row clicks.
        addChildClickViewIds(R.id.iv_item_course_rating_user_ava)
    }

    override fun convert(holder: BaseViewHolder, item: CourseRatingItem) {
        convertRatingItem(holder, item)
    }

    /**
     * Null items and rows of any type other than 2 bind nothing.
     */
    protected fun convertRatingItem(helper: BaseViewHolder, item: CourseRatingItem?) {
        item?.let {
            if (it.type == 2) {
                bindRatingBean(helper, it.courseRatingBean)
            }
        }
    }

    private fun bindRatingBean(holder: BaseViewHolder, bean: CourseRatingData.CourseRatingBean) {
        val ivRatingAva = holder.getView<ImageView>(R.id.iv_item_course_rating_user_ava)
        val tvRatingContent = holder.getView<TextView>(R.id.tv_item_course_rating_content)
        val ratingBar = holder.getView<CustomRatingBar>(R.id.rating_item_course_rating)
        GlideUtils.loadCircleNoPlaceholder(context, bean.user_info.avatar, ivRatingAva)

        holder.setText(R.id.tv_item_course_rating_user_name, bean.user_info.nickName)
        holder.setText(R.id.tv_item_course_rating_create_time, bean.create_at)

        // Both branches set visibility. A recycled row that showed text then hides it when this
        // review has none.
        if (bean.content.isNullOrEmpty()) {
            tvRatingContent.visibility = View.GONE
        } else {
            tvRatingContent.visibility = View.VISIBLE
            tvRatingContent.text = bean.content
        }
        val score = bean.score
        // The integer score becomes a float for the star bar. For example, 4 shows four stars.
        ratingBar.setStar(score.toFloat())
    }
}
