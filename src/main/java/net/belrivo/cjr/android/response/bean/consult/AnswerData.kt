package net.belrivo.cjr.android.response.bean.consult

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer
import net.belrivo.cjr.android.response.bean.UserInfoItem

/**
 * @description 回答列表详情
 */
data class AnswerData(val answer_id: String, val user_info: UserInfoItem?, val is_best: String,
                      val likeNum: String, val commentNum: String, val content: String,
                      val ceate_time: String, val question_id: String,
                      @SerializedName(alternate = ["title"], value = "question_title")
                      val question_title: String) : NoticePopContainer()
