/*
 * Shows one question with a paged list of its answers, using the presenter to fetch data and
 * receive callbacks. loadData asks for the question detail using the "question_id" argument. The
 * presenter answers through showQuestionDetail, which fills the header and chooses a layout from
 * question_status. Only status "3" binds the action buttons and starts loadAnswers. Each answer
 * page then reaches showAnswerList, which uses stateHolder (page, pageSize, refreshing,
 * noMoreData) to decide whether to replace or append rows. initView must run before any callback,
 * because it sets binding and createHeaderView assigns every header view field.
 */
package net.qa.android.consult

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenlenix.utils.DimensionUtils
import com.zenlenix.utils.GlideUtils
import com.zenlenix.utils.RecycleScrollListener
import com.zenlenix.weight.popupwindow.SmartPopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.consult.adapter.AnswerListAdapter
import net.belrivo.cjr.android.databinding.FragmentQuestionDetailBinding
import net.belrivo.cjr.android.response.bean.UserInfoItem
import net.belrivo.cjr.android.response.bean.consult.AnswerListData
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData
import net.belrivo.cjr.android.response.bean.consult.TopicItem
import net.belrivo.cjr.android.response.bean.project.GalleryItem
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.LogUtils
import net.ralmevio.android.utils.NavigationUtils
import com.zenlenix.utils.ToastUtils
import net.belrivo.cjr.android.base2.PagingParams
import net.qa.android.consult.adapter.AnswerItemEntity
import net.belrivo.cjr.android.consult.presenter.AnswerListPresenterImpl
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Implements two OnLoadMoreListener interfaces: the adapter's no-argument onLoadMore and the
 * refresh layout's onLoadMore(RefreshLayout). Page advancing happens in the RefreshLayout variant.
 */
