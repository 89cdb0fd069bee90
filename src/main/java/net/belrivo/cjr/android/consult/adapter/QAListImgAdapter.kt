/*
 * Binds image tiles in a question's picture strip. Each QAImgItem is sized from the screen width
 * as either one wide image or a one-third-width thumbnail. The tile is then loaded with a matching
 * placeholder through GlideUtils. QuestionListAdapter builds these items and decides which size
 * applies.
 */
package net.belrivo.cjr.android.consult.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.ralmevio.android.utils.ScreenUtils2
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.consult.QAImgItem

/**
 * 答疑--图片适配器
 */
public class QAListImgAdapter(private val layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    /**
     * The cast throws if the list holds anything other than a QAImgItem.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        convertImage(helper, item as QAImgItem)
    }

    protected fun convertImage(helper: BaseViewHolder, item: QAImgItem?) {
        if(item == null){
            return
        }
        val imgView = helper.getView<AppCompatImageView>(R.id.img_qa_list)
        val screenWidth = ScreenUtils2.getScreenWidth(context)
        //设置大图或者小图
        val layoutParams = imgView.layoutParams as ConstraintLayout.LayoutParams
        val width: Int
        val height: Int
        val placeHolderId: Int
        // Example for a 1080 px wide screen where 28dp is 84 px: width is 996 and height is
        // 996*175/347, which is 502 after integer division.
        if (item.isBigImg) {
            width = (screenWidth - ScreenUtils2.dpToPx(28f)).toInt()
            height = width * 175 / 347
            placeHolderId = R.drawable.icon_course_holder
        } else {
            // Three tiles share the row. Where 38dp is 114 px, width is (1080-114)/3 = 322 and
            // height is 322*85/114 = 240.
            width = ((screenWidth - ScreenUtils2.dpToPx(38f))/3).toInt()
            height = width * 85 / 114
            placeHolderId = R.drawable.drawable_square_holder
        }
        layoutParams.width = width
        layoutParams.height = height
        GlideUtils.loadRoundedWithThumbnail(context, placeHolderId, item.imgUrl, 5, imgView)
    }
}
