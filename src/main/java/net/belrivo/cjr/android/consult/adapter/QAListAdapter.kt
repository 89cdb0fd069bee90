/*
 * Binds question and answer list rows from QaListEntity. All three item types share one layout and
 * differ only in what goes into txt_comment_num_time. The entity's qaCount decides whether
 * question or answer fields are used and whether the answer text is shown.
 */
package net.belrivo.cjr.android.consult.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.belrivo.cjr.android.R
import net.qa.android.consult.adapter.QaListEntity
import net.belrivo.cjr.android.response.bean.consult.QaListItem

/**
 * 问题列表adapter
 */
class QAListAdapter() : BaseMultiItemQuickAdapter<QaListEntity, BaseViewHolder>() {
    /**
     * All three types inflate item_qa_list, so only the bind step below tells them apart.
     */
    init {
        addItemType(1, R.layout.item_qa_list)
        addItemType(2, R.layout.item_qa_list)
        addItemType(3, R.layout.item_qa_list)
    }

    override fun convert(helper: BaseViewHolder, item: QaListEntity) {
        renderItem(helper, item)
    }


    private fun renderItem(
        helper: BaseViewHolder,
        item: QaListEntity?
    ) {
        if (item == null) {
            return
        }
        val qaListItem: QaListItem = item.qaListItem
        val qaType = item.qaCount

        val questionTitle = helper.getView<TextView>(R.id.txt_question_title) as TextView
        questionTitle.setText(qaListItem.title)
        // Only a qaCount of 5 shows the answer text. setGone(false) makes it visible, and every
        // other value hides it.
        if (qaType == 5) {
            helper.setGone(R.id.txt_answer, false)
            helper.setText(R.id.txt_answer, qaListItem.content)
        } else {
            helper.setGone(R.id.txt_answer, true)
        }

        when (item.itemType) {
            1 -> {
                var answerOrCommentNum: String
                // Type 1 shows a count together with a time. Question rows use answer_num and
                // question_time; all other rows use comment_num and answer_time.
                answerOrCommentNum = if (qaType == QaListEntity.TYPE_QA_QUESTION)
                    context
                        .getString(R.string.str_answer_num_time, qaListItem.answer_num, qaListItem.question_time) else
                    context
                        .getString(R.string.str_comment_num_time, qaListItem.comment_num, qaListItem.answer_time)
                helper.setText(R.id.txt_comment_num_time, answerOrCommentNum)
            }

            // Types 2 and 3 show only the time, chosen by the same question-or-answer rule.
            2 -> {
                val time =
                    if (qaType == QaListEntity.TYPE_QA_QUESTION) qaListItem.question_time else qaListItem.answer_time
                helper.setText(R.id.txt_comment_num_time, time)
            }

            3 -> {
                val time =
                    if (qaType == QaListEntity.TYPE_QA_QUESTION) qaListItem.question_time else qaListItem.answer_time
                helper.setText(R.id.txt_comment_num_time, time)
            }
        }
    }
}
