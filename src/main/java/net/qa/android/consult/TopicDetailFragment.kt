/*
 * Shows one topic's detail screen: a header with the title, counts, description and a follow
 * button, above two tabs of question lists for that topic. The topic id comes from the "topic_id"
 * argument. loadData builds the tab fragments from it and asks the presenter for the topic. The
 * answer arrives in showTopicDetail and is bound into the header and toolbar. Follow taps go
 * through requestAttention to the presenter, and onFollowChanged flips the held status and swaps
 * both follow icons.
 */
package net.qa.android.consult

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.consult.presenter.TopicPresenter
import net.belrivo.cjr.android.databinding.FragmentTopicDetailBinding
import net.belrivo.cjr.android.response.bean.consult.TopicDetailData
import net.belrivo.cjr.android.response.bean.consult.TopicItem
import net.ralmevio.android.utils.AppBarStateListener
import net.ralmevio.android.utils.NavigationUtils

/**
 * @des 主题详情界面
 */
class TopicDetailFragment : IBaseFragment<TopicDetailPresenter>(), TopicDetailView {

    private lateinit var mBinding: FragmentTopicDetailBinding
    /**
     * Tab labels, whose order must match the order in which loadData adds the fragments.
     */
    private val tabTitles = arrayOf("讨论", "邀您回答")
    private val fragments: ArrayList<Fragment> = ArrayList()
    private var titleTextView: TextView? = null
    private var toolbarAttentionIcon: ImageView? = null
    /**
     * Follow state kept as a string. "2" selects the attentioned drawable, and any other value,
     * including null, selects the plain one.
     */
    private var attentionStatus: String? = null
    /**
     * Built in showTopicDetail and passed to the ask screen. It stays null until the topic data
     * has arrived.
     */
    private var topicItem: TopicItem? = null

    override fun setPresenter(view: TopicDetailPresenter?) {
        presenter = TopicPresenter(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_detail
    }

    /**
     * If there are no arguments or no topic id, nothing is added or requested. The two list
     * fragments differ only in their third argument: "2" for the first tab and "3" for the second.
     */
    override fun loadData() {
        val bundle =
            arguments ?: return
        val topicId = bundle.getString("topic_id")
        topicId?.let {
            fragments.add(
                QuestionListFragment.newInstance(
                    it, null,
                    "2", "topic_detail"
                )
            )
        }
        topicId?.let {
            fragments.add(
                QuestionListFragment.newInstance(
                    it, null,
                    "3", "topic_detail"
                )
            )
        }
        topicId?.let {
            // The result comes back through showTopicDetail.
            presenter.showTopicTip(it)
        }
    }

    override fun initView(v: View?) {
        if (v == null) return
        mBinding = FragmentTopicDetailBinding.bind(v)
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity())
        // The back, follow and title views sit inside the toolbar layout, so they are looked up by
        // id on navView rather than read from the binding.
        val backIcon = mBinding.navView.findViewById<ImageView>(R.id.icon_toolbar_back)
        toolbarAttentionIcon = mBinding.navView.findViewById(R.id.icon_toolbar_attention)
        titleTextView = mBinding.navView.findViewById(R.id.txt_title_left)
        backIcon.setOnClickListener {
            exitHost()
        }

        //AppBar状态监听
        mBinding.appBar.addOnOffsetChangedListener(object : AppBarStateListener() {
            // The toolbar title and follow icon show only when the bar is fully collapsed.
            // Expanded and in-between states hide them, and a null state leaves them as they are.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.State?) {
                if (state == null) return
                when (state) {
                    AppBarStateListener.State.EXPANDED -> {
                        titleTextView?.visibility = View.GONE
                        toolbarAttentionIcon?.visibility = View.GONE
                    }
                    AppBarStateListener.State.COLLAPSED -> {
                        titleTextView?.visibility = View.VISIBLE
                        toolbarAttentionIcon?.visibility = View.VISIBLE
                    }
                    else -> {
                        titleTextView?.visibility = View.GONE
                        toolbarAttentionIcon?.visibility = View.GONE
                    }
                }
            }
        })
        //Tab关联ViewPager
        mBinding.tabView.setViewPager(
            mBinding.pagerQuestion,
            tabTitles,
            getBaseActivity() as FragmentActivity,
            fragments
        )

