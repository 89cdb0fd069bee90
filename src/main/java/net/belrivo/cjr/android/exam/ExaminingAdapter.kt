/*
 * Binds the exam list's rows by view type: 16 is the question header, 17 a text option, 18 a
 * picture option, 19 a text-plus-picture option, and any other type a bottom spacer. Each option
 * binder takes one of two paths. While selectedOids is empty it draws the option fully from its
 * bean and uses isChecked for the highlight. Once selectedOids has entries it only recolors the
 * highlight, comparing the option's oid with selectedOids and clickId. Type-19 rows also report
 * their measured content height through onTextPicContentHeightListener, which must be assigned
 * before such rows are laid out.
 */
package net.belrivo.cjr.android.exam

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.ExamData.QuestionInfoBean.OptionBean
import net.ralmevio.android.utils.CollectionUtils
import net.ralmevio.android.utils.ScreenUtils2

class ExaminingAdapter(datas: ArrayList<ExamItem>?) : BaseMultiItemQuickAdapter<ExamItem, BaseViewHolder>(datas) {

    private var answerStatusView: ImageView? = null
    /**
     * Holds the oids of the options to highlight; a non-empty list switches every option binder to
     * the highlight-only path.
     */
    private val selectedOids = ArrayList<String>()
    /**
     * Holds the oid of the option just tapped, set through setClickId; it is consulted only when
     * exactly one oid is selected.
     */
    private var clickId: String = ""
    /**
     * Receives the measured content height of a type-19 row whose extra is 0; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var onTextPicContentHeightListener: (h: Int) -> Unit

    /**
     * These layout ids must match the itemType values that ExamItem carries, because bindItem
     * switches on the same numbers.
     */
    init {
        addItemType(16, R.layout.item_examining_question)
        addItemType(17, R.layout.item_examining_option_text)
        addItemType(18, R.layout.item_examining_option_pic)
        addItemType(19, R.layout.item_examining_option_text_pic)
        // Taps on the text-option and picture-option roots go to the adapter's child-click
        // listener rather than its item-click listener.
        addChildClickViewIds(R.id.root_examining_text_question_answer, R.id.root_examining_image_question_answer)
    }

