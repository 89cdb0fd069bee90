package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer

/** @description 回答问题（评论）
 */
data class AddAnswerData(val answer_id: String) : NoticePopContainer()
