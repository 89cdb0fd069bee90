/*
 * Shows a user's profile page: a header with the user's details, follow state and medals, above a
 * two-column grid of that user's courses that pages in more items on load-more. The presenter made
 * in setPresenter fetches the user info on each resume and the first course page in loadData, and
 * calls back into showUserInfo, showCourseList and the follow and error callbacks. courseParams
 * and loadingMore hold the paging state shared by onLoadMore, showCourseList and showCourseError.
 * Follow taps change attentionStatus and its icons at once, and the error callbacks undo that
 * change. An app bar offset listener swaps which avatar and buttons show, depending on whether the
 * bar is expanded, collapsed or in between.
 */
package net.belrivo.cjr.android.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.CustomRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import net.ralmevio.android.utils.CollectionUtils
import net.ralmevio.android.utils.LoginUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.ScreenUtils2
import net.ralmevio.android.utils.StatusBarUtils
import net.ralmevio.android.utils.StringUtils
import net.ralmevio.android.utils.UserDataUtils
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.course.CourseDetailsFragment
import net.belrivo.cjr.android.statistics.StatisticsAgent
import net.belrivo.cjr.android.statistics.StatisticsParams
import net.belrivo.cjr.android.medal.MedalDetailFragment
import net.belrivo.cjr.android.medal.MedalListFragment
import net.belrivo.cjr.android.mine.ChatDetailFragment
import net.belrivo.cjr.android.mine.FollowFansListFragment
import net.belrivo.cjr.android.mine.ProfileFragment
import net.belrivo.cjr.android.profile.mvp.ProfileContract.ProfilePresenter
import net.belrivo.cjr.android.profile.mvp.ProfileContract.ProfileView
import net.belrivo.cjr.android.profile.mvp.ProfilePresenterImpl
import net.belrivo.cjr.android.response.bean.CourseItemBean
import net.belrivo.cjr.android.response.bean.CourseListData
import net.belrivo.cjr.android.response.bean.MineMedalItem
import net.belrivo.cjr.android.response.bean.TeacherData
import net.belrivo.cjr.android.response.bean.UserInfoData
import net.belrivo.cjr.android.response.bean.UserInfoItem

/**
 * The header views below are null until createHeaderView runs from initView, so every callback
 * reaches them with ?. or after that setup.
 */
