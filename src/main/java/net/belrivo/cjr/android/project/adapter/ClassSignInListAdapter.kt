/*
 * Shows a class's attendance records. A type-1 header row reports check-in status, and a type-2
 * row reports sign-in status. Both rows show a success text, a mark drawable and the time only
 * when status is "1" and a time is present. Otherwise they show a no-record text and clear the
 * icon and the time.
 */
package net.belrivo.cjr.android.project.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.project.entity.ClassSignInItem

class ClassSignInListAdapter(data: MutableList<ClassSignInItem>?) :
    BaseMultiItemQuickAdapter<ClassSignInItem, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_class_sign_in_top)
        addItemType(2, R.layout.item_class_sign_in)
    }

    override fun convert(holder: BaseViewHolder, item: ClassSignInItem) {
        bindItem(holder, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ClassSignInItem?) {
        if (item != null) {
            when (item.itemType) {
                // Header rows write to txt_sign_up_status and item rows to txt_sign_in_tips. Both
                // put their time into txt_sign_in_time.
                1 -> bindSignUpStatus(
                    helper,
                    item!!.getSignInStatus(),
                    item!!.getSignInTime()
                )
                2 -> bindSignInStatus(
                    helper,
                    item!!.getSignInStatus(),
                    item!!.getSignInTime()
                )
            }
        }
    }

    private fun bindSignUpStatus(holder: BaseViewHolder, status: String?, time: String?) {
        val view = holder.getView<TextView>(R.id.txt_sign_up_status)
        // A status of "1" with a null time still falls through to the no-record branch.
        if (status == "1" && time != null) {
            view.setText("报到成功")
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.drawable_sign_in_mark,
                0,
                0,
                0
            )
            holder?.setText(R.id.txt_sign_in_time, time)
        } else {
            view.setText("无报到记录")
            // The drawable and time text are cleared because holders are reused. Without this, a
            // success row's icon and time would remain on the reused row.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            holder?.setText(R.id.txt_sign_in_time, "")
        }
    }

    /**
     * Follows the same rules as bindSignUpStatus, using the item row's tips view and sign-in
     * wording.
     */
    private fun bindSignInStatus(holder: BaseViewHolder, status: String?, time: String?) {
        val view = holder.getView<TextView>(R.id.txt_sign_in_tips)
        if (status == "1" && time != null) {
            view.setText("签到成功")
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.drawable_sign_in_mark,
                0,
                0,
                0
            )
            holder?.setText(R.id.txt_sign_in_time, time)
        } else {
            view.setText("无签到记录")
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            holder?.setText(R.id.txt_sign_in_time, "")
        }
    }
}
