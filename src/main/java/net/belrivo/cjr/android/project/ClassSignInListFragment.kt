/*
 * Shows a paged list of sign-in records for one project and class inside a pull-to-refresh layout.
 * The two ids come from the fragment arguments in loadData. initView then wires the list and
 * starts an automatic refresh, which reaches onRefresh and asks the presenter for page 1. The
 * presenter answers through showSignIn or showError, and both share the PagingParams state (page,
 * refreshing, noMoreData) with onRefresh and onLoadMore. Each response calls finishLoading first,
 * so a successful refresh clears the old rows before the new ones are added, while load-more pages
 * append to them.
 */
package net.belrivo.cjr.android.project

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.weight.CustomRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.project.adapter.ClassSignInListAdapter
import net.belrivo.cjr.android.project.classlist.ProjectContract
import net.belrivo.cjr.android.project.classlist.SignInPresenter
import net.belrivo.cjr.android.project.entity.ClassSignInItem
import net.belrivo.cjr.android.response.bean.project.ClassSignInData

class ClassSignInListFragment : IBaseFragment<ProjectContract.ClassSignInPresenter>(),
    OnRefreshLoadMoreListener,
    ProjectContract.ClassSignInView {

    /**
     * The adapter starts with no data, and rows are only ever added by showSignIn and showError.
     */
    private val adapter by lazy { ClassSignInListAdapter(null) }
    /**
     * pageSize from this object goes into every request and is also the threshold for spotting the
     * last page, so both uses stay in step.
     */
    private val state by lazy { PagingParams() }
    private var projectId: String? = null
    private var classId: String? = null

    /**
     * If either id is missing or empty, onRefresh sends nothing and onLoadMore only finishes when
     * noMoreData is already set, so the list stays empty.
     */
    override fun loadData() {
        projectId = arguments?.getString("project_id")
        classId = arguments?.getString("class_id")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_sign_in_list
    }

    /**
     * Views are looked up through this.view rather than the parameter, and the listener is
     * registered before autoRefresh so the automatic refresh reaches onRefresh.
     */
    override fun initView(view: View?) {
        (this.view?.findViewById<View>(R.id.image_title_back) as ImageView).setOnClickListener {
            onBackClick(it)
        }
        (this.view?.findViewById<View>(R.id.text_title_name) as TextView).text = "我的签到"
        (this.view?.findViewById<View>(R.id.rv_sign_in_list) as RecyclerView).layoutManager =
            LinearLayoutManager(getContext())
        (this.view?.findViewById<View>(R.id.rv_sign_in_list) as RecyclerView).adapter = adapter
        (this.view?.findViewById<View>(R.id.refresh_layout) as CustomRefreshLayout?)?.setOnRefreshLoadMoreListener(this)
        (this.view?.findViewById<View>(R.id.refresh_layout) as CustomRefreshLayout?)?.autoRefresh()
    }

    private fun onBackClick(view: View) {
        exitHost()
    }

    /**
     * finishLoading runs before any row is added, so after a refresh the new rows land in an
     * emptied list.
     */
    override fun showSignIn(data: ClassSignInData?) {
        finishLoading(false)
        if (data != null) {
            val signUpList = data.signUpList
            val signInList = data.signInList
            // signUpList is read only on page 1, and only its first element, so at most one type-1
            // row appears at the top; if that element's signInType is not "1", no type-1 row is
            // added.
            if (signUpList != null && state.page == 1) {
                if (signUpList.isNotEmpty()) {
                    val item = signUpList[0]
                    if (item.signInType == "1") {
                        adapter.addData(ClassSignInItem(1, "1", item.signInTime))
                    }
                } else {
                    adapter.addData(ClassSignInItem(1, "2", null))
                }
            }
            // This adds either one type-2 row per entry or, when the list is null or empty, a
            // single type-2 placeholder with no time.
            if (signInList != null && signInList.isNotEmpty()) {
                for (item in signInList) {
                    adapter.addData(ClassSignInItem(2, "1", item.signInTime))
                }
            } else {
                adapter.addData(ClassSignInItem(2, "2", null))
            }
            // When signInList is null, load-more is not finished here. With pageSize 10, a page of
            // 7 sets noMoreData, while a page of exactly 10 allows one more request.
            if (signInList != null) {
                // a page shorter than the page size is the last one
                if (signInList.size < state.pageSize) {
                    state.noMoreData = true
                    (view?.findViewById<View>(R.id.refresh_layout) as CustomRefreshLayout?)?.finishLoadMoreWithNoMoreData()
                } else {
                    (view?.findViewById<View>(R.id.refresh_layout) as CustomRefreshLayout?)?.finishLoadMore()
                }
            }
        }
    }

    /**
     * The argument is ignored; a new SignInPresenter bound to this view is always created.
     */
    override fun setPresenter(presenter: ProjectContract.ClassSignInPresenter?) {
        this.presenter = SignInPresenter(this)
    }

    /**
     * For a failed load-more the page is rolled back, for example from 3 to 2, so the next
     * load-more requests page 3 again.
     */
    override fun showError() {
        if (!state.refreshing) {
            state.page--
            (view?.findViewById<View>(R.id.refresh_layout) as CustomRefreshLayout?)?.finishLoadMore()
        }
        finishLoading(true)
        // Placeholder rows are added only when nothing is shown yet, so a failure never hides
        // earlier results.
        if (adapter.itemCount == 0) {
            adapter.addData(ClassSignInItem(1, "2", null))
            adapter.addData(ClassSignInItem(2, "2", null))
        }
    }

    /**
     * Clears the list only when a refresh was in flight; load-more calls leave refreshing false, so
     * their results append to the existing items.
     */
    private fun finishLoading(error: Boolean) {
        if (state.refreshing) {
            state.refreshing = false
            // a successful refresh replaces the old list
            if (!error) {
                adapter.setNewData(null)
            }
            (view?.findViewById<View>(R.id.refresh_layout) as CustomRefreshLayout?)?.finishRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Without both ids no request is sent and refreshing stays false.
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(classId)) {
            // refreshing is set before the request so finishLoading later knows to clear the list,
            // and noMoreData is reset to re-enable load-more.
            state.refreshing = true
            state.noMoreData = false
            state.page = 1
            presenter.signIn(projectId!!, classId!!, state.page.toString(), state.pageSize.toString())
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (state.noMoreData) {
            (view?.findViewById<View>(R.id.refresh_layout) as CustomRefreshLayout?)?.finishLoadMoreWithNoMoreData()
        } else if ((!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(classId))) {
            // The page is advanced before the request, and showError rolls it back if the request
            // fails.
            state.page++
            presenter.signIn(projectId!!, classId!!, state.page.toString(), state.pageSize.toString())
        }
    }
}
