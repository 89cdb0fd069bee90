/*
 * Callback for a tap on a question; it receives the tapped QuestionItem.
 */
package net.belrivo.cjr.android.consult.adapter

import net.belrivo.cjr.android.response.bean.consult.QuestionItem

/**
 * 问题的点击事件
 */
public interface OnQuestionClickListener {
    fun onQuestionClick(item: QuestionItem)
}
