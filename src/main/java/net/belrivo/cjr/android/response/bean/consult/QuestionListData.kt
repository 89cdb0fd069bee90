package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * desc   : 问题列表data
 */
data class QuestionListData(
    val total: String,
    val list: List<QuestionItem>?,
    val page: String,
    val size: String
) : NoticePopContainer()