class NewProfileFragment : IBaseFragment<ProfilePresenter>(), View.OnClickListener, OnItemClickListener, OnLoadMoreListener,
    ProfileView {
    private var ivEditMsg: ImageView? = null
    private var ivFollow: ImageView? = null
    private var ivSendMsg: ImageView? = null
    private var ivRightToMedal: ImageView? = null
    private var tvUserName: TextView? = null
    private var ivGender: ImageView? = null
    private var tvAddress: TextView? = null
    private var tvFansNum: TextView? = null
    private var tvFollowNum: TextView? = null
    private var tvFans: TextView? = null
    private var tvFollow: TextView? = null
    private var tvStudyTime: TextView? = null
    private var rvUserMedal: RecyclerView? = null
    private var medalAdapter: ProfileMedalAdapter? = null

    /**
     * Read from the "user_id" argument in loadData; it stays null when the fragment has no
     * arguments.
     */
    private var userId: String? = null
    private var userInfo: UserInfoItem? = null
    /**
     * Follow state code used by updateFollowState and the follow handlers: "2" and "4" count as
     * following, and any other value as not following. It stays null on the viewer's own profile,
     * because updateFollowState returns before storing it there.
     */
    private var attentionStatus: String? = null

    /**
     * Holds the current page, the page size and the noMoreData flag for the course list.
     */
    private val courseParams by lazy { PagingParams() }
    private val courseAdapter by lazy { ProfileAdapter(R.layout.item_profile_course) }
    /**
     * Sent unchanged as the first argument of every loadCourseList call.
     */
    private var requestType = "1"
    /**
     * True only while a load-more request is pending, so showCourseError knows whether to undo the
     * page step from onLoadMore.
     */
    private var loadingMore = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile
    }

    /**
     * The passed presenter is ignored; a new ProfilePresenterImpl bound to this view is always
     * made.
     */
    override fun setPresenter(presenter: ProfilePresenter?) {
        this.presenter = ProfilePresenterImpl(this)
    }

    /**
     * Uses the userId that loadData read from the arguments; if that has not been read yet, null
     * is passed.
     */
    override fun onResume() {
        super.onResume()
        // 刷新用户信息
        presenter.loadUserInfo(userId)
    }

    override fun initView(view: View?) {
        // The title bar is 40dp tall and pushed down by the status bar height, so it sits below
        // the status bar.
        val params = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils2.dpToPx(40.0f).toInt()
        )
        params.topMargin = ScreenUtils2.getStatusBarHeight(baseActivity)
        requireView().findViewById<ConstraintLayout>(R.id.constraint_player_title).layoutParams = params
        // Must run before the listeners below, since it builds the header and the app bar listener
        // that need the inflated view.
        initCourseList()
        requireView().findViewById<ImageView>(R.id.image_back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.image_profile_follow).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.image_profile_follow).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.image_send_msg).setOnClickListener(this)
    }

    /**
     * Only asks for the first course page when arguments exist; with none, no course request is
     * made and userId stays null.
     */
    override fun loadData() {
        val argument = arguments
        if (argument != null) {
            userId = argument.getString("user_id")
            presenter.loadCourseList(
                requestType,
                userId,
                courseParams.page.toString(),
                courseParams.pageSize.toString()
            )
        }
    }

    private fun initCourseList() {
        // Two columns; showCourseList sets isLeft on each item to match its side.
        val gridLayoutManager = GridLayoutManager(baseActivity, 2)
        requireView().findViewById<RecyclerView>(R.id.ry_user_course).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.ry_user_course).adapter = courseAdapter
        // The header is built from the fragment's view and becomes the adapter's header, ahead of
        // the course items.
        val headerView = createHeaderView()
        if (headerView != null) {
            courseAdapter.addHeaderView(headerView)
        }
        courseAdapter.setOnItemClickListener(this)
        requireView().findViewById<CustomRefreshLayout>(R.id.swipe_refresh_list).setOnLoadMoreListener(this)
        initAppBarListener()
    }

    /** 初始化ApplicationBar下滑监听 */
    private fun initAppBarListener() {
        // The listener below only reports a state when it differs from the last one seen, so each
        // branch runs once per change, not on every scroll pixel.
        requireView().findViewById<AppBarLayout>(R.id.app_bar)
            .addOnOffsetChangedListener(object : OffsetChangedListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                    when (state) {
                        // Fully open: the large header avatar shows and the toolbar's small
                        // avatar, follow and message buttons are hidden. The header's own buttons
                        // depend on whose profile this is, and the status bar gets light icons
                        // over the background image.
                        State.EXPANDED -> {
                            requireView().findViewById<ImageView>(R.id.iv_user_header).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.image_back).setImageDrawable(
                                ContextCompat.getDrawable(
                                    baseActivity,
                                    R.drawable.icon_player_back
                                )
                            )
                            requireView().findViewById<ImageView>(R.id.image_profile_follow).visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.image_user_icon).visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.image_send_msg).visibility = View.GONE
                            if (UserDataUtils.getUid() == userId) {
                                // 自己
                                ivFollow?.visibility = View.INVISIBLE
                                ivSendMsg?.visibility = View.INVISIBLE
                                ivEditMsg?.visibility = View.VISIBLE
                            } else {
                                // 他人
                                ivEditMsg?.visibility = View.INVISIBLE
                                ivFollow?.visibility = View.VISIBLE
                                ivSendMsg?.visibility = View.VISIBLE
                            }
                            StatusBarUtils.setLightIcons(baseActivity)
                        }
                        // Fully closed: the toolbar takes over, showing the small avatar and, for
                        // other users, its follow and message buttons. The header's follow and
                        // send buttons become INVISIBLE, so they keep their space.
                        State.COLLAPSED -> {
                            requireView().findViewById<ImageView>(R.id.iv_user_header).visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.image_user_icon).visibility = View.VISIBLE
                            ivFollow?.visibility = View.INVISIBLE
                            ivSendMsg?.visibility = View.INVISIBLE
                            requireView().findViewById<ImageView>(R.id.image_back)
                                .setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.icon_back))
                            if (UserDataUtils.getUid() == userId) {
                                // 自己
                                requireView().findViewById<ImageView>(R.id.image_profile_follow).visibility = View.GONE
                                requireView().findViewById<ImageView>(R.id.image_send_msg).visibility = View.GONE
                                ivEditMsg?.visibility = View.VISIBLE
                            } else {
                                // 他人
                                requireView().findViewById<ImageView>(R.id.image_profile_follow).visibility = View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.image_send_msg).visibility = View.VISIBLE
                                ivEditMsg?.visibility = View.INVISIBLE
                            }
                            StatusBarUtils.setDarkIcons(baseActivity)
                        }
                        // Part way between the two ends, and any null state, get the same layout
                        // as COLLAPSED.
                        State.IDLE, null -> {
                            requireView().findViewById<ImageView>(R.id.iv_user_header)?.visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.image_user_icon).visibility = View.VISIBLE
                            ivFollow?.visibility = View.INVISIBLE
                            ivSendMsg?.visibility = View.INVISIBLE
                            requireView().findViewById<ImageView>(R.id.image_back)
                                .setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.icon_back))
                            if (UserDataUtils.getUid() == userId) {
                                // 自己
                                requireView().findViewById<ImageView>(R.id.image_profile_follow).visibility = View.GONE
                                requireView().findViewById<ImageView>(R.id.image_send_msg).visibility = View.GONE
                                ivEditMsg?.visibility = View.VISIBLE
                            } else {
                                // 他人
                                requireView().findViewById<ImageView>(R.id.image_profile_follow).visibility = View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.image_send_msg).visibility = View.VISIBLE
                                ivEditMsg?.visibility = View.INVISIBLE
                            }
                            StatusBarUtils.setDarkIcons(baseActivity)
                        }
                    }
                }
            })
    }

    /** 构建用户信息头部视图 */
    private fun createHeaderView(): View? {
        val inflater = LayoutInflater.from(baseActivity)
        // Inflated against the list's parent with attachToRoot false, so the layout params resolve
        // but the view is not added there; the adapter places it.
        val root = requireView().findViewById<RecyclerView>(R.id.ry_user_course).parent as ViewGroup
        val headerView = inflater.inflate(R.layout.item_new_user_profile_header, root, false)
        ivEditMsg = headerView.findViewById<ImageView>(R.id.iv_edit_msg)
        ivFollow = headerView.findViewById<ImageView>(R.id.iv_follow)
        ivSendMsg = headerView.findViewById<ImageView>(R.id.iv_send_msg)
        ivRightToMedal = headerView.findViewById<ImageView>(R.id.iv_right_to_medal)
        tvUserName = headerView.findViewById<TextView>(R.id.tv_user_name)
        ivGender = headerView.findViewById<ImageView>(R.id.iv_gender)
        tvAddress = headerView.findViewById<TextView>(R.id.tv_address)
        tvFansNum = headerView.findViewById<TextView>(R.id.tv_fans_num)
        tvFollowNum = headerView.findViewById<TextView>(R.id.tv_follow_num)
        tvFans = headerView.findViewById<TextView>(R.id.tv_fans)
        tvFollow = headerView.findViewById<TextView>(R.id.tv_follow)
        tvStudyTime = headerView.findViewById<TextView>(R.id.tv_study_time)
        // The !! calls below need the header layout to contain each of these ids, or an exception
        // is thrown here.
        rvUserMedal = headerView.findViewById(R.id.rv_user_medal)
        // Medals scroll in one horizontal row.
        rvUserMedal!!.layoutManager = LinearLayoutManager(baseActivity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        medalAdapter = ProfileMedalAdapter(R.layout.item_profile_medal)
        rvUserMedal!!.adapter = medalAdapter

        tvFans!!.setOnClickListener { v: View -> onFansClick(v) }
        tvFansNum!!.setOnClickListener { v: View -> onFansNumClick(v) }
        tvFollow!!.setOnClickListener { v: View -> onFollowClick(v) }
        tvFollowNum!!.setOnClickListener { v: View -> onFollowNumClick(v) }
        ivFollow!!.setOnClickListener { onFollowButtonClick(it) }
        ivSendMsg!!.setOnClickListener { onSendMsgClick(it) }
        ivEditMsg!!.setOnClickListener {onEditMsgClick(it)}
        medalAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view, position ->
            onMedalClick(adapter, view, position)
        }
        ivRightToMedal!!.setOnClickListener { onMedalListClick(it) }

        return headerView
    }

    // 粉丝
    private fun onFansClick(view: View) {
        openFanList()
    }
    private fun onFansNumClick(view: View) {
        openFanList()
    }
    // 关注
    private fun onFollowClick(view: View) {
        openFollowList()
    }
    private fun onFollowNumClick(view: View) {
        openFollowList()
    }
    // 关注事件
    private fun onFollowButtonClick(view: View) {
        // Updates the icon first and then calls the presenter. "2" goes to "1" and "4" goes to "3"
        // on unfollow; "1" goes to "2" and "3" goes to "4" on follow. showFollowError and
        // showUnfollowError apply the opposite step.
        if (TextUtils.equals(attentionStatus, "2") || TextUtils.equals(attentionStatus, "4")) {
            //取消关注
            updateFollowState((StringUtils.safeParseInt(attentionStatus) - 1).toString())
            presenter.unfollowUser(userId)
        } else {
            //关注用户
            updateFollowState((StringUtils.safeParseInt(attentionStatus) + 1).toString())
            presenter.followUser(userId)
        }
    }
    // 发送消息事件
    private fun onSendMsgClick(view: View) {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        NavigationUtils.openFragment(context, ChatDetailFragment::class.java.name, bundle)
    }
    // 编辑个人信息
    private fun onEditMsgClick(view: View) {
        // Opening the editor is wrapped in requireLogin, which is given openMineInfo as the action
        // to run.
        LoginUtils.requireLogin(baseActivity) { openMineInfo() }
    }
    private fun openMineInfo() {
        StatisticsAgent.getInstance().trackEvent(context, "mine_info_page", StatisticsParams.commonParams(context))
        NavigationUtils.openFragment(context, ProfileFragment::class.java.name)
    }
    // 勋章点击
    private fun onMedalClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast needs every item in the medal adapter to be a MineMedalItem; position counts
        // within the medal row.
        val item = adapter.getItem(position) as MineMedalItem
        val bundle = Bundle()
        bundle.putString("medal_id", item.medalId)
        bundle.putString("user_id", userId)
        NavigationUtils.openFragment(baseActivity, MedalDetailFragment::class.java, bundle)
    }
    private fun onMedalListClick(view: View) {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        // The bundle is built before the login check and handed to the action that opens the medal
        // list.
        LoginUtils.requireLogin(baseActivity) { openMedalList(bundle) }

    }
    private fun openMedalList(bundle: Bundle) {
        NavigationUtils.openFragmentNewTask(context, MedalListFragment::class.java.name, bundle)
    }

    /**
     * Uses userInfo's id rather than userId, so user_id is null until showUserInfo has stored an
     * item.
     */
    private fun openFollowList() {
        val bundle = Bundle()
        bundle.putString("method", "followList")
        bundle.putString("user_id", userInfo?.userId)
        NavigationUtils.openFragment(context, FollowFansListFragment::class.java.name, bundle)
    }

    private fun openFanList() {
        val bundle = Bundle()
        bundle.putString("method", "fanList")
        bundle.putString("user_id", userInfo?.userId)
        NavigationUtils.openFragment(context, FollowFansListFragment::class.java.name, bundle)
    }

    override fun showTeacher(data: TeacherData?) {}

    /**
     * A null response or a null userInfo leaves the whole screen untouched, including the stored
     * userInfo.
     */
    override fun showUserInfo(data: UserInfoData?) {
        val uInfo = data?.userInfo
        if (uInfo != null) {
            userInfo = uInfo
            val isFollow = uInfo.attentionStatus
            // On the viewer's own page this sets nothing, because updateFollowState returns early.
            updateFollowState(isFollow)
            GlideUtils.loadCircle(
                baseActivity, R.mipmap.icon_circle_big_hold, uInfo.avatar,
                requireView().findViewById<ImageView>(R.id.iv_user_header)
            )
            GlideUtils.loadCircle(
                baseActivity, R.mipmap.icon_circle_big_hold, uInfo.avatar,
                requireView().findViewById<ImageView>(R.id.image_user_icon)
            )
            GlideUtils.loadCenterCrop(
                baseActivity,
                uInfo.profileImage,
                requireView().findViewById<ImageView>(R.id.image_user_profile_detail_bg)
            )
            // At most five medals show. For example, 7 medals gives subList(0, 5), which is items
            // 0 to 4, plus the arrow to the full list; 3 medals shows all three with no arrow; an
            // empty or missing list hides the row and the arrow.
            if (!CollectionUtils.isEmpty(uInfo.medalList)) {
                rvUserMedal?.visibility = View.VISIBLE
                if (uInfo.medalList.size >= 5) {
                    ivRightToMedal?.visibility = View.VISIBLE
                    medalAdapter?.setNewData(uInfo.medalList.subList(0, 5))
                } else {
                    ivRightToMedal?.visibility = View.GONE
                    medalAdapter?.setNewData(uInfo.medalList)
                } } else {
                    rvUserMedal?.visibility = View.GONE
                    ivRightToMedal?.visibility = View.GONE
            }

            tvUserName?.text  = uInfo.nickName
            tvFansNum?.text   = uInfo.folNum
            tvFollowNum?.text = uInfo.attNum
            tvStudyTime?.text = uInfo.learningDuration
            tvAddress?.text   = uInfo.province
            // sexId "1" and "2" pick the two gender icons; any other value, null included, hides
            // the icon.
            when(uInfo.sexId) {
                "1" -> {
                    ivGender?.visibility = View.VISIBLE
                    ivGender?.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.icon_sex_man))
                }

                "2" -> {
                    ivGender?.visibility = View.VISIBLE
                    ivGender?.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.icon_sex_woman))
                }

                else -> ivGender?.visibility = View.GONE
            }
        }
    }

    /**
     * Each call adds one page to the end of the adapter; nothing here clears earlier pages.
     */
    override fun showCourseList(data: CourseListData?) {
        loadingMore = false
        val list = data?.courseList

        if (list != null && list.isNotEmpty()) {
            for (datum in list) {
                if (datum != null) {
                    // Side is taken from the index within this page. For example, items at 0 and 2
                    // get isLeft true and the item at 1 gets false. indexOf returns the first
                    // equal element, so two equal items get the same side.
                    datum.isLeft = list.indexOf(datum) % 2 == 0
                    courseAdapter.addData(datum)
                }
            }
            // A short page means the end was reached. For example, with pageSize 10, a page of 7
            // sets noMoreData and turns load-more off; a full page of 10 only finishes the current
            // load.
            if (list.size < courseParams.pageSize) {
                courseParams.noMoreData = true
                requireView().findViewById<CustomRefreshLayout>(R.id.swipe_refresh_list).finishLoadMoreWithNoMoreData()
                requireView().findViewById<CustomRefreshLayout>(R.id.swipe_refresh_list).setEnableLoadMore(false)
            } else {
                requireView().findViewById<CustomRefreshLayout>(R.id.swipe_refresh_list).finishLoadMore()
            }
        } else if (courseAdapter.itemCount > 0) {
            courseParams.noMoreData = true
            requireView().findViewById<CustomRefreshLayout>(R.id.swipe_refresh_list).finishLoadMoreWithNoMoreData()
            requireView().findViewById<CustomRefreshLayout>(R.id.swipe_refresh_list).setEnableLoadMore(false)
        }
    }

    override fun onTeacherFollowed(msg: String?) {
    }

    override fun showCourseError() {
        // A failed first-page request (loadingMore false) leaves the page number as it is.
        if (loadingMore) {
            courseParams.page -= 1
            loadingMore = false
        }
        requireView().findViewById<CustomRefreshLayout>(R.id.swipe_refresh_list).finishLoadMore()
    }

    override fun onUserFollowed(s: String?) {
        showToast(s)
    }

    override fun showFollowError() {
        // Undoes the +1 step made when following. For example, "2" goes back to "1".
        updateFollowState((StringUtils.safeParseInt(attentionStatus) - 1).toString())
    }

    override fun onUserUnfollowed(s: String?) {
        showToast(s)
    }

    override fun showUnfollowError() {
        // Undoes the -1 step made when unfollowing. For example, "3" goes back to "4".
        updateFollowState((StringUtils.safeParseInt(attentionStatus) + 1).toString())
    }

    /** 更新关注状态 */
    private fun updateFollowState(status: String?) {
        // The viewer's own profile never has a follow state, so both follow icons are left as they
        // are.
        if (UserDataUtils.getUid() == userId) {
            //自己的页面，不处理关注状态
            return
        }
        attentionStatus = status
        // "2" and "4" get their own icons; null or any other value shows the default follow icon.
        // The toolbar icon and the header icon both get the same drawable.
        val int = when(status) {
            "2" -> R.drawable.icon_attentioned
            "4" -> R.drawable.icon_attention_each
            else -> R.drawable.icon_attention
        }
        requireView().findViewById<ImageView>(R.id.image_profile_follow)
            .setImageDrawable(ContextCompat.getDrawable(baseActivity, int))
        ivFollow?.setImageDrawable(ContextCompat.getDrawable(baseActivity,int))
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.image_back -> {
                exitHost()
            }
            R.id.image_profile_follow -> {
                // Same steps as onFollowButtonClick, for the toolbar's follow button.
                if (TextUtils.equals(attentionStatus, "2") || TextUtils.equals(attentionStatus, "4")) {
                    //取消关注
                    updateFollowState((StringUtils.safeParseInt(attentionStatus) - 1).toString())
                    presenter.unfollowUser(userId)
                } else {
                    //关注用户
                    updateFollowState((StringUtils.safeParseInt(attentionStatus) + 1).toString())
                    presenter.followUser(userId)
                }
            }
            R.id.image_send_msg -> {
                val bundle = Bundle()
                bundle.putString("user_id",userId)
                NavigationUtils.openFragment(context, ChatDetailFragment::class.java.name, bundle)
            }

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped child's id is not checked, so a tap anywhere in the card opens the course
        // details.
        when(view.id){
            else-> {
                if(adapter.getItem(position) != null){
                    val bean = adapter.getItem(position) as CourseItemBean?
                    if(null != bean){
                        val bundle = Bundle()
                        bundle.putString("course_id",bean.courseId)
                        NavigationUtils.openFragmentNewTask(baseActivity, CourseDetailsFragment::class.java.name, bundle)

                    }
                }
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once the end is reached, a further pull just finishes without a request.
        if (courseParams.noMoreData) {
            requireView().findViewById<CustomRefreshLayout>(R.id.swipe_refresh_list).finishLoadMoreWithNoMoreData()
        } else {
            // The page number goes up before the request, and showCourseError steps it back
            // when a load-more fails, so the next load-more asks for the same page again.
            courseParams.page += 1
            loadingMore = true
            presenter.loadCourseList(
                requestType,
                userId,
                courseParams.page.toString(),
                courseParams.pageSize.toString()
            )
        }
    }

    private abstract class OffsetChangedListener : AppBarLayout.OnOffsetChangedListener {
        private var currentState = State.IDLE

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // Offset 0 counts as expanded, an offset at or past the full scroll range counts as
            // collapsed, and anything between counts as IDLE. For example, with a range of 300,
            // -300 is COLLAPSED and -150 is IDLE. currentState starts at IDLE, so the first
            // in-between offset fires nothing.
            val newState = if (verticalOffset == 0) {
                if (currentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED)
                }
                State.EXPANDED
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (currentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                State.COLLAPSED
            } else {
                if (currentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE)
                }
                State.IDLE
            }
            // Saved after the comparison so that the next offset compares against this one.
            currentState = newState
        }

        abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)

        enum class State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }
    }

    /**
     * Shows each medal's icon, cropped to fill, in the header's horizontal row.
     */
    class ProfileMedalAdapter(layoutResId: Int) : BaseQuickAdapter<MineMedalItem?, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: MineMedalItem?) {
            bindMedal(helper, item)
        }

        protected fun bindMedal(helper: BaseViewHolder, item: MineMedalItem?) {
            val view = helper.getView<ImageView>(R.id.iv_medal)
            // A null item passes a null icon to GlideUtils.
            GlideUtils.loadCenterCrop(context, item?.medalIcon, view)
        }
    }
}
