/*
 * Shows one answer as a list of typed rows where the user can like, follow, comment on, edit or
 * delete it. loadData asks the presenter for the answer named by the "answer_id" argument.
 * showAnswerDetail then fills the adapter with question, answer and header or review-status rows,
 * and for approved answers it requests the comments that showComments places after the header. Row
 * clicks start presenter calls and record clickedPosition, so later view callbacks edit that same
 * row. The screen closes itself after an answer is deleted, after a delayed reload, or on an
 * add-answer bus event.
 */
package net.qa.android.consult

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.utils.RecycleScrollListener
import com.zenlenix.weight.popupwindow.SmartPopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.consult.adapter.AnswerDetailAdapter
import net.belrivo.cjr.android.consult.adapter.OnTextResultListener
import net.qa.android.consult.adapter.CommentEntity
import net.belrivo.cjr.android.consult.presenter.AnswerDetailPresenterImpl
import net.belrivo.cjr.android.databinding.FragmentAnswerDetailBinding
import net.belrivo.cjr.android.response.bean.comment.CommentItem
import net.belrivo.cjr.android.response.bean.comment.CommentPageData
import net.belrivo.cjr.android.response.bean.consult.AnswerDetailData
import net.belrivo.cjr.android.response.bean.consult.QuestionItem
import net.belrivo.cjr.android.scheme.SchemeRouter
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.CommentType
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.LogUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * Serves as the presenter's view and as the adapter's child-click and text-result listener, so
 * every row action and server reply passes through this one class.
 */
