package net.belrivo.cjr.android.response.bean.comment

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * @Description 获取评论详情请求返回数据
 */
data class CommentDetailData(
    val comment: CommentItem
): NoticePopContainer()
