/*
 * Renders a question feed that mixes answered questions (type 1) and unanswered ones (type 3).
 * Rows show a title, an optional horizontal image strip, and an answer block with author, text,
 * best-answer badge and like/comment counts. Each bound row gets its own QAListImgAdapter for the
 * images. Taps on those images go to the OnQuestionClickListener set through
 * setQuestionClickListener. Taps on the answer button, the big image area and the title go through
 * the base adapter's child click mechanism instead.
 */
package net.belrivo.cjr.android.consult.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.CenteredImageSpan
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.consult.AnswerData
import net.belrivo.cjr.android.response.bean.consult.QAImgItem
import net.belrivo.cjr.android.response.bean.consult.QuestionItem
import net.qa.android.consult.adapter.QuestionItemEntity

public class QuestionListAdapter : BaseMultiItemQuickAdapter<QuestionItemEntity,BaseViewHolder>(){
    private var questionClickListener: OnQuestionClickListener ?= null
    init {
        addItemType(1, R.layout.item_question_layout)
        addItemType(3, R.layout.item_question_no_answer)
        // Views listed here report taps through the base adapter's child click listener, not
        // through questionClickListener.
        addChildClickViewIds(R.id.btn_answer,R.id.cl_big_img,R.id.txt_question_title)
    }

    override fun convert(helper: BaseViewHolder, item: QuestionItemEntity) {
        convertItem(helper,item)
    }
    protected fun convertItem(helper: BaseViewHolder, item: QuestionItemEntity?){
        if(item == null){
            return
        }
        // An itemType other than 1 or 3 leaves the row unbound.
        when(item.itemType){
            1 -> convertQuestion(helper, item.questionItem)
            3 -> convertNoAnswer(helper, item.questionItem)
        }
    }
    private fun convertNoAnswer(helper: BaseViewHolder, item: QuestionItem){
        helper.setText(R.id.txt_question_title,item.title)
    }
    private fun convertQuestion(helper: BaseViewHolder, item: QuestionItem){
        //设置问题标题
        helper.setText(R.id.txt_question_title,item.title)
        //设置问题所属图片
        val imgRootView = helper.getView<RecyclerView>(R.id.img_root)
        val imgList = item.imgs
        // The strip is hidden for a null or empty list, which also keeps setupImages' imgs[0]
        // access from failing.
        if(imgList != null && imgList.isNotEmpty()){
            imgRootView.visibility = View.VISIBLE
            setupImages(imgRootView,imgList,item)
        } else {
            imgRootView.visibility = View.GONE
        }
        //设置回答
        convertAnswer(helper,item.answer)
    }
    private fun convertAnswer(helper: BaseViewHolder, data: AnswerData?){
        val answerRootView = helper.getView<View>(R.id.answer_view)
        // The answer block shows only when there is an answer with a non-empty answer_id and a
        // user. Setting VISIBLE in the other branch undoes a GONE left by an earlier bind of a
        // recycled row.
        if(data == null || TextUtils.isEmpty(data.answer_id) || data.user_info == null){
            answerRootView.visibility = View.GONE
            return
        } else {
            answerRootView.visibility = View.VISIBLE
        }
        //设置用户头像
        val userAvatarView = helper.getView<AppCompatImageView>(R.id.img_avatar)
        GlideUtils.loadCircle(context,R.mipmap.icon_logout_avatar,data.user_info.avatar,userAvatarView)
        //设置用户昵称
        helper.setText(R.id.txt_user_nickname,data.user_info.nickName)
        helper.setText(R.id.txt_user_tag,data.user_info.title)
        //设置回复的文本
        val answerTextView = helper.getView<AppCompatTextView>(R.id.txt_answer)
        if(TextUtils.equals(data.is_best,"1")){
            //最佳回复
            val sb = SpannableString("  " + data.content)
            val centerImageSpan = CenteredImageSpan(context, R.drawable.drawable_answer_best)
            sb.setSpan(centerImageSpan,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            answerTextView.text = sb
        } else {
            //普通回复
            answerTextView.text = data.content
        }
        //设置点赞数和评论数
        val tipFormat = context.getString(R.string.str_answer_like_comment_num)
        // The string resource supplies the format; likeNum and commentNum fill its two
        // placeholders in that order.
        val tipStr = java.lang.String.format(tipFormat,data.likeNum,data.commentNum)
        helper.setText(R.id.txt_praise_comment_num,tipStr)
    }
    private fun setupImages(view: RecyclerView,imgs: List<String>,item: QuestionItem){
        // A fresh adapter and layout manager are attached on every bind, so no images carry over
        // from a recycled row.
        val imgAdapter = QAListImgAdapter(R.layout.item_qa_img)
        view.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        view.adapter = imgAdapter
        //显示图片
        if(imgs.size == 3){
            //小图
            for (img in imgs){
                val imgItem = QAImgItem(img,false)
                imgAdapter.addData(imgItem)
            }
        } else {
            //大图
            val imgItem = QAImgItem(imgs[0],true)
            imgAdapter.addData(imgItem)
        }
        //图片的点击事件
        imgAdapter.setOnItemClickListener { adapter, view, position ->
            questionClickListener?.onQuestionClick(item)
        }
    }
    fun setQuestionClickListener(listener: OnQuestionClickListener){
        this.questionClickListener = listener
    }
}