class QuestionDetailFragment : IBaseFragment<AnswerListPresenter>(),
    OnItemChildClickListener, OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, AnswerListView {

    /**
     * Assigned from the detail response in showQuestionDetail and read by the popup's modify and
     * delete actions. loadAnswers reads the fragment argument instead, so answers can be requested
     * even while this is still null.
     */
    private var questionId: String? = null
    /**
     * The value "1" makes the popup's delete action show a toast instead of the confirmation
     * dialog.
     */
    private var hasBest: String? = null
    /**
     * "1" means collected. It is set from the detail response and flipped locally by
     * onCollectChanged; refreshCollectButtons reads it to pick the text and icon.
     */
    private var favoriteFlag: String? = null
    /**
     * Bound in initView. createHeaderView reads binding.questionDetail.parent, so the binding has
     * to exist before the header is built.
     */
    private lateinit var binding: FragmentQuestionDetailBinding

    // region Header core view

    private var mQuestionTitleView: AppCompatTextView? = null
    /**
     * These header fields stay null until createHeaderView runs, so every access uses ?. except
     * the tab group listener and the popup anchor.
     */
    private var mAvatarView: AppCompatImageView? = null
    private var mMoreButton: AppCompatImageView? = null
    private var mNickNameView: AppCompatTextView? = null
    private var mLeftTitleView: TextView? = null
    private var mUpdateTimeView: AppCompatTextView? = null
    private var mOtherTitleView: TextView? = null
    private var mDescView: AppCompatTextView? = null
    private var mImageLayout: LinearLayout? = null
    private var mTopicScrollView: HorizontalScrollView? = null
    private var mModifyAnswerButton: AppCompatTextView? = null
    private var mCollectButton: AppCompatTextView? = null
    private var mShareButton: AppCompatTextView? = null
    private var mAnswerNumView: AppCompatTextView? = null
    private var mTabGroup: RadioGroup? = null
    /**
     * Shown only for question_status "3"; hidden for "1" and "2".
     */
    private var bottomGroup: Group? = null
    /**
     * Holds the review status row. It is visible for statuses "1" and "2", and the reason text is
     * shown only for "2".
     */
    private var mReasonRootLayout: ConstraintLayout? = null
    private var mStatusView: AppCompatTextView? = null
    private var mReasonView: AppCompatTextView? = null

    // endregion

    private val answerAdapter: AnswerListAdapter by lazy { AnswerListAdapter() }
    /**
     * Sort key sent to loadAnswers: "1" for the default tab, "2" for the hot tab.
     */
    private var sortType: String = "1"
    /**
     * Set in bindActionButtons from the detail's user_status. It picks the action in
     * navigateByAction and decides whether scrolling down reveals the title-bar entry.
     */
    private var userStatus: String? = null

    /**
     * Shared paging state for the answer list. The tab listener, showAnswerList and
     * onLoadMore(RefreshLayout) all read and write it.
     */
    private val stateHolder: PagingParams by lazy { PagingParams() }

    // region handler and scroll listener

    private val handler: Handler by lazy { Handler() }

    /**
     * Closes the host screen. onLoadFailed posts it with a delay on handler.
     */
    private val refreshTask: Runnable by lazy {
        Runnable {
            exitHost()
        }
    }

    private val scrollListener: RecycleScrollListener by lazy { RecycleScrollListener() }

    //endregion

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_detail
    }

    /**
     * Without a "question_id" argument nothing is requested, and the page stays empty. Answers are
     * not fetched here.
     */
    override fun loadData() {
        arguments?.let { bundle ->
            val questionId = bundle.getString("question_id")
            questionId?.let { presenter.loadQuestionDetail(it) }
        }
    }

    /**
     * Order matters: binding is bound first, then the adapter is attached and the header is added,
     * then scroll and load-more listeners are registered.
     */
    override fun initView(rootView: View?) {

        rootView?.let { view ->

            binding = FragmentQuestionDetailBinding.bind(view)

            binding.header.findViewById<ImageView>(R.id.img_back)
                .setOnClickListener {
                    exitHost()
                }

            mLeftTitleView = binding.header.findViewById(R.id.txt_title_left_sec)
            mOtherTitleView = binding.header.findViewById(R.id.text_title_other)
            // The title-bar entry is configured here but only becomes visible through the scroll
            // listener below.
            mOtherTitleView?.text = "写回答"
            mOtherTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            mOtherTitleView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_write_answer, 0, 0, 0)
            mOtherTitleView?.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_666660))

            binding.questionDetail.layoutManager = LinearLayoutManager(baseActivity)
            binding.questionDetail.adapter = answerAdapter

            answerAdapter.setOnItemChildClickListener(this)

            // The header view fields are assigned inside createHeaderView, so showQuestionDetail
            // can only fill them after this line has run.
            answerAdapter.addHeaderView(createHeaderView())

            // Scrolling down reveals the question title in the title bar. The write-answer entry
            // appears only when userStatus is "3". onScrollUp does nothing, so the texts stay
            // until the edge listener hides them.
            scrollListener.setDirectionListener(object : RecycleScrollListener.DirectionListener {
                override fun onScrollDown(scrollPosition: Int) {
                    LogUtils.logInfo("warner_qa", "=============scrollDown============$scrollPosition")
                    mLeftTitleView?.visibility = View.VISIBLE
                    if (TextUtils.equals(userStatus, "3")) {
                        mOtherTitleView?.visibility = View.VISIBLE
                    } else {
                        mOtherTitleView?.visibility = View.INVISIBLE
                    }
                }

                override fun onScrollUp(scrollPosition: Int) {

                }
            })

            scrollListener.setEdgeListener(object : RecycleScrollListener.EdgeListener {
                override fun onEdgeReached(scrollPosition: Int) {
                    LogUtils.logInfo("warner_qa", "=============scrollPosition============$scrollPosition")
                    // back at the header: hide the title bar texts
                    if (scrollPosition == 1) {
                        mLeftTitleView?.visibility = View.INVISIBLE
                        mOtherTitleView?.visibility = View.INVISIBLE
                    }
                }

            })

            binding.questionDetail.addOnScrollListener(scrollListener)

            arguments?.getString("comment_id")

            binding.refreshView.setOnLoadMoreListener(this)
            // Load-more is wired on both the adapter's module and the refresh layout.
            // showAnswerList finishes both so their states stay consistent.
            answerAdapter.loadMoreModule?.loadMoreView = createDefaultLayout()
            answerAdapter.loadMoreModule?.setOnLoadMoreListener(this)

        }
    }

    /**
     * Inflated against the list's parent so layout params resolve, but not attached to it, because
     * addHeaderView attaches it to the adapter.
     */
    private fun createHeaderView(): View {
        val headerView = LayoutInflater.from(baseActivity)
            .inflate(
                R.layout.layout_question_detail_header,
                binding.questionDetail.parent as? ViewGroup, false
            )
        mQuestionTitleView = headerView.findViewById(R.id.txt_question_title)
        mAvatarView = headerView.findViewById(R.id.img_avatar)
        mMoreButton = headerView.findViewById(R.id.btn_more)
        mNickNameView = headerView.findViewById(R.id.txt_nick_name)
        mUpdateTimeView = headerView.findViewById(R.id.txt_update_time)
        mDescView = headerView.findViewById(R.id.txt_question_desc)
        mImageLayout = headerView.findViewById(R.id.ll_img)
        mTopicScrollView = headerView.findViewById(R.id.topic_list)
        mModifyAnswerButton = headerView.findViewById(R.id.btn_modify_answer)
        mCollectButton = headerView.findViewById(R.id.btn_collect)
        mShareButton = headerView.findViewById(R.id.btn_share)
        mAnswerNumView = headerView.findViewById(R.id.txt_answer_num)
        mTabGroup = headerView.findViewById(R.id.tab_group)
        bottomGroup = headerView.findViewById(R.id.bottom_group)
        mReasonRootLayout = headerView.findViewById(R.id.cl_reason_root)
        mStatusView = headerView.findViewById(R.id.txt_question_status)
        mReasonView = headerView.findViewById(R.id.txt_question_reason)

        mTabGroup!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.tab_default -> {
                    // Each tab maps to the sortType string passed to the presenter; any other
                    // checked id keeps the previous sort but still restarts paging.
                    sortType = "1"
                }
                R.id.tab_hot -> {
                    sortType = "2"
                }
            }
            // A tab change restarts paging through refreshing, so showAnswerList swaps the list
            // instead of appending to it. Paging starts again from page 1.
            stateHolder.refreshing = true
            stateHolder.page = 1
            stateHolder.noMoreData = false
            binding.refreshView.resetNoMoreData()
            loadAnswers()
        }

        mMoreButton?.setOnClickListener {
            showMorePopup()
        }

        return headerView
    }

    /**
     * Builds a fresh popup on each tap. Returns early if the header has not been built, since the
     * popup is anchored to mMoreButton.
     */
    private fun showMorePopup() {
        mMoreButton ?: return
        val windowPopup = QaPopupWindow(baseActivity)
        val popupView = windowPopup.contentView
        // The content view is measured first so its size is known before SmartPopupWindow anchors
        // it.
        popupView.measure(
            measureSpec(windowPopup.width),
            measureSpec(windowPopup.height)
        )
        val mModifyQuestionButton: AppCompatTextView =
            popupView.findViewById(R.id.btn_modify)
        val mDeleteQuestionButton: AppCompatTextView =
            popupView.findViewById(R.id.btn_delete)
        val mRootLayout: LinearLayoutCompat = popupView.findViewById(R.id.ll_pop_root)
        mRootLayout.setBackgroundResource(R.drawable.drawable_pup_window_big_bg)
        mModifyQuestionButton.text = "修改问题"
        mDeleteQuestionButton.text = "删除问题"

        mModifyQuestionButton.setOnClickListener {
            // Modifying needs the id from showQuestionDetail; before the detail arrives the tap
            // does nothing.
            questionId ?: return@setOnClickListener
            val bundle = Bundle()
            bundle.putString("question_id", questionId)
            NavigationUtils.openFragment(baseActivity, AskQuestionFragment::class.java, bundle)
        }

        mDeleteQuestionButton.setOnClickListener {
            if (TextUtils.equals(hasBest, "1")) {
                ToastUtils.showToast(baseActivity, "问题已有最佳答案，无法删除")
            } else {
                ErrorMsgDialog(
                    "确定要删除这条问题？",
                    "删除后的问题不可恢复", "考虑一下",
                    "狠心删除"
                ) {
                    // Only choice 1 deletes. Once the presenter confirms deletion it calls
                    // onQuestionDeleted, which closes the screen.
                    if (it == 1) {
                        //delete question.
                        questionId?.let { id ->
                            presenter.deleteQuestion(id)
                        }
                    }
                }.show(childFragmentManager, "error_msg_dialog")
            }
        }

        SmartPopupWindow.Builder
            .build(baseActivity, popupView)
            .createPopupWindow()
            .showAtAnchorView(mMoreButton!!, 2, 0)


    }

    /**
     * Converts a layout size into a measure spec. WRAP_CONTENT becomes UNSPECIFIED, and any other
     * value becomes EXACTLY with that size; for example, 300 gives EXACTLY 300. MATCH_PARENT also
     * falls into the EXACTLY branch.
     */
    private fun measureSpec(size: Int): Int {
        val mode = if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode)
    }

    /**
     * Fills the header from the response, then switches on question_status. Status "1" means under
     * review, "2" means rejected with a reason, and "3" enables answers, action buttons and
     * load-more. Any other value leaves visibility as it was.
     */
    override fun showQuestionDetail(dataItem: QuestionDetailData) {

        questionId = dataItem.question_id
        favoriteFlag = dataItem.isFavorite

        mQuestionTitleView?.text = dataItem.title
        mLeftTitleView?.text = dataItem.title

        // user info
        bindUserInfo(dataItem.user_info)

        mUpdateTimeView?.text = dataItem.ceate_time
        hasBest = dataItem.has_best
        // Shown only to the owner (user_status "1"). The status switch below can still override
        // this: status "1" hides it and status "2" shows it.
        mMoreButton?.visibility =
            if (TextUtils.equals(dataItem.user_status, "1")) View.VISIBLE else View.GONE

        mDescView?.visibility = if (TextUtils.isEmpty(dataItem.description)) View.GONE else View.VISIBLE
        mDescView?.text = dataItem.description

        // Images are added to mImageLayout only when the list is non-empty; otherwise the row is
        // hidden.
        if (dataItem.imgs.isNullOrEmpty()) {
            mImageLayout?.visibility = View.GONE
        } else {
            mImageLayout?.visibility = View.VISIBLE
            bindImages(dataItem.imgs)
        }

        if (dataItem.topics.isNullOrEmpty()) {
            mTopicScrollView?.visibility = View.GONE
        } else {
            mTopicScrollView?.visibility = View.VISIBLE
            bindTopics(dataItem.topics)
        }

        // question status.
        when (dataItem.question_status) {
            "1" -> {
                // Under review: no bottom actions, no load-more and no answer request, so the list
                // holds only the header.
                bottomGroup?.visibility = View.GONE
                mReasonRootLayout?.visibility = View.VISIBLE
                mReasonView?.visibility = View.GONE
                mMoreButton?.visibility = View.GONE
                mStatusView?.text = "您的提问正在审核中，请耐心等待审核结果..."
                mStatusView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_sand_clock, 0, 0, 0)
                binding.bottomBtn.visibility = View.GONE
                binding.refreshView.setEnableLoadMore(false)
            }
            "2" -> {
                bottomGroup?.visibility = View.GONE
                mReasonRootLayout?.visibility = View.VISIBLE
                mReasonView?.visibility = View.VISIBLE
                // A rejected question shows the more button whatever user_status is, so the
                // popup's modify and delete actions stay reachable.
                mMoreButton?.visibility = View.VISIBLE
                mStatusView?.text = "您的提问被驳回，建议修改"
                mStatusView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_question_reason, 0, 0, 0)
                mReasonView?.text = dataItem.reject_reason

                binding.bottomBtn.visibility = View.GONE
                binding.refreshView.setEnableLoadMore(false)
            }
            "3" -> {
                //gone reason status
                binding.refreshView.setEnableLoadMore(true)
                binding.bottomBtn.visibility = View.VISIBLE
                bottomGroup?.visibility = View.VISIBLE
                mReasonRootLayout?.visibility = View.GONE
                // show the action default buttons
                bindActionButtons(dataItem)
                // Answers load only after the question itself is shown with status "3".
                // loadData asks for the detail alone.
                loadAnswers()
            }
            else -> {

            }
        }


    }

    /**
     * A null user leaves the avatar and nickname untouched and without click handlers.
     */
    private fun bindUserInfo(userInfoItem: UserInfoItem?) {
        userInfoItem ?: return
        GlideUtils.loadCircle(baseActivity, R.mipmap.icon_logout_avatar, userInfoItem.avatar, mAvatarView)
        mNickNameView?.text = userInfoItem.nickName
        mAvatarView?.setOnClickListener {
            openUser(userInfoItem)
        }
        mNickNameView?.setOnClickListener {
            openUser(userInfoItem)
        }
    }

    private fun openUser(userInfoItem: UserInfoItem) {
        ActivityNavigator.openUserProfile(baseActivity, userInfoItem.userId)
    }

    /**
     * Uses the current sortType and stateHolder values as strings; for example, page 3 with page
     * size 10 sends "3" and "10". Without arguments or "question_id" nothing is requested.
     */
    private fun loadAnswers() {
        arguments ?: return
        arguments?.getString("question_id")?.let {
            presenter.loadAnswers(
                it, sortType, stateHolder.page.toString(),
                stateHolder.pageSize.toString()
            )
        }
    }

    /**
     * Wraps each topic's text in a FrameLayout with a rounded background. All of them go into one
     * horizontal LinearLayout, which becomes the single child of the scroll view. The one
     * frameParams instance is reused for every topic text.
     */
    private fun bindTopics(topics: List<TopicItem>) {
        val frameParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        frameParams.topMargin = DimensionUtils.dpToPx(2F).toInt()
        frameParams.bottomMargin = DimensionUtils.dpToPx(2F).toInt()
        frameParams.marginStart = DimensionUtils.dpToPx(6F).toInt()
        frameParams.marginEnd = DimensionUtils.dpToPx(7F).toInt()


        val topicViewGroup = LinearLayout(baseActivity)
        topicViewGroup.orientation = LinearLayout.HORIZONTAL
        val viewGroupParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        viewGroupParams.marginEnd = DimensionUtils.dpToPx(10F).toInt()
        topics.forEach { item ->
            val frameLayout = FrameLayout(baseActivity)
            val backgroundDrawable = ContextCompat.getDrawable(
                baseActivity,
                R.drawable.drawable_color_f1f1f1_corner_bg
            )
            frameLayout.background = backgroundDrawable

            val topicView = AppCompatTextView(baseActivity)
            topicView.text = item.title
            topicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            topicView.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_9b9b9b))
            topicView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.drawable_topic_unselected,
                0, 0, 0
            )
            topicView.compoundDrawablePadding = DimensionUtils.dpToPx(5F).toInt()

            topicView.layoutParams = frameParams

            frameLayout.addView(topicView)
            topicViewGroup.addView(frameLayout, viewGroupParams)

            frameLayout.setOnClickListener {
                openTopic(item)
            }
        }
        mTopicScrollView?.addView(topicViewGroup)
    }

    /**
     * If this page was opened from the detail page of the same topic, a tap on that topic calls
     * exitHost() (back to that topic) rather than opening it again. A topic with an empty id does nothing.
     */
    private fun openTopic(topicItem: TopicItem) {
        // "topic_id" and "page_path" come from the screen that opened this page.
        val prevTopicId = arguments?.getString("topic_id")
        val pagePathFrom = arguments?.getString("page_path")
        when {
            // opened from the detail page of this very topic
            TextUtils.equals(prevTopicId, topicItem.topic_id)
                    && TextUtils.equals(pagePathFrom, "topic_detail") -> {
                exitHost()
            }
            // This check comes after the same-topic check. A topic with a null id, opened with no
            // "topic_id" argument and page_path "topic_detail", therefore matches the first
            // branch, because TextUtils.equals(null, null) is true.
            TextUtils.isEmpty(topicItem.topic_id) -> {
                return
            }
            else -> {
                ActivityNavigator.openTopicDetail(baseActivity, topicItem.topic_id!!)
            }
        }
    }


    /**
     * Lays images out in three columns with a height-to-width ratio of 85/114. For example, a 1080
     * px screen with 38 dp equal to 114 px gives (1080 - 114) / 3 = 322 px wide and 322 * 85 / 114
     * = 240 px high.
     */
    private fun bindImages(imgs: List<String>) {

        //3 columns
        val totalWith = (DimensionUtils.screenWidth(baseActivity) -
                DimensionUtils.dpToPx(38F)).toInt() / 3

        val imagelayoutParams = LinearLayout.LayoutParams(
            totalWith,
            totalWith * 85 / 114
        )
        imagelayoutParams.marginStart = DimensionUtils.dpToPx(5F).toInt()

        val galleryList: ArrayList<GalleryItem> = ArrayList()

        // galleryList is complete before any tap can happen, so every image opens the preview with
        // the full list.
        imgs.forEachIndexed { _, value ->
            val galleryItem = GalleryItem()
            galleryItem.coverPath = value
            galleryList.add(galleryItem)

            val imageView = AppCompatImageView(baseActivity)
            imageView.layoutParams = imagelayoutParams
            mImageLayout?.addView(imageView)

            GlideUtils.loadRoundedWithThumbnail(
                baseActivity,
                R.drawable.drawable_square_holder,
                value,
                5, imageView
            )

            imageView.setOnClickListener {
                // indexOf returns the first match, so for repeated URLs the preview opens at the
                // first copy.
                val selectIndex = imgs.indexOf(value)
                ActivityNavigator.openGalleryPreview(baseActivity, selectIndex.toString(), galleryList)
            }
        }
    }

    override fun onLoadFailed() {
        // After a failed load, the page closes after 2 seconds.
        handler.postDelayed(refreshTask, 2000L)
    }

    /**
     * A pending refresh clears the list first. The answer count is updated only for page 1.
     */
    override fun showAnswerList(answerListData: AnswerListData) {
        if (stateHolder.refreshing) {
            stateHolder.refreshing = false
            answerAdapter.setNewData(null)
        }
        if (stateHolder.page == 1) {
            mAnswerNumView?.text = getString(R.string.str_answer_num_tips, answerListData.total)
        }

        if (answerListData.list.isNullOrEmpty()) {
            // The check treats one item as the header alone. A larger count means earlier pages
            // added rows, so an empty page only marks the end.
            if (answerAdapter.itemCount > 1) {
                // answers already shown, nothing more to load
                stateHolder.noMoreData = true
            } else {
                // no answers at all: show the empty placeholder
                answerAdapter.addData(
                    AnswerItemEntity(
                        2,
                        R.drawable.drawable_common_empty, "还没有回答\n我们期待您的回答"
                    )
                )
            }
            binding.refreshView.finishLoadMoreWithNoMoreData()
            answerAdapter.loadMoreModule?.loadMoreEnd(false)
            return
        }
        answerListData.list.forEach {
            answerAdapter.addData(
                AnswerItemEntity(
                    1, it
                )
            )
        }

        // A short page ends paging. For example, with a page size of 10, receiving 7 answers marks
        // no more data, while receiving 10 leaves load-more open.
        if (answerListData.list.size < stateHolder.pageSize) {
            stateHolder.noMoreData = true
            binding.refreshView.finishLoadMoreWithNoMoreData()
            answerAdapter.loadMoreModule?.loadMoreEnd(false)
        } else {
            binding.refreshView.finishLoadMore()
            answerAdapter.loadMoreModule?.loadMoreComplete()
        }

    }

    override fun onLoadMore() {
    }

    /**
     * Called after the presenter's collect request succeeds. It flips the flag locally without
     * refetching: "1" becomes "0", and anything else, null included, becomes "1".
     */
    override fun onCollectChanged() {
        favoriteFlag = if (TextUtils.equals(favoriteFlag, "1")) {
            "0"
        } else {
            "1"
        }
        refreshCollectButtons()
    }

    override fun onQuestionDeleted() {
        exitHost()
    }

    /**
     * @param data question detail data.
     */
    private fun bindActionButtons(data: QuestionDetailData) {

        // variable data to hold the current state.
        userStatus = data.user_status
        // region initial state of the action buttons.
        val (drawable, text) = when (userStatus) {
            "1" -> R.drawable.drawable_modify to "修改问题"
            "2" -> R.drawable.drawable_look_answer to "查看我的回答"
            else -> R.drawable.drawable_write_answer to "写回答"
        }
        mModifyAnswerButton?.text = text
        mModifyAnswerButton?.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
        binding.btnModifyAnswer.text = text
        binding.btnModifyAnswer.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)

        // Collect buttons take their state from favoriteFlag, which showQuestionDetail set just
        // before this call.
        refreshCollectButtons()
        //endregion

        // region click actions.
        binding.btnModifyAnswer.setOnClickListener {
            onWriteAnswerClick(data)
        }
        binding.btnCollect.setOnClickListener {
            onCollectClick(data)
        }
        binding.btnShare.setOnClickListener {
            onShareClick(data)
        }
        mModifyAnswerButton?.setOnClickListener {
            onModifyAnswerClick(data)
        }
        mCollectButton?.setOnClickListener {
            onFavoriteClick(data)
        }
        mShareButton?.setOnClickListener {
            onShareButtonClick(data)
        }
        mOtherTitleView?.setOnClickListener {
            onAnswerClick(data)
        }
        //endregion
    }

    /**
     * The bottom bar, header and title-bar entries all call navigateByAction with the same
     * arguments, so the outcome depends only on userStatus.
     */
    private fun onWriteAnswerClick(dataItem: QuestionDetailData) {
        navigateByAction(
            dataItem.question_id,
            userStatus,
            dataItem.title,
            dataItem.my_answer_id
        )
    }

    private fun onCollectClick(dataItem: QuestionDetailData) {
        requestFavorite(dataItem.question_id)
    }

    private fun onShareClick(dataItem: QuestionDetailData) {
        // Shares the response's share data as a web share.
        showShareDialog(dataItem.share, "share_type_web", null)
    }

    private fun onModifyAnswerClick(dataItem: QuestionDetailData) {
        navigateByAction(
            dataItem.question_id,
            userStatus,
            dataItem.title,
            dataItem.my_answer_id
        )
    }

    private fun onFavoriteClick(dataItem: QuestionDetailData) {
        requestFavorite(dataItem.question_id)
    }

    private fun onShareButtonClick(dataItem: QuestionDetailData) {
        showShareDialog(dataItem.share, "share_type_web", null)
    }

    private fun onAnswerClick(dataItem: QuestionDetailData) {
        navigateByAction(
            dataItem.question_id,
            userStatus,
            dataItem.title,
            dataItem.my_answer_id
        )
    }

    /**
     * update the current state of collect.
     */
    private fun refreshCollectButtons() {
        // Picks the collected or not-collected text and icon together, then applies them to the
        // header button and the bottom-bar button.
        val (text, drawable) = if (TextUtils.equals(favoriteFlag, "1")) {
            getString(R.string.str_collected) to R.drawable.drawable_micro_collected
        } else {
            getString(R.string.str_collect) to R.drawable.drawable_common_collect
        }
        mCollectButton?.text = text
        binding.btnCollect.text = text
        mCollectButton?.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
        binding.btnCollect.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
    }

    /**
     * Builds AnswerListPresenterImpl with this fragment as its view, so the presenter's callbacks
     * reach the methods below.
     */
    override fun setPresenter(presenter: AnswerListPresenter?) {
        this.presenter = AnswerListPresenterImpl(this)
    }

    /**
     * The "1" branch opens question editing and "2" opens the user's own answer. Any other status
     * opens the answer editor with the id and title. For "2", an empty answer id or "0" does
     * nothing.
     */
    private fun navigateByAction(
        questionId: String?, userStatus: String?, title: String?,
        answerId: String?
    ) {
        val bundle = Bundle()
        if (userStatus == "1") {
            //modify question
            bundle.putString("question_id", questionId)
            NavigationUtils.openFragment(baseActivity, AskQuestionFragment::class.java, bundle)
        } else if (userStatus == "2") {
            //view own answer
            if (TextUtils.isEmpty(answerId) || TextUtils.equals(answerId, "0")) {
                return
            }
            ActivityNavigator.openAnswerDetail(baseActivity, answerId)
        } else {
            //write answer
            bundle.putString("question_id", questionId)
            bundle.putString("question_title", title)
            NavigationUtils.openFragment(baseActivity, AddAnswerFragment::class.java, bundle)
        }
    }

    /**
     * A null id sends no request, so the collect buttons keep their state.
     */
    private fun requestFavorite(questionId: String?) {
        presenter.collectQuestion(questionId ?: return)
    }

    /**
     * Only answer rows (type 1) react. Avatar, nickname and tag taps open the author's profile
     * when userId is non-empty; any other child opens the answer detail when answer_id is
     * non-empty.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val singleEntity = adapter.getItem(position) as? AnswerItemEntity ?: return

        if (singleEntity.itemType == 1) {
            val answerData = singleEntity.answerData ?: return
            when (view.id) {
                R.id.txt_nick_name,
                R.id.txt_user_tag,
                R.id.img_avatar -> {
                    answerData.user_info ?: return
                    answerData.user_info?.let {
                        if (!TextUtils.isEmpty(it.userId)) openUser(it)
                    }
                }
                else -> {
                    if (!TextUtils.isEmpty(answerData.answer_id)) {
                        ActivityNavigator.openAnswerDetail(baseActivity, answerData.answer_id)
                    }
                }
            }
        }
    }

    /**
     * The page number is increased before the request. After the last page, each further pull just
     * reports no more data to the refresh layout.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (stateHolder.noMoreData) {
            binding.refreshView.finishLoadMoreWithNoMoreData()
        } else {
            stateHolder.page += 1
            loadAnswers()
        }
    }

}
