package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * des:提交成功后的问题id
 */
data class QuestionAddData(
    val question_id:String
):NoticePopContainer()
