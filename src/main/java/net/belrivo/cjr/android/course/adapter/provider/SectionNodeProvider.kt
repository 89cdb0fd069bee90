/*
 * Draws one lesson row of the course catalog tree and opens that lesson when the row is tapped.
 * convert reads the CatalogSectionNode and the owning CourseCatalogerAdapter. It then sets
 * padding, title and sort colors, a type label with its icon, the view, comment and like counts,
 * and a lock or pass status image. onChildClick fires for the row layout registered in init. It
 * sends logged-out users to login, shows a toast for sections whose sectionStatus is "0", and
 * otherwise opens CourseSectionNewFragment. Both methods cast getAdapter() to
 * CourseCatalogerAdapter, so this provider needs that adapter as its owner.
 */
package net.belrivo.cjr.android.course.adapter.provider

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder

import net.ralmevio.android.utils.DisplayUtils
import net.ralmevio.android.utils.LoginUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.ScreenUtils2
import com.zenlenix.utils.ToastUtils
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.course.CourseSectionNewFragment
import net.belrivo.cjr.android.course.adapter.CourseCatalogerAdapter
import net.belrivo.cjr.android.course.adapter.catalog.CatalogSectionNode

class SectionNodeProvider(private var fragmentManager: FragmentManager) : BaseNodeProvider() {
    private val viewType = 2
    private val layoutRes = R.layout.item_cataloger_content

