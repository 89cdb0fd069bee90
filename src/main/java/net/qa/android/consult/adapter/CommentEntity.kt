/*
 * Row model for a multi-type answer-detail list, where itemType picks the row layout. Every
 * constructor chains to the single-argument one, so itemType is set once. Only the fields of the
 * chosen constructor are filled, and the rest stay null.
 */
package net.qa.android.consult.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.SuperRec
import net.belrivo.cjr.android.response.bean.comment.CommentItem
import net.belrivo.cjr.android.response.bean.consult.AnswerDetailData

class CommentEntity : MultiItemEntity {
    override var itemType: Int = 1
        private set
    var emptyStr: String? = null
        private set
    var answerCount: Int? = null
        private set

    var superRec: SuperRec? = null
        private set
    var answerStatus: String? = null
        private set
    var answerJump: String? = null
        private set

    var commentTotal: String? = null
        private set

    var commentItem: CommentItem? = null
        private set

    var answerDetail: AnswerDetailData? = null
        private set

    companion object {}

    constructor(itemType: Int) {
        this.itemType = itemType
    }

    constructor(itemType: Int, emptyStr: String, answerCount: Int) : this(itemType) {
        this.emptyStr = emptyStr
        this.answerCount = answerCount
    }

    /**
     * A null answerJump selects this overload rather than the emptyStr one, because null cannot be
     * an Int: CommentEntity(t, "x", null) sets answerStatus.
     */
    constructor(itemType: Int, answerStatus: String, answerJump: String?) : this(itemType) {
        this.answerStatus = answerStatus
        this.answerJump = answerJump
    }

    /**
     * A null superRec with a String total resolves here, because the other two three-argument
     * overloads require a non-null String as their second argument.
     */
    constructor(itemType: Int, superRec: SuperRec?, commentTotal: String) : this(itemType) {
        this.superRec = superRec
        this.commentTotal = commentTotal
    }

    constructor(itemType: Int, commentItem: CommentItem) : this(itemType) {
        this.commentItem = commentItem
    }

    constructor(itemType: Int, answerData: AnswerDetailData) : this(itemType) {
        this.answerDetail = answerData
    }

}
