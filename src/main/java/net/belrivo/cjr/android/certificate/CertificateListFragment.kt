/*
 * Shows certificates in a two-column grid with pull-to-refresh and paged loading, and opens a
 * detail screen when one is tapped. The refresh and load-more callbacks update the shared
 * PagingParams and ask the presenter for a page. The presenter answers with showCertificateList on
 * success, or with loadCertificateList on an API error. Both answers first call resetLoadState, so
 * a refresh result replaces the list and a load-more result is appended. initView must run first,
 * because it attaches the adapter and the listener and starts the first refresh.
 */
package net.belrivo.cjr.android.certificate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zenlenix.weight.CustomRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.certificate.adapter.CertificateListAdapter
import net.belrivo.cjr.android.certificate.contract.CertificateContract
import net.belrivo.cjr.android.certificate.contract.CertificateListPresenter
import net.belrivo.cjr.android.response.bean.certificate.CertificateItemModel
import net.belrivo.cjr.android.response.bean.certificate.CertificateListData
import net.ralmevio.android.utils.DisplayUtils
import net.ralmevio.android.utils.NavigationUtils

class CertificateListFragment : IBaseFragment<CertificateContract.ListPresenter>(),
        OnItemClickListener, OnRefreshLoadMoreListener, CertificateContract.ListScreen {

    /**
     * Pages build up in this adapter through addData, and only resetLoadState clears it, so its
     * item count tells the result callbacks whether anything is already shown.
     */
    private val adapter by lazy { CertificateListAdapter(R.layout.item_certificate_list) }

    /**
     * Holds the page number, page size and the refreshing and noMoreData flags. The refresh and
     * load-more callbacks write them, and the result callbacks read them.
     */
    private val state by lazy { PagingParams() }

    override fun getLayoutId() = R.layout.fragment_certificate_list

    override fun loadData() {

    }

    override fun initView(view: View?) {
        this.view?.findViewById<TextView>(R.id.text_title_name)?.text =
                context?.getString(R.string.str_certificate_list_title)
        this.view?.findViewById<ImageView>(R.id.image_title_back)
                ?.setOnClickListener(this::onBackClick)
        val layoutManager = GridLayoutManager(baseActivity, 2)
        this.view?.findViewById<RecyclerView>(R.id.recycler_view_certificate_list)
                ?.layoutManager = layoutManager
        this.view?.findViewById<RecyclerView>(R.id.recycler_view_certificate_list)
                ?.adapter = adapter

        // The span count of 2 must match the GridLayoutManager above, or the spacing would be
        // worked out for the wrong number of columns; the 15 dp gap is turned into pixels for this
        // screen's density.
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view_certificate_list)
                .addItemDecoration(
                        GridSpacingItemDecoration(
                                2,
                                DisplayUtils.DensityHelper.dpToPx(baseActivity, 15f), false
                        )
                )

        (this.view?.findViewById<RecyclerView>(R.id.recycler_view_certificate_list)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false

        adapter.setOnItemClickListener(this)
        // register this fragment for refresh and load-more callbacks, then start a refresh
        this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_certificate_list)
                ?.setOnRefreshLoadMoreListener(this)
        // The listener is registered first so that the refresh started here reaches onRefresh and
        // requests page 1.
        this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_certificate_list)
                ?.autoRefresh()
    }

    private fun onBackClick(v: View) {
        exitHost()
    }

    /**
     * The adapter shows this view while it holds no items, and the white background here takes the
     * place of the color_f8f8fc that a non-empty page sets.
     */
    fun showEmptyView() {
        val emptyView = showEmptyView(
            getString(R.string.str_empty_text_certificate_list),
            R.drawable.icon_empty_certificate_list
        )
        adapter.setEmptyView(emptyView)
        this.view!!.findViewById<ConstraintLayout>(R.id.certificate_layout)
            .setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.standardWhite))
    }

    /**
     * Acts only on the first result after onRefresh. It drops the old items so the new page
     * replaces them, and it stops the refresh indicator; load-more results pass through unchanged.
     */
    private fun resetLoadState() {
        if (state.refreshing) {
            state.refreshing = false
            adapter.setNewData(null)
            this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_certificate_list)
                ?.finishRefresh()
        }
    }

    // load the next page unless the last page was already reached
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (state.noMoreData) {
            this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_certificate_list)?.finishLoadMoreWithNoMoreData()
        } else {
            // The page number goes up before the request, so after page 1 the next call asks for
            // page 2.
            state.page++
            presenter.loadCertificatePage(state.page.toString(), state.pageSize.toString())
        }
    }

    // reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refreshing flag tells resetLoadState to clear the adapter when the answer comes
        // back, and clearing noMoreData lets load-more work again after the last page was reached.
        state.refreshing = true
        state.noMoreData = false
        state.page = 1
        presenter.loadCertificatePage(state.page.toString(), state.pageSize.toString())
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item is ignored, so a tap opens a detail screen only for real
        // entries.
        if (adapter.getItem(position) != null) {
            val itemModel = adapter.getItem(position) as CertificateItemModel
            val data = Bundle()
            data.putString("certificate_id", itemModel.code)
            NavigationUtils.openFragment(
                baseActivity,
                CertificateDetailFragment::class.java,
                data
            )
        }
    }

    /**
     * Error path. If the failed request was a refresh, resetLoadState has already emptied the
     * adapter, so the count is 0 and the empty view appears; if items are still shown, paging
     * stops with no more data.
     */
    override fun loadCertificateList() {
        resetLoadState()
        if (adapter.itemCount > 0) {
            state.noMoreData = true
            this.view!!.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_certificate_list)
                .finishLoadMoreWithNoMoreData()
            return
        }
        showEmptyView()
    }

    override fun showCertificateList(certificateListData: CertificateListData?) {
        resetLoadState()
        // A short page marks the end. With a page size of 10, a page of 7 items sets noMoreData,
        // while a full page of 10 only finishes this load so the next load-more can fetch more.
        if (certificateListData?.list != null && certificateListData.list!!.isNotEmpty()) {
            this.view!!.findViewById<ConstraintLayout>(R.id.certificate_layout)
                .setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.color_f8f8fc))
            adapter.addData(certificateListData.list!!)
            if (certificateListData.list!!.size < state.pageSize) {
                state.noMoreData = true
                this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_certificate_list)
                    ?.finishLoadMoreWithNoMoreData()
            } else {
                this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_certificate_list)
                    ?.finishLoadMore()
            }
        } else {
            // A null or empty page is handled like an error: it ends paging if items are shown,
            // and otherwise shows the empty view.
            if (adapter.itemCount > 0) {
                state.noMoreData = true
                this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_certificate_list)
                    ?.finishLoadMoreWithNoMoreData()
            } else {
                showEmptyView()
            }
        }
    }

    override fun setPresenter(view: CertificateContract.ListPresenter?) {
        // The presenter is built with this fragment as its screen, so its callbacks come back to
        // showCertificateList and loadCertificateList.
        presenter = CertificateListPresenter(this)
    }

}
