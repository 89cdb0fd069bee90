/*
 * Binds MicroItem data into MicroItemViewHolder rows: title, duration, thumbnail and the item's
 * list position. Clicks on start_play are routed as child clicks, so the owning screen handles
 * playback.
 */
package net.belrivo.cjr.android.micro

import androidx.core.content.ContextCompat
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.micro.MicroItem

class MicroListAdapter(layoutResId: Int) : BaseQuickAdapter<MicroItem, MicroItemViewHolder>(layoutResId) {

    init {
        addChildClickViewIds(R.id.start_play)
    }

    override fun convert(holder: MicroItemViewHolder, item: MicroItem) {
        bindItem(holder, item)
    }

    /**
     * Every field is reset on each bind because holders are reused across items.
     */
    protected fun bindItem(helper: MicroItemViewHolder, item: MicroItem?) {
        if (item == null)
            return
        helper.mPrepareView.setStartPlayEnabled(true)

        helper.mMicroTitleView.text = item?.name
        helper.mDurationView.text = item?.videoTime
        helper.mDurationView.background = ContextCompat.getDrawable(context, R.drawable.drawable_black_top_left_corner_five_bg)
        GlideUtils.loadIfViewPresent(context, R.drawable.icon_course_holder, item.cover, helper.mThumb)

        // The position is found by looking the item up in the adapter's data rather than read from
        // the holder.
        helper.mPosition = getItemPosition(item)
    }
}
