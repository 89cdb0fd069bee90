/*
 * Shows a paged list of invite records under a header that holds the invited-friend and flower
 * counts. loadData calls requestFirstPage, which resets pagingState and asks the presenter for
 * page 1. The presenter answers through showInviteList, and renderData appends the rows to the
 * adapter and tells its load-more module whether more pages may follow. Scrolling to the end
 * raises pagingState.page and requests the next page with the same size, so each page is appended
 * to the same adapter. headerPending lets only one type-0 header row in, ahead of the first data
 * rows.
 */
package net.belrivo.cjr.android.mine

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_invite_list.*
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.mine.adapter.InviteItem
import net.belrivo.cjr.android.mine.adapter.InviteListAdapter
import net.belrivo.cjr.android.mine.presenter.InviteListPresenter
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract
import net.belrivo.cjr.android.response.bean.InviteListData
import net.ralmevio.android.utils.SpanUtils
import net.ralmevio.android.utils.StringUtils

class InviteListFragment : IBaseFragment<MinePresenterContract.InviteListPresenter>(), MinePresenterContract.InviteListView {
    /**
     * Created on first access with no list; rows are only ever appended to it through addData.
     */
    private val adapter: InviteListAdapter by lazy {
        InviteListAdapter(null)
    }
    private var pagingState = PagingParams()
    /**
     * True until the first non-empty page arrives and never set back, so a later first-page
     * request adds no second header.
     */
    private var headerPending = true
    override fun getLayoutId(): Int= R.layout.fragment_invite_list

    override fun initView(view: View) {

    }
    override fun loadData() {
       requestFirstPage()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view,savedInstanceState)
      text_title_name.text="邀请记录"
      recycler_invite_list.layoutManager=LinearLayoutManager(getContext())
      recycler_invite_list.adapter=adapter
      // The library fires this when the list scrolls to its end; once noMoreData is set, no further
      // page is requested.
      adapter.loadMoreModule?.setOnLoadMoreListener {
          if( pagingState.noMoreData){
              adapter.loadMoreModule?.isEnableLoadMore=false
          }else{
              adapter.loadMoreModule?.isEnableLoadMore=true
              // The page number is raised before the call, so the presenter gets the page to
              // fetch: after page 1 this sends "2" and "10".
              pagingState.page++
              presenter?.loadInviteList(pagingState.page.toString(),pagingState.pageSize.toString())
          }
      }
      image_title_back.setOnClickListener {
          exitHost()
      }
      // Fills the header with zeros until the first response replaces them.
      showCounts("0","0")
  }

      override fun showInviteList(data: InviteListData) {
         renderData(data)
      }
      private fun renderData(data: InviteListData){
          showCounts(data.peopleTotal,data.integralTotal)
          if(data.list!=null&&data.list.size>0){
              if(headerPending){
                  adapter.addData(InviteItem(0))
                  headerPending=false
              }
              for (inviteBean in data.list) {
                  adapter.addData(InviteItem(1,inviteBean))
              }
              // A page shorter than pageSize ends loading. With size 10, 7 rows call
              // loadMoreEnd(true), while 10 rows call loadMoreComplete and let the next scroll ask
              // for another page.
              if(data.list.size<pagingState.pageSize){
                  adapter.loadMoreModule?.loadMoreEnd(true)
              }else{
                  adapter.loadMoreModule?.loadMoreComplete()
              }
          }else if(adapter.itemCount>0){
              // An empty page after rows were already shown marks the end, so the load-more
              // listener turns loading off instead of asking again.
              pagingState.noMoreData=true
              adapter.loadMoreModule?.loadMoreEnd(true)
          }else{
              // Nothing has been shown and nothing came back, so the adapter shows the empty view
              // in place of rows.
              val emptyText=getString(R.string.str_empty_text_invite_list)
              val emptyView=showEmptyView(emptyText,R.mipmap.empty_chat_list)
              adapter.setEmptyView(emptyView)
          }
      }




      //顶部已邀请好友
    private fun showCounts( peopleTotal: String,integralTotal: String){
          val temp=peopleTotal+ "人\n已邀好友"
          // The range passed to createSizeColorText runs from 0 to just past the first 人. For
          // peopleTotal "12" that is 0 to 3, which covers "12人", with size 21 and the main colour.
          val text = SpanUtils.createSizeColorText(temp, resources.getColor(R.color.colorMain), 21, 0, temp.indexOf("人")+1)
          text_invite_list_num.text = text
          // Any value that does not parse to a number above zero, such as "-5", is shown as 0.
          if (StringUtils.safeParseInt(integralTotal) > 0) {
              text_invite_list_flower.text = integralTotal
          } else {
              text_invite_list_flower.text = "0"
          }
  }

    override fun setPresenter(presenter: MinePresenterContract.InviteListPresenter?) {
        // Builds its own InviteListPresenter bound to this view.
        this.presenter=InviteListPresenter(this)
    }

    /**
     * Resets paging to page 1 with size 10 and clears noMoreData before asking the presenter; rows
     * already in the adapter are left in place.
     */
    private fun requestFirstPage() {
        pagingState.noMoreData = false
        pagingState.page = 1
        pagingState.pageSize = 10
        presenter?.loadInviteList(pagingState.page.toString(),pagingState.pageSize.toString())
    }


}
