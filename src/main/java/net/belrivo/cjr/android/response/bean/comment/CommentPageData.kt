package net.belrivo.cjr.android.response.bean.comment

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * @Description 获取评论分页返回数据
 */
data class CommentPageData(
    @SerializedName("list")
    val commentList: List<CommentItem>?,
    val total: String,
    val page: String,
    val size: String
) : NoticePopContainer()
