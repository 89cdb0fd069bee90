/*
 * Shows the course home page as a two-column grid inside a pull-to-refresh layout, and opens a
 * target screen for a tapped row. A refresh can start from a pull, from autoRefresh when the view
 * is created, or from a login-success EventBus map. It sets the paging helper's refreshing flag,
 * pauses banner auto-turning and asks the presenter for the course model. The presenter answers
 * through showCourseModel or showCourseModelError. On the first answer after a refresh,
 * showCourseModel clears the list and applies displayType, then flattens each module into typed
 * CourseMultiItem rows. Taps pass a login check before handleItemClick picks a target by row type
 * and module type, and the short videos kept in videoList feed the player.
 */
package net.belrivo.cjr.android.course

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.weight.CustomRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.course.adapter.CourseListAdapter
import net.belrivo.cjr.android.course.item.CourseMultiItem
import net.belrivo.cjr.android.course.presenter.CourseContract
import net.belrivo.cjr.android.course.presenter.CourseModelPresenterImpl
import net.belrivo.cjr.android.feed_player.FeedPlayerFragment
import net.belrivo.cjr.android.response.bean.CourseItemBean
import net.belrivo.cjr.android.response.bean.CourseModelData
import net.ralmevio.android.utils.LoginUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.ScreenUtils2
import net.ralmevio.android.utils.StatusBarUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseNewFragment :
    IBaseFragment<CourseContract.CourseModelPresenter>(),
    OnItemClickListener, OnRefreshListener, CourseContract.CourseModelView {

    companion object {

        /**
         * Routes a tapped row by its item type. A 209 header with isTopFlag set opens a module
         * list. Card rows 211, 213 and 214 open a page chosen by extra. A 212 short video opens
         * the player. Any other type does nothing, including the 0 rows built for unknown module
         * types. Though static, it reads the fragment's private videoList and helper, so it must
         * get the fragment whose adapter built the rows.
         */
        private fun handleItemClick(
            adapter: BaseQuickAdapter<*, *>,
            position: Int,
            fragment: CourseNewFragment
        ) {
            if (adapter.getItem(position) == null) return
            // The null check above means the elvis never fires here; an item of another class
            // makes the cast throw rather than return.
            val item = adapter.getItem(position) as CourseMultiItem? ?: return
            val type = item.itemType
            val isVideo = item.isTopFlag
            val typeId = item.extra
            val typeName = item.title
            val courseBean = item.course
            // The "4" tested below matches the short-video module type used in showCourseModel, so
            // that header gets the short-video list page and every other header gets the generic
            // sub page.
            if (type == 209 && isVideo) {
                val params = Bundle()
                params.putString("column_title", typeName)
                params.putString("column_type", typeId)
                params.putBoolean("is_show_header_view",true)
                if (typeId == "4") {
                    params.putString("course_title", typeName)
                    NavigationUtils.openFragment(fragment.context, ShortVideoListFragment::class.java.name, params)
                } else {
                    NavigationUtils.openFragment(fragment.context, CourseSubPageFragment::class.java.name, params)
                }
            } else if (type == 211 || type == 213 || type == 214) {
                val params = Bundle()
                // Only extras 1, 2, 3, 6 and 7 navigate; a null or other extra leaves the Bundle
                // unused and nothing opens. Extras 3, 6 and 7 all send columnId under the key
                // course_id plus new_course=1.
                typeId?.let {
                    when (typeId) {
                        "1" -> {
                            params.putString("column_id", courseBean.columnId)
                            NavigationUtils.openFragment(fragment.context, MasterFragment::class.java.name, params)
                        }
                        "2" -> {
                            params.putString("column_id", courseBean.columnId)
                            NavigationUtils.openFragment(fragment.context, CourseOriginalDetailFragment::class.java.name, params)
                        }
                        "3", "6", "7" -> {
                            params.putString("course_id", courseBean.columnId)
                            params.putString("new_course", "1")
                            NavigationUtils.openFragment(fragment.context, CourseDetailsFragment::class.java.name, params)
                        }
                    }
                }
            } else if (type == 212) {
                // With no saved short videos the tap is ignored. pageSize is set to 4 on the
                // shared helper before page and size are written, so the player receives size 4
                // and the helper keeps that value afterwards.
                if (fragment.videoList.size > 0) {
                    fragment.helper.pageSize = 4
                    val params = Bundle()
                    params.putParcelableArrayList("video_list", fragment.videoList)
                    // The tapped cell holds the same bean object that was saved in videoList, so
                    // its place in videoList is the index the player starts from.
                    val index = fragment.videoList.indexOfFirst { it === courseBean }
                    params.putString("page", fragment.helper.page.toString())
                    params.putString("size", fragment.helper.pageSize.toString())
                    params.putInt("position", index)
                    NavigationUtils.openFragment(fragment.context, FeedPlayerFragment::class.java.name, params)
                }
            }
        }
    }

    /**
     * Created with no data; rows are only appended by showCourseModel and cleared by
     * setNewData(null) on a refresh.
     */
    private val adapter by lazy { CourseListAdapter(null) }
    /**
     * Shared paging state: refreshing marks the next showCourseModel as a replacement, and page
     * and pageSize are forwarded to the player.
     */
    private val helper by lazy { PagingParams() }
    /**
     * Beans of the latest short-video module that had items; replaced, not merged, when another
     * such module arrives, and read by handleItemClick for 212 taps.
     */
    private var videoList: ArrayList<CourseItemBean> = ArrayList()
    /**
     * Set only on the first response after a refresh; null until then, which
     * updateLayoutForDisplayType treats like any value other than "1".
     */
    private var displayType: String? = null

    private fun getCourseAdapter(): CourseListAdapter = adapter
    private fun getCourseHelper(): PagingParams = helper

    /**
     * The argument is ignored; a new CourseModelPresenterImpl bound to this view is always
     * created.
     */
    override fun setPresenter(presenter: CourseContract.CourseModelPresenter?) {
        this.presenter = CourseModelPresenterImpl(this)
    }

    override fun initView(view: View) {

    }

    /**
     * Left empty; the first load comes from autoRefresh in onViewCreated.
     */
    override fun loadData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // enableEventBus runs ahead of super.onCreate; refreshData depends on the fragment being
        // enabled for EventBus to receive login events.
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        //为保证从其他页面跳转过来也同时更新
        updateLayoutForDisplayType()
    }

    override fun onStop() {
        super.onStop()
        //关闭进入后台滚动
        getCourseAdapter().setAutoTurning(false)
    }

    /**
     * Show and hide switches inside a host do not call onResume, so the status bar and banner
     * auto-turning are re-applied here with the new isHidden value.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateLayoutForDisplayType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.apply {
            setOnRefreshListener(this@CourseNewFragment)
        }
        // Two spans per row; the spanSizeLookup below gives types 212 and 214 one span each so
        // they pair up, while every other row takes both.
        val gridLayoutManager = GridLayoutManager(requireContext(),2)
        getView()!!.findViewById<RecyclerView>(R.id.recycler_course).apply {
            layoutManager = gridLayoutManager
            adapter = getCourseAdapter()
        }
        getCourseAdapter().setOnItemClickListener(this)
        // The initial load: autoRefresh calls back onRefresh, which fetches through the presenter.
        getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.autoRefresh()

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            // Example: a short-video module with three videos gives a full-width header, then
            // videos 0 and 1 side by side, and video 2 alone in the left cell of the next row. A
            // null item or any type other than 212 or 214 spans the full width.
            override fun getSpanSize(position: Int): Int {
                if(getCourseAdapter().getItem(position) == null){
                    return 2
                }else{
                    val item = getCourseAdapter().getItem(position) as CourseMultiItem?
                    item?.let {
                        //短视频和双图流每行显示两个
                        when(item.itemType){
                            212 -> return 1
                            214 -> return 1
                            else -> return 2
                        }
                    }
                    return 2
                }
            }

        }
    }

    /**
     * On error the spinner is stopped, but refreshing stays true. The next successful load still
     * clears the list.
     */
    override fun showCourseModelError() {
        getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.finishRefresh()
    }

    override fun showCourseModel(data: CourseModelData?) {
        // Only the first response after refreshCourses clears the adapter and re-reads
        // displayType; later responses, with refreshing false, append rows to what is already
        // shown.
        if (getCourseHelper().refreshing) {
            getCourseHelper().refreshing = false
            getCourseAdapter().setNewData(null)
            getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.finishRefresh()
            displayType = data?.displayType
            // Re-applies the title, status bar and banners for the new displayType; only the "1"
            // branch turns auto-turning back on after refreshCourses paused it.
            updateLayoutForDisplayType()
        }
        data?.courseModelList?.let {
            if (it.isNotEmpty()) {
                it.forEach { modelListItem ->
                    modelListItem.run {
                        // A nameless module adds a 210 banner row only when its modelType is "5";
                        // a nameless module of any other type adds nothing.
                        if (TextUtils.isEmpty(modelListItem.modelName)) {
                            //不需要显示标题，（幻灯）
                            //显示轮播
                            if (TextUtils.equals(
                                    modelListItem.modelType,
                                    "5"
                                )
                            ) {
                                getCourseAdapter().addData(
                                    CourseMultiItem(
                                        210,
                                        modelListItem.bannerItemList,
                                        modelListItem.modelList,
                                        modelListItem.modelType
                                    )
                                )
                            }
                        } else {
                            //显示标题
                            getCourseAdapter().addData(
                                CourseMultiItem(
                                    209,
                                    modelListItem.modelName,
                                    TextUtils.equals(modelListItem.modelMore, "1"),
                                    modelListItem.modelType
                                )
                            )
                            // Stays 0 for a named module of an unknown type; its cards still get
                            // rows of type 0, which span the full width and do nothing when
                            // tapped.
                            var type = 0
                            when (modelListItem.modelType) {
                                "1", "2", "3" -> {
                                    //大卡片（行业专家，经典原典，课程）
                                    type = 211
                                }
                                "4" -> {
                                    //短视频
                                    type = 212
                                }
                                "6" -> {
                                    //长视频
                                    type = 213
                                }
                                "7" -> {
                                    //双图流
                                    type = 214
                                }
                            }
                            // Example: a module named Hot, type "4", with beans a, b, c gives a
                            // 209 header, then three 212 rows; videoList becomes [a, b, c] and
                            // isLeft is true, false, true.
                            if (modelList != null && modelList.isNotEmpty()) {
                                if (type == 212) {
                                    //保存短视频列表，供播放页使用
                                    videoList.clear()
                                    videoList.addAll(modelList)
                                }
                                modelList.forEach{
                                    if(type == 214 || type == 212){
                                        // Even positions inside the module mark the left cell of
                                        // each two-column pair and odd positions the right cell.
                                        if(modelList.indexOf(it)%2 ==0){
                                            it.isLeft = true
                                        }else{
                                            it.isLeft = false
                                        }
                                    }
                                    getCourseAdapter().addData(
                                        CourseMultiItem(
                                            type,
                                            it,
                                            modelListItem.modelType
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshCourses()
    }

    private fun refreshCourses() {
        // Setting refreshing first makes the presenter's answer replace the list instead of
        // appending; banners stop turning until updateLayoutForDisplayType turns them on again.
        getCourseHelper().refreshing = true
        getCourseAdapter().setAutoTurning(false)
        presenter.fetchCourseModel()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // handleItemClick runs only inside the block handed to requireLogin, so navigation depends
        // on that utility invoking it.
        LoginUtils.requireLogin(requireContext()) {
            handleItemClick(
                adapter,
                position,
                this
            )
        }
    }

    // 根据displayType调整标题栏、通知栏颜色和文字颜色
    private fun updateLayoutForDisplayType() {
        // displayType "1" hides the title. On a notched screen the status bar turns white with
        // dark icons and the list is pushed down by the status bar height; otherwise the status
        // bar is transparent. Banners turn only while the fragment is not hidden.
        if (TextUtils.equals(displayType, "1")) {
            getView()!!.findViewById<TextView>(R.id.text_course_title).visibility = View.GONE
            if (ScreenUtils2.hasNotch(requireContext())) {
                StatusBarUtils.setStatusBarColor(requireContext(), ContextCompat.getColor(requireContext(),R.color.standardWhite))
                StatusBarUtils.setDarkIcons(requireContext())
                val layoutParams =
                    getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = ScreenUtils2.getStatusBarHeight(requireContext())
                getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.layoutParams =
                    layoutParams
            } else {
                StatusBarUtils.setStatusBarColor(requireContext(), ContextCompat.getColor(requireContext(),R.color.transparent))
            }
            getCourseAdapter().setAutoTurning(!isHidden)
        } else {
            // Any other displayType, null included, moves the title below the status bar and shows
            // it, and resets the list margin to 0. The white status bar is applied only while the
            // fragment is not hidden, so a hidden fragment leaves the status bar alone.
            val lp =
                getView()!!.findViewById<TextView>(R.id.text_course_title).layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = ScreenUtils2.getStatusBarHeight(requireContext())
            getView()!!.findViewById<TextView>(R.id.text_course_title).layoutParams = lp
            getView()!!.findViewById<TextView>(R.id.text_course_title).visibility = View.VISIBLE
            val layoutParams =
                getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.layoutParams =
                layoutParams
            if (!isHidden) {
                StatusBarUtils.setStatusBarColor(requireContext(), ContextCompat.getColor(requireContext(),R.color.standardWhite))
                StatusBarUtils.setDarkIcons(requireContext())
            }
        }
    }

    override fun getLayoutId(): Int {
        // The layout must provide swipe_refresh_course, recycler_course and text_course_title,
        // which this fragment looks up by id.
        return R.layout.fragment_course
    }

    /**
     * 登录信息改变后通知该页面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(data: HashMap<String, String>?) {
        // Runs on the main thread, so it may touch views directly. A null map, or one without
        // action_login_success, is ignored; on login success the layout is re-applied and
        // autoRefresh reloads everything through onRefresh.
        data?.let {
            if (data.containsKey("action") && TextUtils.equals(data["action"], "action_login_success")) {
                updateLayoutForDisplayType()
                getView()?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_course)?.autoRefresh()
            }
        }
    }

}