class AnswerDetailFragment : IBaseFragment<AnswerDetailPresenter>(), OnItemChildClickListener,
    OnTextResultListener, AnswerDetailView {
    private lateinit var binding: FragmentAnswerDetailBinding
    /**
     * Null until showAnswerDetail copies it from the loaded data, so the like and bottom-bar
     * handlers do nothing before the detail arrives.
     */
    private var answerId: String? = null
    /**
     * Copied from the clicked answer row just before a follow request; onFollowChanged then steps
     * it to the other state.
     */
    private var relStatus: String? = null
    /**
     * Parsed from comment_num. It picks how showComments lays out rows, and onCommentDeleted keeps
     * it at zero or above.
     */
    private var commentCount = 0
    /**
     * Adapter index just past the header row, where the first comment belongs; it stays 0 when no
     * header was added, which sends showComments down its append branch.
     */
    private var superRecPosition = 0
    /**
     * Only the value "4" lets a downward scroll show the header's write-answer button.
     */
    private var userStatus: String? = null
    private var titleLeftView: TextView? = null
    private var writeAnswerView: TextView? = null
    private var commentType: String = CommentType.TYPE_COMMON_QA.code
    /**
     * Kept as strings; updateLikeState shows the liked icon only for isLike "1" and hides the
     * count unless it parses above zero.
     */
    private var likeNum: String? = "0"
    private var isLike: String? = "0"
    /**
     * Stays -1 until the first recorded click, and callbacks range-check it against the adapter
     * before using it.
     */
    private var clickedPosition: Int = -1
    /**
     * Each lazy builds its object on first use, so the adapter, handler, close runnable and scroll
     * listener exist once per fragment.
     */
    private val adapterLazy = lazy { AnswerDetailAdapter() }
    private val handlerLazy = lazy { Handler() }
    private val runnableLazy = lazy { Runnable { exitHost() } }
    private val scrollListenerLazy = lazy { RecycleScrollListener() }

    override fun getLayoutId(): Int = R.layout.fragment_answer_detail

    /**
     * Registers for the bus before the base onCreate so that onEvent can receive posted maps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    /**
     * Makes no request when the arguments or the "answer_id" key are missing, and the screen stays
     * empty.
     */
    override fun loadData() {
        arguments?.let {
            it.getString("answer_id")?.let { answerId ->
                presenter.getAnswerDetail(answerId)
            }
        }
    }

    override fun initView(view: View?) {
        view ?: return
        binding = FragmentAnswerDetailBinding.bind(view)
        // The header views are found by id inside the included layout because the binding does not
        // expose them.
        binding.header.findViewById<ImageView>(R.id.txt_title_left).setOnClickListener {
            onBackClick(
                it
            )
        }
        titleLeftView = binding.header.findViewById(R.id.txt_title_left_sec)
        // The write-answer button starts invisible; only the downward-scroll listener can reveal
        // it.
        writeAnswerView = binding.header.findViewById<TextView>(R.id.text_title_other)?.apply {
            text = "写回答"
            visibility = View.INVISIBLE
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.drawable_write_answer,
                0,
                0,
                0
            )
            setTextColor(ContextCompat.getColor(baseActivity, R.color.color_666660))
        }
        binding.rvDetail.layoutManager = LinearLayoutManager(baseActivity)
        binding.rvDetail.adapter = adapterLazy.value
        val itemAnimator = binding.rvDetail.itemAnimator
        // A zero change duration lets the setData row replacements below, such as like toggles,
        // redraw without a cross-fade.
        itemAnimator?.changeDuration = 0
        adapterLazy.value.setOnItemChildClickListener(this)
        adapterLazy.value.setOnTextResultListener(this)
        binding.btnComment.setOnClickListener {
            onBottomLeftClick(
                it
            )
        }
        binding.txtCommentTips.setOnClickListener {
            onBottomRightClick(
                it
            )
        }
        // Scrolling down reveals the question title in the header, and the write-answer button
        // only when userStatus is "4".
        scrollListenerLazy.value.setDirectionListener(object : RecycleScrollListener.DirectionListener {
            override fun onScrollDown(dy: Int) {
                LogUtils.logInfo("warner_qa", "=============scrollDown============${dy}")
                titleLeftView?.visibility = View.VISIBLE
                writeAnswerView?.visibility =
                    if (TextUtils.equals(userStatus, "4")) View.VISIBLE else View.INVISIBLE
            }

            override fun onScrollUp(dy: Int) {
            }
        })
        scrollListenerLazy.value.setEdgeListener(object : RecycleScrollListener.EdgeListener {
            override fun onEdgeReached(scrollPosition: Int) {
                LogUtils.logInfo("warner_qa", "=============scrollPosition============${scrollPosition}")
                // Only an edge report of 1 hides both header views again; other edge positions
                // leave them as they are.
                if (scrollPosition == 1) {
                    titleLeftView?.visibility = View.INVISIBLE
                    writeAnswerView?.visibility =
                        View.INVISIBLE
                }
            }
        })
        binding.rvDetail.addOnScrollListener(scrollListenerLazy.value)
        arguments?.getString("comment_id")

    }

    private fun onBackClick(view: View) {
        exitHost()
    }

    private fun onBottomLeftClick(view: View) {
        if (!TextUtils.isEmpty(answerId)) {

        }
    }

    private fun onBottomRightClick(view: View) {
        if (!TextUtils.isEmpty(answerId)) {
        }
    }

    /**
     * Rows are appended in a fixed order. With a question and status "3" that order is question 0,
     * answer 1 and header 2, which sets superRecPosition to 3. With no question it is answer 0 and
     * header 1, giving 2.
     */
    override fun showAnswerDetail(data: AnswerDetailData) {
        this.userStatus = data.user_status
        this.likeNum = data.like_num
        this.isLike = data.is_like
        this.answerId = data.answer_id
        val question = data.question
        this.commentCount = StringUtils.safeParseInt(data.comment_num)
        val superRec = data.superRec
        val answer_status = data.answer_status
        val reject_reason = data.reject_reason
        // The count badge and like button are filled from the fresh data before any rows are
        // added.
        updateCommentCount(commentCount.toString())
        updateLikeState()
        // 问题
        if (question != null) {
            titleLeftView?.text = question.title
            // The question row and the write-answer click both need a question, so an answer
            // without one starts at index 0.
            adapterLazy.value.addData(CommentEntity(1, data))
            writeAnswerView?.setOnClickListener {
                onQuestionClick(question, it)
            }
        }

        // 回答
        adapterLazy.value.addData(CommentEntity(2, data))
        // 超精回答title 和广告
        if (TextUtils.equals(answer_status, "3")) {
            // The header row carries superRec and the comment total as text.
            adapterLazy.value.addData(
                CommentEntity(
                    3, superRec,
                    commentCount.toString()
                )
            )
            // Read right after the header is added, so this is the index where the first comment
            // row goes.
            superRecPosition = adapterLazy.value.itemCount
            //拉取评论
            presenter.getCommentList(data.answer_id)
            // The comment and like bar is shown only for approved answers; any other status gets a
            // review-status row and the bar is hidden.
            binding.bottomView.visibility = View.VISIBLE
        } else {
            // 审核状态
            adapterLazy.value.addData(
                CommentEntity(
                    7, answer_status,
                    reject_reason
                )
            )
            binding.bottomView.visibility = View.GONE
        }
        // The share listener is reattached on every call and captures the latest data.
        binding.btnShare.setOnClickListener {
            onShareClick(data, it)
        }
    }

    /**
     * 跳转到写回答
     * @param question 问题
     */
    private fun onQuestionClick(question: QuestionItem, view: View) {
        // Opens the add-answer screen for this question, the same target as the question row's
        // write button when user_status is "4".
        ActivityNavigator.openAddAnswer(baseActivity, question.question_id, question.title)
    }

    /**
     * 点击分享按钮
     * @param data 数据源
     */
    private fun onShareClick(data: AnswerDetailData, view: View) {
        // Shares the share payload from the answer data as a web share.
        showShareDialog(data.share, "share_type_web", null)
    }

    override fun reloadDelayed() {
        // The same Runnable instance is reused for every post, so the page closes two seconds
        // after each call.
        handlerLazy.value.postDelayed(runnableLazy.value, 2000)
    }

    /**
     *更新评论总数
     * @param count
     */
    private fun updateCommentCount(count: String) {
        // The badge hides when the parsed count is not above zero, and the text is set either way.
        binding.txtCommentNum.visibility =
            if (StringUtils.safeParseInt(count) > 0) View.VISIBLE else View.GONE
        binding.txtCommentNum.text = count
    }

    private fun updateLikeState() {
        binding.txtPraiseNum.visibility =
            if (StringUtils.safeParseInt(likeNum) > 0) View.VISIBLE else View.GONE
        binding.txtPraiseNum.text = likeNum
        binding.btnPraise.setImageResource(
            if (TextUtils.equals(isLike, "1"))
                R.drawable.drawable_comment_praised
            else R.drawable.drawable_comment_praise
        )
        // The listener is attached again on every refresh; it reads answerId when clicked, not
        // when attached.
        binding.btnPraise.setOnClickListener {
            onLikeClick(it)
        }
    }

    private fun onLikeClick(view: View) {
        // commentType is set before the request so the like is sent with the answer's type;
        // praiseSuccess tells an answer like from a comment like by this same type code.
        commentType = CommentType.TYPE_COMMON_QA.code
        if (!TextUtils.isEmpty(answerId)) {
            presenter.praise(answerId!!, commentType)
        }
    }

    /**
     * Places the loaded comments after the header. It shows an empty-state row when there are none
     * and a "more" row when commentCount is above 2.
     */
    override fun showComments(commentPageData: CommentPageData) {
        val commentList = commentPageData.commentList
        // A null or empty page gets a single type 6 row with a placeholder text and drawable, and
        // no comment rows.
        if (commentList == null || commentList.isEmpty()) {
            adapterLazy.value.addData(
                CommentEntity(
                    6,
                    "还没有评论",
                    R.drawable.drawable_common_empty
                )
            )
        } else {
            // Overwriting in place happens only when rows already exist past superRecPosition.
            // Right after showAnswerDetail superRecPosition equals itemCount, so a first load
            // appends instead.
            if (commentCount > 0 && superRecPosition > 0 && superRecPosition < adapterLazy.value.itemCount) {
                var position = superRecPosition
                for (comment in commentList) {
                    // The offset grows by each comment's index. For three comments starting at 3,
                    // the positions are 3, 4 and then 6.
                    position += commentList.indexOf(comment)
                    when {
                        // With one comment the row is replaced; with two, only the first is
                        // inserted before the loop breaks; any other count replaces rows.
                        commentCount == 1 -> {
                            adapterLazy.value.setData(position, CommentEntity(4, comment))
                        }
                        commentCount == 2 -> {
                            adapterLazy.value.addData(position, CommentEntity(4, comment))
                            break
                        }
                        else -> {
                            adapterLazy.value.setData(position, CommentEntity(4, comment))
                        }
                    }
                }
                // Above three comments, the last adapter row is removed after the replacements.
                if (commentCount > 3) {
                    adapterLazy.value.remove(adapterLazy.value.itemCount - 1)
                }
            } else {
                commentList.forEach {
                    adapterLazy.value.addData(CommentEntity(4, it))
                }
            }
            // The type 5 row is added only when the total is above two; its click handler is
            // inside onItemChildClick.
            if (commentCount > 2) adapterLazy.value.addData(CommentEntity(5))
        }
        updateCommentCount(commentCount.toString())
        // The adapter receives the total as well as the badge, so header rows bound later show the
        // same number.
        adapterLazy.value.setCommentTotal(commentCount.toString())
    }

    override fun onAnswerDeleted() {
        exitHost()
    }

    /**
     * Follows a successful follow call. Statuses "2" and "4" step down and any other value steps
     * up, so "1" becomes "2", "2" becomes "1", "3" becomes "4" and "4" becomes "3".
     */
    override fun onFollowChanged() {
        relStatus = if (TextUtils.equals(relStatus, "2") || TextUtils.equals(relStatus, "4")) {
            (StringUtils.safeParseInt(relStatus) - 1).toString()
        } else {
            (StringUtils.safeParseInt(relStatus) + 1).toString()
        }
        // Only the last clicked row is updated, and only if it is the answer row; other rows keep
        // their data.
        if (clickedPosition >= 0 && clickedPosition < adapterLazy.value.itemCount) {
            val item = adapterLazy.value.getItem(clickedPosition) as? CommentEntity ?: return
            if (item.itemType == 2) {
                val answerDetail = item.answerDetail ?: return
                // Writes into the shared detail object and rebinds the row so the follow button
                // shows the new status.
                answerDetail.rel_data.rel_status = relStatus!!
                adapterLazy.value.setData(clickedPosition, CommentEntity(2, answerDetail))
            }
        }
    }

    /**
     * Index 1 holds the answer row only when a question row sits at 0; otherwise the type check
     * finds a different row and nothing changes.
     */
    override fun onBestAnswerSet() {
        val item = adapterLazy.value.getItem(1) as? CommentEntity ?: return
        if (item.itemType == 2) {
            val answerDetail = item.answerDetail ?: return
            val question = answerDetail.question ?: return
            // Both the question's has_best flag and the answer's is_best flag are set to "1"
            // before the row is rebound.
            question.has_best = "1"
            answerDetail.question = question
            answerDetail.is_best = "1"
            adapterLazy.value.setData(1, CommentEntity(2, answerDetail))
        }
    }

    override fun onCommentDeleted() {
        if (clickedPosition >= 0 && clickedPosition < adapterLazy.value.itemCount) {
            // The count is lowered first and held at zero, then the adapter total and badge are
            // updated before the clicked row is removed.
            commentCount--
            if (commentCount < 0) {
                commentCount = 0
            }
            adapterLazy.value.setCommentTotal(commentCount.toString())
            updateCommentCount(commentCount.toString())
            adapterLazy.value.remove(clickedPosition)
        }
    }

    override fun praiseSuccess(objId: String, type: String) {
        // The like toggles: a liked object is unliked, so its count steps down, and the other way
        // round.
        if (TextUtils.equals(type, CommentType.TYPE_COMMON_QA.code)) {
            val liked = TextUtils.equals(isLike, "1")
            isLike = if (liked) "0" else "1"
            likeNum = maxOf(0, StringUtils.safeParseInt(likeNum) + if (liked) -1 else 1).toString()
            updateLikeState()
            return
        }
        // A comment like is matched by scanning every row for a type 4 entry whose comment_id
        // equals objId; the first match is toggled and rebound.
        for (position in 0 until adapterLazy.value.itemCount) {
            val item = adapterLazy.value.getItem(position) as? CommentEntity ?: continue
            val comment = item.commentItem ?: continue
            if (item.itemType == 4 && TextUtils.equals(comment.comment_id, objId)) {
                val liked = TextUtils.equals(comment.islike, "1")
                comment.islike = if (liked) "0" else "1"
                comment.like = maxOf(0, StringUtils.safeParseInt(comment.like) + if (liked) -1 else 1).toString()
                adapterLazy.value.setData(position, CommentEntity(4, comment))
                return
            }
        }
    }

    override fun setPresenter(presenter: AnswerDetailPresenter?) {
        // The argument is not used; a new AnswerDetailPresenterImpl bound to this view is created
        // each time.
        this.presenter = AnswerDetailPresenterImpl(this)
    }

    /**
     * Each row type reacts to its own child views. Row types 1 to 5 have handlers here, and type 6
     * and 7 rows only update clickedPosition.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? CommentEntity
        item?.let {
            val answerDetail = it.answerDetail
            when (it.itemType) {
                // 问题
                1 -> {
                    val question = answerDetail?.question
                    val user_status = answerDetail?.user_status
                    val my_answer_id = answerDetail?.my_answer_id
                    if (question != null) {
                        if (view.id == R.id.btn_more_answer) { //更多回答
                            ActivityNavigator.openQuestionDetail(baseActivity, question.question_id, null, null)
                        } else if (view.id == R.id.btn_write_answer) { //写回答
                            // A user_status of "3" opens the user's own answer via my_answer_id,
                            // "4" opens the add-answer screen, and any other status does nothing.
                            if (TextUtils.equals(user_status, "3")) { //已回答
                                ActivityNavigator.openAnswerDetail(baseActivity, my_answer_id)
                            } else if (TextUtils.equals(user_status, "4")) { //未回答
                                ActivityNavigator.openAddAnswer(baseActivity, question.question_id, question.title)
                            }
                        } else if (view.id == R.id.img_avatar || view.id == R.id.txt_nick_name) { //头像、名字
                            val user_info = question.user_info
                            if (user_info != null && !TextUtils.isEmpty(user_info.userId)) {
                                ActivityNavigator.openUserProfile(baseActivity, user_info.userId)
                            }
                        }
                    }
                }
                // 回答
                2 -> {
                    val user_info = answerDetail?.user_info
                    val rel_data = answerDetail?.rel_data
                    if (view.id == R.id.btn_attention) {
                        if (rel_data != null) {
                            // For the user's own answer the same button opens the edit/delete menu
                            // instead of following.
                            if (TextUtils.equals(rel_data.is_self, "1")) { //自己的回答 弹出编辑和删除
                                // answerDetail is not null here because rel_data was read from it.
                                showMoreMenu(view, answerDetail!!.answer_id, answerDetail.is_best)
                            } else { //关注
                                relStatus = rel_data.rel_status
                                // A follow request is sent only when there is a user id and a
                                // non-empty current status.
                                if (user_info != null && !TextUtils.isEmpty(user_info.userId) && !TextUtils.isEmpty(
                                        relStatus
                                    )
                                ) {
                                    // The current status is sent as it is, and onFollowChanged toggles
                                    // the local copy once the call returns.
                                    presenter.followUser(user_info.userId, relStatus!!)
                                }
                            }
                        }
                    } else if (view.id == R.id.img_avatar || view.id == R.id.txt_nick_name || view.id == R.id.txt_user_tag) {
                        if (user_info != null && !TextUtils.isEmpty(user_info.userId)) {
                            ActivityNavigator.openUserProfile(baseActivity, user_info.userId)
                        }
                    }
                }
                // 广告
                3 -> {
                    // return@let leaves the whole block, so a header row without superRec, like a
                    // comment row without its item, does not update clickedPosition.
                    val superRec = it.superRec ?: return@let
                    // Only the ad image routes, and only when the schema string is non-empty.
                    if (view.id == R.id.img_ad) {
                        if (!TextUtils.isEmpty(superRec.schema)) {
                            SchemeRouter.route(baseActivity, superRec.schema)
                        }
                    }
                }
                // 评论
                4 -> {
                    val comment = it.commentItem ?: return@let
                    if (view.id == R.id.txt_praise) {
                        // Sets the comment type so that praiseSuccess takes its comment-scan
                        // branch for this reply.
                        commentType = CommentType.TYPE_COMMON_COMMENT.code
                        presenter.praise(comment.comment_id, commentType)
                    } else if (view.id == R.id.btn_comment_delete) {
                        //删除评论
                        DialogManager.getInstance().showSimpleTipDialog(
                            childFragmentManager,
                            "确定删除评论吗？",
                            "取消", "确认"
                        ) { code ->
                            onDeleteCommentConfirmed(
                                comment,
                                code
                            )
                        }
                    } else if (view.id == R.id.expandable_text || view.id == R.id.cl_comment_root) {
                        if (!TextUtils.isEmpty(answerId)) {
                            if (!TextUtils.isEmpty(comment.comment_id)) {
                            }
                        }
                    }
                }
                5 -> {
                    if (!TextUtils.isEmpty(answerId)) {
                    }
                }
            }
            // The position is recorded after handling the click, so callbacks such as onFollowChanged
            // and onCommentDeleted act on the row that was last clicked.
            clickedPosition = position
        }
    }

    private fun onDeleteCommentConfirmed(commentItem: CommentItem, code: Int) {
        // Only result code 1 sends the delete request; onCommentDeleted then removes the row
        // stored in clickedPosition.
        if (code == 1) {
            presenter.deleteComment(commentItem.comment_id)
        }
    }


    /**
     * The content view is measured before the popup is built, so the popup's size is known before
     * it is placed.
     */
    private fun showMoreMenu(view: View, answerId: String, best: String?) {
        QaPopupWindow(baseActivity).apply {
            val contentView = this.contentView
            contentView.measure(
                measureSpec(this.width),
                measureSpec(this.height)
            )
            contentView.findViewById<AppCompatTextView>(R.id.btn_modify).setOnClickListener {
                openEditAnswer(answerId, it)
            }
            contentView.findViewById<AppCompatTextView>(R.id.btn_delete).apply {
                // The delete button's setup also swaps the popup root to the larger background
                // drawable.
                contentView
                    .findViewById<LinearLayoutCompat>(R.id.ll_pop_root)
                    .setBackgroundResource(R.drawable.drawable_pup_window_big_bg)
                this.setOnClickListener {
                    confirmDeleteAnswer(answerId, it)
                }
            }
            // The popup is anchored to the clicked follow button with the given offset arguments.
            SmartPopupWindow.Builder
                .build(baseActivity, contentView)
                .createPopupWindow()
                .showAtAnchorView(view, 2, 0)
        }
    }

    /**
     * Passes the answer id under the same "answer_id" key that this fragment reads in loadData.
     */
    private fun openEditAnswer(answerId: String, view: View) {
        val data = Bundle()
        data.putString("answer_id", answerId)

        NavigationUtils.openFragment(baseActivity, AddAnswerFragment::class.java, data)
    }

    private fun confirmDeleteAnswer(answerId: String, view: View) {
        // The dialog result goes to onDeleteAnswerConfirmed, and onAnswerDeleted later closes the
        // screen.
        ErrorMsgDialog(
            "确定要删除这条回答？",
            "删除后的回答不可恢复",
            "考虑一下",
            "狠心删除"
        ) { onDeleteAnswerConfirmed(answerId, it) }.show(childFragmentManager, "error_msg_dialog")
    }

    private fun onDeleteAnswerConfirmed(answerId: String, code: Int) {
        // As with comments, only code 1 sends the request.
        if (code == 1) {
            presenter.deleteAnswer(answerId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(params: HashMap<String, String>) {
        // Only the "action_add_answer" action closes the screen (AddAnswerFragment opens the fresh
        // answer page itself), and other maps posted on the bus are ignored.
        if (params.containsKey("action") && TextUtils.equals(
                params["action"],
                "action_add_answer"
            )
        ) {
            exitHost()
        }
    }

    /**
     * The adapter reports an answer id, the presenter marks it best, and onBestAnswerSet later
     * updates the answer row.
     */
    override fun onTextResult(answerId: String) {
        presenter.setBestAnswer(answerId)
    }

    /**
     * WRAP_CONTENT gives an unspecified spec so the content sizes itself, and any other value
     * becomes an exact spec built from View.MeasureSpec.getSize of that value.
     */
    private fun measureSpec(d: Int): Int {
        val size: Int
        val mode: Int
        if (d == ViewGroup.LayoutParams.WRAP_CONTENT) {
            size = View.MeasureSpec.getSize(d)
            mode = View.MeasureSpec.UNSPECIFIED
        } else {
            size = View.MeasureSpec.getSize(d)
            mode = View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(size, mode)
    }

}
