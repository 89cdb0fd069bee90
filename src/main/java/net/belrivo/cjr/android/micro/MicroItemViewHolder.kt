/*
 * Holds the views of one micro video row and stores itself as the row's tag, so code that has only
 * the View can get the holder back.
 */
package net.belrivo.cjr.android.micro

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.lib_video.component.PrepareView

class MicroItemViewHolder(val itemView: View) : BaseViewHolder(itemView) {
    val mPlayerContainer: FrameLayout = itemView.findViewById(R.id.player_container)
    val mPrepareView:PrepareView = itemView.findViewById(R.id.prepare_view)
    /**
     * The thumbnail and duration views are looked up inside the prepare view, so their ids must be
     * in its layout and not elsewhere in the row.
     */
    val mThumb: ImageView = mPrepareView.findViewById(R.id.thumb)
    val mDurationView:TextView = mPrepareView.findViewById(R.id.txt_duration)

    val mMicroTitleView:AppCompatTextView = itemView.findViewById(R.id.txt_title)

    /**
     * MicroListAdapter sets this on each bind, and it is 0 until then.
     */
    var mPosition: Int = 0

    init {
        itemView.tag = this
    }

}
