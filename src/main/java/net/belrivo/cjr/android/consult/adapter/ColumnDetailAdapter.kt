/*
 * Binds the rows of a column detail list from QuestionEntity items: a hot-topic row with up to
 * three linked titles, a section title, question rows with an optional image strip and one answer
 * preview, and an empty-state row. convert hands each row to renderItem, which picks a render
 * method by itemType. renderQuestion then calls setupImages and renderAnswer for the parts below
 * the title. Taps on topic titles pass routing to LoginUtils.requireLogin. Taps on images go to
 * the listener field, which is read at click time, so setListener can be called before or after
 * rows bind.
 */
package net.belrivo.cjr.android.consult.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.CenteredImageSpan
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.belrivo.cjr.android.R
import net.qa.android.consult.adapter.QuestionEntity
import net.belrivo.cjr.android.scheme.SchemeRouter
import net.belrivo.cjr.android.response.bean.ModelItem
import net.belrivo.cjr.android.response.bean.consult.AnswerData
import net.belrivo.cjr.android.response.bean.consult.QAImgItem
import net.belrivo.cjr.android.response.bean.consult.QuestionItem
import net.ralmevio.android.utils.LoginUtils
import net.ralmevio.android.utils.ScreenUtils2

/**
 * 专栏详情adapter
 */
class ColumnDetailAdapter : BaseMultiItemQuickAdapter<QuestionEntity, BaseViewHolder>() {
    /**
     * Receives question taps from image strips. It stays null until setListener is called, and
     * while it is null those taps do nothing.
     */
    private var listener: OnQuestionClickListener? = null

    /**
     * These type ids must match the itemType values of the QuestionEntity rows. Clicks on
     * cl_big_img and btn_topic_more are not handled here; they reach the adapter's item-child
     * click listener.
     */
    init {
        addItemType(1, R.layout.item_hot_topic)
        addItemType(2, R.layout.item_common_list_title)
        addItemType(3, R.layout.item_question_layout)
        addItemType(5, R.layout.item_empty_layout)
        addChildClickViewIds(R.id.cl_big_img, R.id.btn_topic_more)
    }

    override fun convert(helper: BaseViewHolder, item: QuestionEntity) {
        renderItem(helper, item)
    }

    fun setListener(listener: OnQuestionClickListener) {
        this.listener = listener
    }


    /**
     * A null row returns early and leaves the view as it was last bound.
     */
    private fun renderItem(helper: BaseViewHolder, item: QuestionEntity?) {
        if (item == null) {
            return
        }

        when (item.itemType) {
            1 -> renderHotTopics(
                helper,
                item.modelList
            )

            2 -> {
                //问答 title
                val title = helper.getView<TextView>(R.id.txt_common_title) as TextView
                title.setText(context.getString(R.string.str_question_list))
            }

            3 -> renderQuestion(helper, item.questionItem)
            5 -> {
                // The empty-state row reads questionCount as a drawable resource id. If it is
                // null, the row keeps whatever text and icon the recycled view last showed.
                val resId = item.questionCount ?: return
                val tvEmpty = helper.getView<TextView>(R.id.tv_empty_text) as TextView
                tvEmpty.setText(item.questionTitle)
                // The four arguments are left, top, right and bottom, so the icon is drawn above
                // the empty-state text.
                tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
            }
        }
    }

    /**
     * render 热门话题
     */
    private fun renderHotTopics(
        helper: BaseViewHolder,
        topic: List<ModelItem>?
    ) {
        // The 20dp top margin is converted to pixels, for example 40px at density 2. It is set
        // before the empty check, so an empty topic list still gets the margin. The cast expects
        // cl_hot_topic to be the item's root view.
        val layoutParams = helper.getView<ConstraintLayout>(R.id.cl_hot_topic)
            .layoutParams as RecyclerView.LayoutParams
        layoutParams.topMargin = ScreenUtils2.dpToPx(20f).toInt()
        if (topic.isNullOrEmpty()) {
            return
        }
        val tvFirst =
            helper.getView<AppCompatTextView>(R.id.txt_hot_topic_first) as AppCompatTextView
        val tvSecond =
            helper.getView<AppCompatTextView>(R.id.txt_hot_topic_second) as AppCompatTextView
        val tvThird =
            helper.getView<AppCompatTextView>(R.id.txt_hot_topic_third) as AppCompatTextView
        // Visibility and text are set only for sizes 1, 2 and 3. With two topics, the first two
        // views show titles and the third is GONE.
        when (topic.size) {
            1 -> {
                tvFirst.setVisibility(View.VISIBLE)
                tvFirst.setText(topic.get(0).itemTitle)
                tvSecond.setVisibility(View.GONE)
                tvThird.setVisibility(View.GONE)
            }

            2 -> {
                tvFirst.setVisibility(View.VISIBLE)
                tvFirst.setText(topic.get(0).itemTitle)
                tvSecond.setVisibility(View.VISIBLE)
                tvSecond.setText(topic.get(1).itemTitle)
                tvThird.setVisibility(View.GONE)
            }

            3 -> {
                tvFirst.setVisibility(View.VISIBLE)
                tvFirst.setText(topic.get(0).itemTitle)
                tvSecond.setVisibility(View.VISIBLE)
                tvSecond.setText(topic.get(1).itemTitle)
                tvThird.setVisibility(View.VISIBLE)
                tvThird.setText(topic.get(2).itemTitle)
            }
        }
        // All three views always get a listener, but a GONE view receives no taps, so topic.get(1)
        // and topic.get(2) only run when that view is shown. Routing of the topic's scheme is
        // passed as the block to LoginUtils.requireLogin.
        tvFirst.setOnClickListener(View.OnClickListener {
            LoginUtils.requireLogin(
                context
            ) { SchemeRouter.route(context, topic.get(0).scheme) }
        })
        tvSecond.setOnClickListener(View.OnClickListener {
            LoginUtils.requireLogin(
                context
            ) { SchemeRouter.route(context, topic.get(1).scheme) }
        })
        tvThird.setOnClickListener(View.OnClickListener {
            LoginUtils.requireLogin(
                context
            ) { SchemeRouter.route(context, topic.get(2).scheme) }
        })
    }


