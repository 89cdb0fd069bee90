/*
 * Shows a paged list of ratings for one course, with a header for submitting the user's own
 * rating. loadData reads the course id and study state from the arguments and asks the presenter
 * for the first page. The presenter answers through showCourseRating, which fills the adapter, or
 * through showRatingError. The load-more listener advances pageState and requests the next page,
 * while showRatingError clears the list and reloads from page 1. pageState, the adapter,
 * headerView and footView are shared by all of these paths.
 */
package net.belrivo.cjr.android.course

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_course_rating.*

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base.InputCommentActivity
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.course.adapter.CourseRatingAdapter
import net.belrivo.cjr.android.course.item.CourseRatingItem
import net.belrivo.cjr.android.course.presenter.CourseContract
import net.belrivo.cjr.android.course.presenter.CourseRatingPresenter
import net.belrivo.cjr.android.profile.NewProfileFragment
import net.belrivo.cjr.android.response.bean.CourseRatingData
import net.ralmevio.android.utils.AnimationHelper
import net.ralmevio.android.utils.TextLengthFilter
import net.ralmevio.android.utils.KeyboardUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.UserDataUtils
import net.belrivo.cjr.android.views.AnimationRatingBar

/**
 * Acts as the view side of CourseContract; the presenter calls back into showCourseRating and
 * showRatingError.
 */
class CourseRatingFragment : IBaseFragment<CourseContract.CourseRatingPresenter>(), CourseContract.CourseRatingView {

    /**
     * Empty until loadData reads the arguments, then passed to every load and submit request.
     */
    private var courseId: String = ""
    /**
     * Only ever compared with "1"; it decides whether the header's comment box and submit button
     * are enabled and is also handed to the rating bar.
     */
    private var studyState: String = ""
    /**
     * Starts with no data and holds a type-1 item followed by type-2 rating items, plus the
     * optional header and footer views.
     */
    private val adapter by lazy { CourseRatingAdapter(null) }
    private val pageState by lazy { PagingParams() }
    /**
     * Inflated once on first use and added as a footer whenever a load leaves the list with no
     * rating rows.
     */
    private val footView by lazy { LayoutInflater.from(baseActivity).inflate(R.layout.foot_view_rating_empty, null) }
    /**
     * Assigned only in createHeaderView; showRatingError removes this view from the adapter.
     */
    private lateinit var headerView: View

    override fun getLayoutId() = R.layout.fragment_course_rating

