/*
 * Wraps either a comment or a reply for AllReplyAdapter. Each constructor sets itemType and
 * exactly one payload and leaves the other null, and the type constants choose the layout.
 */
package net.belrivo.cjr.android.course.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.CommentItem
import net.belrivo.cjr.android.response.bean.ReplyItem

class CommentReplyItem : MultiItemEntity {
  var commentItem: CommentItem? = null
    private set

  var replyItem: ReplyItem? = null
    private set
  override var itemType = 0

  constructor(itemType: Int, commentItem: CommentItem) : super() {
    this.itemType = itemType
    this.commentItem = commentItem
  }

  constructor(type: Int, replyItem: ReplyItem) : super() {
    this.itemType = type
    this.replyItem = replyItem
  }

  companion object {
    const val TYPE_COMMENT = 0
    const val TYPE_REPLY = 1
  }
}