    /**
     * render 问答列表
     */
    private fun renderQuestion(
        helper: BaseViewHolder,
        question: QuestionItem?
    ) {
        // A null question leaves the row as last bound.
        if (question == null) {
            return
        }
        //问题标题
        helper.setText(R.id.txt_question_title, question.title)
        val imgRoot = helper.getView<RecyclerView>(R.id.img_root) as RecyclerView
        //图片列表
        val imgs = question.imgs
        // A null or empty image list hides the whole strip. Because views are recycled, the
        // strip's visibility must be set on every bind.
        if (imgs.isNullOrEmpty()) {
            //没有图片
            imgRoot.setVisibility(View.GONE)
        } else {
            //有图片
            imgRoot.setVisibility(View.VISIBLE)
            // The question itself is passed along so that image taps can report it to the
            // listener.
            setupImages(imgRoot, imgs, question)
        }
        //问答下展示的回答
        val answerData = question.answer
        // This is called even when the answer is null, so that renderAnswer can hide the answer
        // area.
        renderAnswer(helper, answerData)
    }

    /**
     * render 问答下的回答
     */
    private fun renderAnswer(
        helper: BaseViewHolder,
        answerData: AnswerData?
    ) {
        val answerView = helper.getView<View>(R.id.answer_view) as View
        // The answer block shows only when the data, a non-empty answer_id and user_info are all
        // present. If any one is missing, the whole block is hidden.
        if (answerData == null || TextUtils.isEmpty(answerData.answer_id) || answerData.user_info == null) {
            answerView.setVisibility(View.GONE)
        } else {
            answerView.setVisibility(View.VISIBLE)
            val ivAvatar =
                helper.getView<AppCompatImageView>(R.id.img_avatar) as AppCompatImageView
            GlideUtils.loadCircle(
                context,
                R.mipmap.icon_logout_avatar,
                answerData.user_info.avatar,
                ivAvatar
            )
            helper.setText(R.id.txt_user_name, answerData.user_info.nickName)
            helper.setText(R.id.txt_user_tag, answerData.user_info.title)
            //回答文本，最佳回答前显示标识
            val answerContent =
                helper.getView<AppCompatTextView>(R.id.txt_answer) as AppCompatTextView
            // TextUtils.equals is null-safe, so a null is_best simply takes the plain-text branch.
            if (TextUtils.equals(answerData.is_best, "1")) {
                // Two spaces are prepended, and the span covers index 0 to 1. The badge image
                // replaces the first space and the second space separates it from the text. For
                // example, "Yes" becomes "  Yes", with the badge at index 0.
                val spannableString = SpannableString("  " + answerData.content)
                val centeredImageSpan =
                    CenteredImageSpan(context, R.drawable.drawable_answer_best)
                spannableString.setSpan(
                    centeredImageSpan,
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                answerContent.setText(spannableString)
            } else {
                answerContent.setText(answerData.content)
            }
            // Fills the like and comment counts into the str_answer_like_comment_num format
            // string, in that order.
            helper.setText(
                R.id.txt_praise_comment_num,
                context.getString(
                    R.string.str_answer_like_comment_num,
                    answerData.likeNum,
                    answerData.commentNum
                )
            )
        }
    }


    /**
     * 渲染图片区域
     */
    private fun setupImages(
        imgRoot: RecyclerView,
        imgs: List<String>,
        item: QuestionItem
    ) {

        // Each bind creates a new image adapter and a horizontal layout manager, so no data from
        // an earlier question is carried into a recycled strip.
        val imgAdapter = QAListImgAdapter(R.layout.item_qa_img)
        imgRoot.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        imgRoot.adapter = imgAdapter
        // Exactly three images are added as three items with false. Any other count adds only the
        // first image, with true. For example, two images give one item.
        if (imgs.size == 3) {
            for (img in imgs) {
                imgAdapter.addData(QAImgItem(img, false))
            }
        } else {
            imgAdapter.addData(QAImgItem(imgs.get(0), true))
        }
        // A tap on any image reports the whole question, not the position that was tapped.
        imgAdapter.setOnItemClickListener { adapter, view, position ->
            if (listener != null) {
                listener?.onQuestionClick(item)
            }
        }
    }
}