    override fun initView(view: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        text_title_name.text = "课程评价"
        image_title_back.setOnClickListener { exitHost() }
        recycler_course_rating.layoutManager = LinearLayoutManager(baseActivity)
        recycler_course_rating.adapter = adapter
        adapter.loadMoreModule?.loadMoreView = createDefaultLayout()
        adapter.loadMoreModule?.setOnLoadMoreListener {
            // noMoreData is set only when an empty page arrives, so a short last page still relies
            // on loadMoreEnd to stop further requests.
            if (pageState.noMoreData) {
                adapter.loadMoreModule?.isEnableLoadMore = false
            } else {
                adapter.loadMoreModule?.isEnableLoadMore = true
                // The page is incremented before the request, so after page 1 has loaded, the next
                // call asks for page 2.
                pageState.page++
                presenter?.loadCourseRating(courseId, pageState.page.toString(), pageState.pageSize.toString())
            }
        }
        // Tapping a child view opens the reviewer's profile, except for the current user's own
        // review, where nothing happens.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as CourseRatingItem
            val bean = item.courseRatingBean
            if (UserDataUtils.getUid() != bean.user_info.userId) {
                val bundle = Bundle()
                bundle.putString("user_id", bean.user_info.userId)
                bundle.putString("user_type", "1")
                NavigationUtils.openFragment(baseActivity, NewProfileFragment::class.java.name, bundle)
            }
        }
    }

    override fun loadData() {
        arguments?.let {
            // Both values default to an empty string when the key is missing, and then stay empty.
            courseId = it.getString(KEY_COURSE_ID, "")
            studyState = it.getString(KEY_STUDY_STATE, "")
        }
        presenter?.loadCourseRating(courseId, pageState.page.toString(), pageState.pageSize.toString())
    }

    override fun setPresenter(presenter: CourseContract.CourseRatingPresenter?) {
        // The presenter is built with this fragment as its view, so its results return through the
        // callbacks below.
        this.presenter = CourseRatingPresenter(this)
    }

    override fun showCourseRating(data: CourseRatingData?) {
        data?.let {
            // The rating header is only added while the user has not reviewed ("0") and only on
            // page 1, so later pages never add a second header. showRatingError resets page to
            // 1, so the header is rebuilt after a reload.
            if (it.is_review == "0" && pageState.page == 1) {
                adapter.addHeaderView(createHeaderView())
            }
            val courseRatingList = it.list
            if (!courseRatingList.isNullOrEmpty()) {
                if (pageState.page == 1) {
                    // On page 1 a single type-1 item is placed before the rating rows, and later
                    // pages append type-2 rows only.
                    adapter.addData(CourseRatingItem(1))
                }
                for (bean in courseRatingList) {
                    adapter.addData(CourseRatingItem(2, bean))
                }
                // With a pageSize of 10, a page of 7 ends paging and a page of 10 lets the next
                // load-more fire.
                if (courseRatingList.size < pageState.pageSize) {
                    adapter.loadMoreModule?.loadMoreEnd(true)
                } else {
                    adapter.loadMoreModule?.loadMoreComplete()
                }
            } else {
                // itemCount counts the header, so with a header present a count of 1 means no
                // rating rows and the empty footer is shown.
                if (adapter.headerLayout == null) {
                    if (adapter.itemCount > 0) {
                        pageState.noMoreData = true
                        adapter.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        adapter.addFooterView(footView)
                    }
                } else {
                    // Example: header plus 20 rows gives 21, so an empty page here marks the end
                    // rather than showing the empty footer.
                    if (adapter.itemCount > 1) {
                        pageState.noMoreData = true
                        adapter.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        adapter.addFooterView(footView)
                    }
                }
            }
        }
    }

    private fun createHeaderView(): View {
        // The list's parent is passed only to supply layout params; attaching is left to
        // addHeaderView.
        headerView = LayoutInflater.from(baseActivity).inflate(
                R.layout.item_course_rating_head, recycler_course_rating.parent as ViewGroup, false)
        val ratingBar = headerView.findViewById<AnimationRatingBar>(R.id.rating_item_course_rating_head)
        val ratingTips = headerView.findViewById<TextView>(R.id.tv_item_course_rating_head_tips)
        val ratingComment = headerView.findViewById<EditText>(R.id.edit_item_course_rating_comment)
        val ratingNum = headerView.findViewById<TextView>(R.id.tv_item_course_rating_comment_num)
        val ratingSubmit = headerView.findViewById<TextView>(R.id.tv_item_course_rating_head_submit)
        val ratingInput = headerView.findViewById<View>(R.id.view_course_rating_input)

        // Both are captured and updated by the listeners below; a starNum of 0 means no star has
        // been picked.
        var starNum = 0
        var input = ""

        //未学完 输入框和提交按钮不可用
        ratingSubmit.isEnabled = TextUtils.equals(studyState, "1")
        ratingComment.isEnabled = TextUtils.equals(studyState, "1")
        // The overlay is visible when studyState is not "1", and a tap on it shows the toast set
        // at the end of this method.
        ratingInput.visibility = if (TextUtils.equals(studyState, "1")) View.GONE else View.VISIBLE

        ratingBar.setCourseState(studyState)
        ratingBar.setRatingListener { rating ->
            starNum = rating
            updateRatingText(ratingTips, rating)
        }
        ratingComment.filters = arrayOf<InputFilter>(TextLengthFilter(baseActivity))
        // Stops the list from stealing touches while the comment box can scroll, and returns false
        // so the EditText still handles the event.
        ratingComment.setOnTouchListener { view, event ->
            if (view.id == R.id.edit_item_course_rating_comment) {
                if (InputCommentActivity.isScrollable(ratingComment)) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
                // ACTION_MASK removes the pointer-index bits, so only a real UP releases the
                // parent again.
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        ratingComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Examples: 12 characters shows "12 / 200", 250 shows "200/200", and 3 shows the
                // 5-200 hint.
                if (s.toString().length >= 5 && s.toString().length < 200) {
                    ratingNum.text = s.toString().length.toString() + " / 200"
                } else if (s.toString().length >= 200) {
                    ratingNum.text =  "200/200"
                } else {
                    ratingNum.text = "限5-200字"
                }
                input = s.toString()
            }
        })
        ratingSubmit.setOnClickListener {
            // Checks run in order: study state first, then the star rating; the length of the
            // comment is not checked here.
            if (studyState != "1") {
                showToast("先学习课程再评分哦")
                return@setOnClickListener
            }
            if (starNum == 0) {
                showToast("请您先评分")
                return@setOnClickListener
            }
            presenter?.submitCourseRating(courseId, starNum.toString(), input)
        }
        ratingInput.setOnClickListener { showToast("先学习课程再评分哦") }
        return headerView
    }

    private fun updateRatingText(textView: TextView, rating: Int) {
        textView.setTextColor(baseActivity.resources.getColor(R.color.colorBlack4))
        val tips = arrayOf("不佳，毫无亮点", "一般，有待改进", "不错，收获满满", "满意，公认佳作", "超赞，强烈推荐")
        // rating must be 1 to 5; a rating of 3 picks tips[2].
        textView.text = tips[rating - 1]
        AnimationHelper.fadeIn(textView)
    }

    override fun showRatingError(result: String) {
        KeyboardUtils.hideKeyboard(baseActivity)
        showToast(result)
        // Clears the rows and removes both decorations, then resets paging so the next
        // showCourseRating treats the reply as page 1 and can add the header again.
        adapter.setNewData(null)
        adapter.removeHeaderView(headerView)
        adapter.removeFooterView(footView)
        pageState.page = 1
        // Resetting noMoreData allows the load-more listener to request pages again after the
        // reload.
        pageState.noMoreData = false
        presenter?.loadCourseRating(courseId, pageState.page.toString(), pageState.pageSize.toString())
    }

    companion object {
        /**
         * Argument keys that loadData reads to get the course id and study state.
         */
        private const val KEY_COURSE_ID = "course_id"
        private const val KEY_STUDY_STATE = "study_state"
    }
}
