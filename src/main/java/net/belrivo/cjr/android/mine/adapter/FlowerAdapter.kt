/*
 * Binds a three-kind list for a flower screen. Type 1 is a top card with the flower's growth
 * stage, countdown and collect button, type 2 is a title row whose more link can be hidden, and
 * type 3 rows are history entries. Each FlowerItem carries the field its type reads, and convert
 * routes on itemType to the matching bind method. The top card links its countdown view back to
 * the owner: when the countdown reports a flower, flowerStatusChangeListener runs, and the
 * countdown's disposables are exposed through compositeDisposable so the owner can dispose of
 * them.
 */
package net.belrivo.cjr.android.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.FlowerData
import net.belrivo.cjr.android.response.bean.FlowerListData
import net.belrivo.cjr.android.views.CountDownTextView

class FlowerAdapter(list: ArrayList<FlowerItem>?) : BaseMultiItemQuickAdapter<FlowerItem, BaseViewHolder>(list), LoadMoreModule {
    /**
     * Must be assigned before a type-1 row's countdown reports, because reading an unset lateinit
     * property throws.
     */
    lateinit var flowerStatusChangeListener: () -> Unit
    /**
     * Holds the disposables of the countdown view in a type-1 row; only the adapter can set it.
     */
    var compositeDisposable: CompositeDisposable? = null; private set

    init {
        addItemType(1, R.layout.item_flower_top)
        addItemType(2, R.layout.item_flower_title)
        addItemType(3, R.layout.item_flower_list)
        // Taps on these child views go to the owner's child-click listener rather than being
        // handled here.
        addChildClickViewIds(R.id.text_flower_more,R.id.text_get_flower,R.id.text_flower_tips)
    }

    override fun convert(helper: BaseViewHolder, item: FlowerItem) {
        when (item?.itemType) {
            1 -> {
                bindFlowerItem(helper, item.data)
            }
            2 -> {
                setMoreVisible(helper, item.hasFlag())
            }
            3 -> {
                bindListItem(helper, item.bean)
            }

        }

    }

    private fun bindListItem(holder: BaseViewHolder, bean: FlowerListData.ListBean) {
        val textTitle: TextView = holder.getView(R.id.text_flower_content)
        val textTime: TextView = holder.getView(R.id.text_flower_time)
        val textGet: TextView = holder.getView(R.id.text_flower_get)
        textTitle.text = bean.typeName
        textTime.text = bean.createTime
        textGet.text = bean.scoreNum
        val attrBuilder=QMUISkinValueBuilder.acquire()
        // A consumeType of "1" picks app_skin_mine_flower as the right-hand icon; every other
        // value picks app_skin_mine_flower_expend.
        if (bean.consumeType=="1") {
            attrBuilder.textCompoundRightSrc(R.attr.app_skin_mine_flower)
        } else {
            attrBuilder.textCompoundRightSrc(R.attr.app_skin_mine_flower_expend)
        }
        // The skin value is applied before the pooled builder is handed back by release, and the
        // builder is not touched after that.
        QMUISkinHelper.setSkinValue(textGet,attrBuilder)
        attrBuilder.release()
     }

    private fun setMoreVisible(holder: BaseViewHolder, hasValue: Boolean) {
        holder.setVisible(R.id.text_flower_more, hasValue)
    }

    private fun bindFlowerItem(holder: BaseViewHolder, data: FlowerData) {
        val skinAttrs = intArrayOf(R.attr.app_skin_mine_flower_status_1, R.attr.app_skin_mine_flower_status_2, R.attr.app_skin_mine_flower_status_3, R.attr.app_skin_mine_flower_status_4, R.attr.app_skin_mine_flower_status_5, R.attr.app_skin_mine_flower_status_6)
        val flowerStatusImage:ImageView=holder.getView(R.id.image_flower_status)
        val countDowniew:CountDownTextView=holder.getView(R.id.text_flower_time)
        val textGetFlower:TextView=holder.getView(R.id.text_get_flower)
        val textHaveFlower:TextView=holder.getView(R.id.text_flower_have)

        val attrsBuiler1=QMUISkinValueBuilder.acquire()
        // flowerStep must be "1" to "6". For example, "3" maps to index 2, which is status_3,
        // while anything out of that range or not a number throws here.
        attrsBuiler1.src(skinAttrs[data.flowerStep.toInt() - 1])
        QMUISkinHelper.setSkinValue(flowerStatusImage,attrsBuiler1)
        attrsBuiler1.release()

        //花全部摘取完，更换图标，计时显示00:00，按钮不可点
        if (data.collected == "6") {
            countDowniew.setText("00:00")
            val attrsBuiler=QMUISkinValueBuilder.acquire()
            // Replaces the stage image set just above with the image at index 0.
            attrsBuiler.src(skinAttrs[0])
            QMUISkinHelper.setSkinValue(flowerStatusImage,attrsBuiler)
            attrsBuiler.release()
            textGetFlower.isEnabled=false
            //花到第6阶段，领取按钮可点
        } else if (data.flowerStep == "6") {
            countDowniew.setText("00:00")
            textGetFlower.isEnabled=true
        } else {
            countDowniew.startCountDown(data.time)
            textGetFlower.isEnabled=false
        }

        // For scoreQuantity "6" and collected "2", the card shows 2 next to /6.
        holder.setText(R.id.txt_flower_total,"/"+data.scoreQuantity)
        holder.setText(R.id.txt_flower_current_get,data.collected)
        textHaveFlower.text = data.score+"朵"
        countDowniew.setOnGetFlowerListener() {
            flowerStatusChangeListener()
        }
        // Each bind of a type-1 row replaces this reference, so it follows the most recently bound
        // countdown.
        compositeDisposable=countDowniew.compositeDisposable
    }


}
