/*
 * Binds each ProjectItemModel row of the project home list: the name, a rounded cover image, and a
 * status icon, label and text color, all chosen from projectStatus. A status of exactly "1" picks
 * the underway icon, the underway label and color_f54310. Any other value, including a null item
 * or a null status, picks the finish icon, a time-range label and colorGray9B.
 */
package net.belrivo.cjr.android.project.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.project.ProjectItemModel

/**
 * description：Project主页列表适配器
 */
class ProjectHomeAdapter(layoutResId: Int) : BaseQuickAdapter<ProjectItemModel?, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ProjectItemModel?) {
        helper.setText(R.id.txt_project_name, item?.projectName)
        helper.getView<ImageView>(R.id.img_project_cover).also {
            // Passes the holder mipmap, the cover URL and 4 to GlideUtils; a null item gives a
            // null cover URL.
            GlideUtils.loadRoundedWithThumbnail(context, R.mipmap.icon_course_holder, item?.projectCover, 4, it)
        }

        helper.setImageResource(R.id.img_project_status, if (item?.projectStatus == "1") {
            R.drawable.icon_project_status_underway
        } else {
            R.drawable.icon_project_status_finish
        })

        val statusStr = if (item?.projectStatus == "1") {
            context.getString(R.string.str_project_home_list_underway)
        } else {
            // For example, startTime "3.1" and endTime "3.9" fill the format's two slots in that
            // order.
            String.format(context.getString(R.string.str_project_home_list_time), item?.startTime, item?.endTime )
        }

        helper.setText(R.id.txt_project_status, statusStr)
        helper.setTextColor(R.id.txt_project_status, ContextCompat.getColor(context, if (item?.projectStatus == "1") {
            R.color.color_f54310
        } else {
            R.color.colorGray9B
        }))



    }
}