    override fun convert(helper: BaseViewHolder, item: ExamItem) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ExamItem?) {
        if (null == item) {
            return
        }
        val type = item.itemType
        val question = item.question
        val optionBean = item.optionBean
        val emptyHeight = item.index
        val extra = item.extra
        // Each branch uses only the field that its type fills. A type-19 row passes extra as its
        // fixed content height, and unregistered types fall through to the spacer, which uses
        // index.
        when (type) {
            16 -> bindQuestion(helper, question)
            17 -> bindTextOption(helper, optionBean)
            18 -> bindPicOption(helper, optionBean)
            19 -> bindTextPicOption(helper, optionBean, extra)
            else -> bindEmptyItem(helper, emptyHeight)
        }
    }

    /**
     * 绑定最后一项的底部占位
     *
     * @param helper
     * @param emptyHeight
     */
    private fun bindEmptyItem(helper: BaseViewHolder, emptyHeight: Int) {
        // The spacer's height is set in pixels straight from the item's index, so an index of 0
        // collapses it.
        val emptyLayout = helper.getView<LinearLayout>(R.id.root_examining_empty)
        val layoutParams: ViewGroup.LayoutParams = emptyLayout.getLayoutParams()
        layoutParams.height = emptyHeight
        emptyLayout.setLayoutParams(layoutParams)
    }

    /**
     * 绑定文本+图片选项
     *
     * @param helper
     * @param optionBean
     * @param fixedContentHeight
     */
    private fun bindTextPicOption(helper: BaseViewHolder, optionBean: OptionBean?, fixedContentHeight: Int) {
        if (optionBean == null) {
            return
        }
        val rootTextPicOption: ConstraintLayout = helper.getView(R.id.root_examining_text_pic_option)
        val ivTextPicOption: ImageView = helper.getView(R.id.iv_examining_text_pic_option)
        val tvOptionContent: TextView = helper.getView(R.id.tv_examining_text_pic_option_content)
        val txtAnswerTips: TextView = helper.getView(R.id.txt_answer_tips)
        // With selections present only the background is recolored, so the text, image, margins
        // and height keep whatever the recycled view last showed.
        if (!CollectionUtils.isEmpty(selectedOids)) {
            highlightTextOption(optionBean.oid, rootTextPicOption)
        } else {
            txtAnswerTips.setText(optionBean.optionOrder)
            val constraintLayoutParams: ConstraintLayout.LayoutParams = rootTextPicOption.layoutParams as ConstraintLayout.LayoutParams
            // Odd layout positions get 20dp on the left and 10dp on the right, and even positions
            // the reverse; for example, position 3 gets left 20dp and right 10dp.
            if (helper.getLayoutPosition() % 2 != 0) {
                constraintLayoutParams.leftMargin = ScreenUtils2.dpToPx(20f).toInt()
                constraintLayoutParams.rightMargin = ScreenUtils2.dpToPx(10f).toInt()
            } else {
                constraintLayoutParams.leftMargin = ScreenUtils2.dpToPx(10f).toInt()
                constraintLayoutParams.rightMargin = ScreenUtils2.dpToPx(20f).toInt()
            }
            tvOptionContent.setText(optionBean.desc)
            when {
                optionBean.isChecked -> rootTextPicOption.setBackground(ContextCompat.getDrawable(context, R.drawable.brown_yellow_6))
                else -> rootTextPicOption.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_shape_6))
            }
            GlideUtils.loadBorderedRounded(context, R.mipmap.icon_exam_corner_bg, optionBean.content, ScreenUtils2.dpToPx(6f).toInt(), ivTextPicOption)
            val vtoContent: ViewTreeObserver = tvOptionContent.getViewTreeObserver()
            // A positive fixedContentHeight pins the text's height, while 0 lets it wrap so the
            // listener below can measure it.
            if (fixedContentHeight > 0) {
                val contentConstraintLayoutParams = tvOptionContent.layoutParams as ConstraintLayout.LayoutParams
                contentConstraintLayoutParams.height = fixedContentHeight
                tvOptionContent.setLayoutParams(contentConstraintLayoutParams)
            } else {
                val contentConstraintLayoutParams = tvOptionContent.layoutParams as ConstraintLayout.LayoutParams
                contentConstraintLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                tvOptionContent.setLayoutParams(contentConstraintLayoutParams)
            }
            // The listener removes itself on its first layout pass, so it fires once per bind. The
            // isAlive check guards against removing from a dead observer, which throws. The
            // wrapped height is reported only when no fixed height was given.
            vtoContent.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (tvOptionContent.getViewTreeObserver().isAlive()) {
                        tvOptionContent.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        if (fixedContentHeight == 0) {
                            onTextPicContentHeightListener.invoke(tvOptionContent.measuredHeight)
                        }
                    }
                }
            })
        }
    }

    /**
     * 绑定图片选项item
     *
     * @param helper
     * @param optionBean
     */
    private fun bindPicOption(helper: BaseViewHolder, optionBean: OptionBean?) {
        if (optionBean == null) {
            return
        }
        val picOptionResult: ImageView = helper.getView(R.id.iv_examining_result)
        val picOption = helper.getView<ImageView>(R.id.iv_examining_question_answer)
        val txtAnswerTips: TextView = helper.getView(R.id.txt_answer_tips)
        // oid is force-unwrapped here, so once selections exist a bean without an oid throws.
        if (!CollectionUtils.isEmpty(selectedOids)) {
            highlightPicOption(optionBean.oid!!, picOptionResult)
        } else {
            txtAnswerTips.setText(optionBean.optionOrder)
            // The result overlay is hidden first and shown again below only for a checked option,
            // which also gets the brown frame; an unchecked option gets no drawable.
            picOptionResult.setVisibility(View.GONE)
            val constraintLayoutParams = picOption.layoutParams as ConstraintLayout.LayoutParams
            if (helper.getLayoutPosition() % 2 != 0) {
                constraintLayoutParams.leftMargin = ScreenUtils2.dpToPx(20f).toInt()
                constraintLayoutParams.rightMargin = ScreenUtils2.dpToPx(10f).toInt()
            } else {
                constraintLayoutParams.leftMargin = ScreenUtils2.dpToPx(10f).toInt()
                constraintLayoutParams.rightMargin = ScreenUtils2.dpToPx(20f).toInt()
            }
            helper.setVisible(R.id.iv_examining_result, optionBean.isChecked)
            when {
                optionBean.isChecked -> picOptionResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_color_brown_line_bg))
                else -> picOptionResult.setImageDrawable(null)
            }
            GlideUtils.loadRoundedWithThumbnail(context, R.mipmap.icon_exam_corner_bg, optionBean.content, 11, picOption)
        }
    }

    /**
     * 绑定文本选项item
     *
     * @param helper
     * @param optionBean
     */
    private fun bindTextOption(helper: BaseViewHolder, optionBean: OptionBean?) {
        if (optionBean == null) {
            return
        }
        val rootTextOption: ConstraintLayout = helper.getView(R.id.root_examining_text_question_answer)
        val txtAnswerTips: TextView = helper.getView(R.id.txt_answer_tips)
        // Same split as the other binders: highlight-only while selections exist, and otherwise
        // the content, order label and isChecked background.
        if (!CollectionUtils.isEmpty(selectedOids)) {
            highlightTextOption(optionBean.oid, rootTextOption)
        } else {
            helper.setText(R.id.tv_examining_question_answer, optionBean.content)
            txtAnswerTips.setText(optionBean.optionOrder)
            when {
                optionBean.isChecked -> rootTextOption.setBackground(ContextCompat.getDrawable(context, R.drawable.brown_yellow_6))
                else -> rootTextOption.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_shape_6))
            }
        }
    }

    /**
     * 高亮文本选项
     *
     * @param oid
     * @param rootTextOption
     */
    private fun highlightTextOption(oid: String, rootTextOption: ConstraintLayout) {
        // Callers reach this only with a non-empty selectedOids, so selectedOids[0] below is in
        // range. With several oids selected, the loop marks the first match and stops, and a
        // non-matching option's background is left as it was.
        if (selectedOids.size > 1) {
            var i = 0
            val size = selectedOids.size - 1
            while (i <= size) {
                if (selectedOids[i] == oid) {
                    rootTextOption.setBackground(ContextCompat.getDrawable(context, R.drawable.brown_yellow_6))
                    break
                }
                ++i
            }
        } else {
            // With one oid selected, the just-tapped option is highlighted only if it is that oid,
            // and any other option is highlighted on a match and grayed otherwise. For example,
            // with selectedOids = [b] and clickId = b, option b turns highlighted and option a
            // turns gray.
            if (oid == clickId) { //刚点击
                if (oid == selectedOids[0]) {
                    rootTextOption.setBackground(ContextCompat.getDrawable(context, R.drawable.brown_yellow_6))
                }
            } else {
                if (oid == selectedOids[0]) {
                    rootTextOption.setBackground(ContextCompat.getDrawable(context, R.drawable.brown_yellow_6))
                } else {
                    rootTextOption.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_shape_6))
                }
            }
        }
    }

    /**
     * 高亮图片选项
     *
     * @param oid
     * @param picOptionResult
     */
    private fun highlightPicOption(oid: String, picOptionResult: ImageView) {
        // The overlay is made visible first. It then follows the same matching rules as
        // highlightTextOption, with the brown frame drawable in place of the highlighted
        // background and null in place of the gray one.
        picOptionResult.setVisibility(View.VISIBLE)
        if (selectedOids.size > 1) {
            var i = 0
            val size = selectedOids.size - 1
            while (i <= size) {
                if (selectedOids[i] == oid) {
                    picOptionResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_color_brown_line_bg))
                    break
                }
                ++i
            }
        } else {
            if (oid == clickId) { //刚点击
                if (oid == selectedOids[0]) {
                    picOptionResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_color_brown_line_bg))
                }
            } else {
                if (oid == selectedOids[0]) {
                    picOptionResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_color_brown_line_bg))
                } else {
                    picOptionResult.setImageDrawable(null)
                }
            }
        }
    }

    private fun bindQuestion(helper: BaseViewHolder, question: String?) {
        if (question != null) {
            helper.setText(R.id.tv_question_title, question)
        }
        // Keeps the status view of the most recently bound question and hides it; each question
        // bind replaces the reference.
        answerStatusView = helper.getView(R.id.img_answer_status)
        answerStatusView!!.setVisibility(View.GONE)
    }

    /**
     * Emptying the list returns option binds to the full-draw path driven by isChecked; visible
     * rows change only after the adapter is notified.
     */
    fun clearSelection() {
        selectedOids.clear()
    }

    /**
     * The value is only stored here and takes effect on the rows' next bind.
     */
    fun setClickId(clickId: String) {
        this.clickId = clickId
    }
}