    init {
        // Registering the row layout as a child-click view is what routes taps on it to
        // onChildClick below.
        addChildClickViewIds(R.id.constraint_layout_item_course_catalog)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val sectionNode = item as CatalogSectionNode
        val data = sectionNode.section
        val layout = helper.getView<ConstraintLayout>(R.id.constraint_layout_item_course_catalog)
        val title = helper.getView<TextView>(R.id.text_course_catalog_child_title)
        val time = helper.getView<TextView>(R.id.text_course_catalog_child_time)
        val status = helper.getView<ImageView>(R.id.image_course_catalog_child_status)
        val view = helper.getView<TextView>(R.id.text_course_catalog_child_view)
        val comment = helper.getView<TextView>(R.id.text_course_catalog_child_comment)

        val praise = helper.getView<TextView>(R.id.text_course_catalog_child_praise)
        val sort = helper.getView<TextView>(R.id.tv_sort)
        // The adapter supplies currentBean, which marks the section currently being studied.
        val adapter = getAdapter() as CourseCatalogerAdapter

        // Caps the title at screen width minus 90dp. For example, a 1080px screen at density 3
        // gives 1080 - 270 = 810px.
        title.maxWidth = (ScreenUtils2.getScreenWidth(context) - ScreenUtils2.dpToPx(90f)).toInt()
        // Checked rows get 15dp of padding above and below. Unchecked rows keep only the 15dp
        // bottom padding.
        if (sectionNode.checked) {
            layout.setPadding(
                0,
                DisplayUtils.DensityHelper.dpToPx(context, 15F),
                0,
                DisplayUtils.DensityHelper.dpToPx(context, 15F)
            )
        } else {
            layout.setPadding(0, 0, 0, DisplayUtils.DensityHelper.dpToPx(context, 15F))
        }

        // Color priority: the current section takes the skin's video-title color, so it follows
        // theme changes. Other sections whose newSectionStatus is neither "2" nor "3" get dark
        // text. Those with "2" or "3" get gray.
        if (data.sectionId == adapter.currentBean.current_section_id) {
            val builder = QMUISkinValueBuilder.acquire()
            builder.textColor(R.attr.app_video_title_text_color)
            QMUISkinHelper.setSkinValue(title, builder)
            QMUISkinHelper.setSkinValue(sort, builder)
            // The builder came from acquire and is released only after both views have taken its
            // value. It must not be reused after this call.
            builder.release()
        } else if (!TextUtils.equals(data.newSectionStatus, "2") && !TextUtils.equals(
                data.newSectionStatus,
                "3"
            )
        ) {
            title.setTextColor(ContextCompat.getColor(context, R.color.colorBlack2d))
            sort.setTextColor(ContextCompat.getColor(context, R.color.colorBlack2d))
        } else {
            title.setTextColor(ContextCompat.getColor(context, R.color.colorGray9B))
            sort.setTextColor(ContextCompat.getColor(context, R.color.colorGray9B))
        }

        sort.text = data.sort
        title.text = data.name
        // The exam badge is set or cleared on every bind, because a recycled view would otherwise
        // keep the previous row's drawable.
        if (data.hasExam == "1") {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_catalog_has_exam,
                0
            )
        } else {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        // type picks the label and leading icon. Types "1", "3", "5" and "6" use fixed labels,
        // while "2" (video icon) and "4" (audio icon) show sectionTime instead.
        if (data.type == "1") {
            time.text = "图文"
            time.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_catalog_type_picture,
                0,
                0,
                0
            )
        } else if (data.type == "2") {
            time.text = data.sectionTime
            time.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_catalog_type_video,
                0,
                0,
                0
            )
        } else if (data.type == "3") {
            time.text = "附件"
            time.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_catalog_type_enclosure,
                0,
                0,
                0
            )
        } else if (data.type == "4") {
            time.text = data.sectionTime
            time.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_catalog_type_audio,
                0,
                0,
                0
            )
        } else if (data.type == "5") {
            time.text = "考试"
            time.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.drawable_section_exam,
                0,
                0,
                0
            )
        } else if (data.type == "6") {
            time.text = "问卷"
            time.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.drawable_section_questionnaire,
                0,
                0,
                0
            )
        }

        view.text = data.viewNum
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_catalog_view, 0, 0, 0);

        comment.text = data.commentNum
        comment.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.icon_catalog_comment,
            0,
            0,
            0
        )

        // Likes show only when hasLike is "1". INVISIBLE rather than GONE keeps the view's space
        // in the layout.
        if (data.hasLike == "1") {
            praise.visibility = View.VISIBLE
            praise.text = data.likeNum
            praise.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_catalog_praise,
                0,
                0,
                0
            )
        } else {
            praise.visibility = View.INVISIBLE
        }

        // newSectionStatus "0" shows the skin's lock image and "2" shows the pass image. Every
        // other value clears the image, so a recycled row shows none.
        when (data.newSectionStatus) {
            "0" -> {
                val builder = QMUISkinValueBuilder.acquire()
                builder.src(R.attr.app_course_catalog_player_lock)
                QMUISkinHelper.setSkinValue(status, builder)
                builder.release()
            }
            "2" -> {
                val builder = QMUISkinValueBuilder.acquire()
                builder.src(R.attr.app_course_catalog_player_pass)
                QMUISkinHelper.setSkinValue(status, builder)
                builder.release()
            }
            else -> {
                status.setImageDrawable(null)
            }
        }

    }

    /**
     * Checks run in order: login first, then sectionStatus. Only a sectionStatus of exactly "0"
     * blocks with the in-order toast. Any other value, including null, opens the section. This
     * gate reads sectionStatus, while convert colors and marks rows from newSectionStatus.
     */
    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        val adapter = getAdapter() as CourseCatalogerAdapter
        val sectionData = (data as CatalogSectionNode).section
        if (LoginUtils.isLoggedIn()) {
            if (sectionData.sectionStatus == "0") {
                ToastUtils.showToast(context, "请按顺序学习")
            } else {
                val bundle = Bundle()
                bundle.putString("section_id", sectionData.sectionId)
                bundle.putString("course_id", adapter.courseId)
                // is_source_course_details carries the adapter's isExpandAll flag.
                bundle.putBoolean("is_source_course_details", adapter.isExpandAll)
                bundle.putString("section_type", sectionData.type)
                // The fragment is opened by class name and receives the bundle keys set above.
                NavigationUtils.openFragment(context, CourseSectionNewFragment::class.java.name, bundle)
            }
        } else {
            LoginUtils.launchLoginPage(context, true)
        }
    }

    /**
     * View type 2 must differ from ChapterNodeProvider's 1, so that the adapter can pick the right
     * provider for each node.
     */
    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = layoutRes
}