        // If the detail has not loaded yet, topicItem is still null and the bundle carries null.
        mBinding.btnAsk.setOnClickListener {
            var bundle = Bundle()
            bundle.putParcelable("topic_item", topicItem)
            NavigationUtils.openFragment(getBaseActivity(), AskQuestionFragment::class.java, bundle)
        }
    }

    override fun showTopicDetail(data: TopicDetailData) {
        // Only the id, title and the two counts come from the response. All three flags are fixed
        // to false.
        topicItem = TopicItem(
            data.topic_id,
            data.title,
            data.question_nums,
            data.attention_nums,
            hasAdd = false,
            isShowAddBtn = false,
            isSelected = false
        )
        bindTopicDetail(data)
    }

    override fun onFollowChanged() {
        // Toggles the status: "2" becomes "1", and anything else, including null, becomes "2". For
        // example, a held "1" becomes "2" after one call, and both the header and toolbar icons
        // switch to the attentioned drawable.
        attentionStatus =
            if (TextUtils.equals(attentionStatus, "2")) {
                "1"
            } else {
                "2"
            }
        if (attentionStatus == "2") {
            mBinding.topicTop.btnAttention.setImageResource(R.drawable.drawable_topic_attentioned)
            toolbarAttentionIcon?.setImageResource(R.drawable.drawable_topic_attentioned)
        } else {
            mBinding.topicTop.btnAttention.setImageResource(R.drawable.drawable_topic_attention)
            toolbarAttentionIcon?.setImageResource(R.drawable.drawable_topic_attention)
        }
    }

    /**
     * Stores the server's follow status before drawing the icons, so later toggles start from it.
     * The click listeners are set only here, so follow taps do nothing until the detail has been
     * bound.
     */
    private fun bindTopicDetail(data: TopicDetailData) {

        titleTextView?.text = data.title

        mBinding.topicTop.txtTopicTitle.text = data.title

        //是否关注
        attentionStatus = data.attention_status
        // The question count and the follow count fill the string's two placeholders, in that
        // order.
        mBinding.topicTop.txtTopicNumTips.text =
            getString(
                R.string.str_topic_num_tips,
                data.question_nums,
                data.attention_nums
            )

        mBinding.topicTop.txtTopicDesc.text = data.description

        // An empty or null description hides the view completely instead of leaving a blank line.
        mBinding.topicTop.txtTopicDesc.visibility =
            if (TextUtils.isEmpty(data.description)) View.GONE else View.VISIBLE

        if (attentionStatus == "2") {
            mBinding.topicTop.btnAttention.setImageResource(R.drawable.drawable_topic_attentioned)
            toolbarAttentionIcon?.setImageResource(R.drawable.drawable_topic_attentioned)
        } else {
            mBinding.topicTop.btnAttention.setImageResource(R.drawable.drawable_topic_attention)
            toolbarAttentionIcon?.setImageResource(R.drawable.drawable_topic_attention)
        }
        mBinding.topicTop.btnAttention.setOnClickListener {
            requestAttention()
        }
        //点击关注或取消关注
        toolbarAttentionIcon?.setOnClickListener {
            requestAttention()
        }
    }

    /**
     * 添加关注，取消关注
     */
    private fun requestAttention() {

        // Reads the topic id again from the arguments instead of caching it. Returns silently if
        // the arguments, the id or the held status are missing.
        var bundle =
            arguments ?: return
        val topicId = bundle.getString("topic_id")
        val status = attentionStatus
        if (topicId == null || status == null) return
        // Sends the status as it is held now, before onFollowChanged flips it.
        presenter.showTopicResult(topicId, status)
    }
}
