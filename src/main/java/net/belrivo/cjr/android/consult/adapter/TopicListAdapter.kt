/*
 * Binds a topic row with its title, its question and follower counts, and an add button. The
 * button can be hidden, and its image shows whether the topic is already added. Taps on the
 * button, title and row root are registered as child clicks for the owner to handle.
 */
package net.belrivo.cjr.android.consult.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.consult.TopicItem

/**
 * 回答--话题列表
 */
public class TopicListAdapter : BaseQuickAdapter<Any,BaseViewHolder> {
    constructor(layoutResId: Int) : super(layoutResId)
    init {
        addChildClickViewIds(R.id.btn_add_topic,R.id.txt_topic_title,R.id.cl_topic_root)
    }
    override fun convert(helper: BaseViewHolder, item: Any) {
        convertTopic(helper, item as TopicItem)
    }
    protected fun convertTopic(helper: BaseViewHolder, item: TopicItem?){
        if(item == null){
            return
        }
        //话题的标题
        helper.setText(R.id.txt_topic_title,item.title)
        //话题的问题和关注数量
        val questionNum = item.question_nums
        val attentionNum = item.attention_nums
        // For example, 12 questions and 5 followers give "12条问题  5人关注".
        val tipStr = "${questionNum}条问题  ${attentionNum}人关注"
        helper.setText(R.id.txt_topic_num_tips,tipStr)
        //是否显示添加按钮
        val isShowAddBtn = item.isShowAddBtn ?: false
        //话题是否已经添加
        val hasAdd = item.hasAdd ?: false
        // A null isShowAddBtn hides the button, and a null hasAdd shows the not-added image.
        helper.setGone(R.id.btn_add_topic,!isShowAddBtn)
        val topicAddResId = if(hasAdd) R.drawable.drawable_topic_dialog_added else R.drawable.drawable_topic_dialog_add
        helper.setImageResource(R.id.btn_add_topic,topicAddResId)
    }
}
