package net.belrivo.cjr.android.response.bean.consult

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer
import net.belrivo.cjr.android.response.bean.ShareItem
import net.belrivo.cjr.android.response.bean.SuperRec
import net.belrivo.cjr.android.response.bean.UserInfoItem

/**
 * @description 回答问题详情
 */
data class AnswerDetailData(val answer_id: String, val content: String, val my_answer_id: String,
                            val reject_reason: String, var is_best: String,
                            var question: QuestionItem?, val user_info: UserInfoItem?,
                            val ceate_time: String, var user_status: String, val question_status: String,
                            val rel_data: RelData, val comment_num: String,
                            val like_num: String, @SerializedName(alternate = ["islike"], value = "is_like")
                            val is_like: String, val answer_status: String,
                            val superRec: SuperRec, val share: ShareItem?) : NoticePopContainer()
