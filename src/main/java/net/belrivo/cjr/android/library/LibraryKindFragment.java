/*
 * Shows a two-list category browser. loadData asks for the primary kinds; showPrimaryKinds selects
 * the first one and loads page 1 of its secondary kinds. A click in the first list moves the
 * selection and reloads from page 1. showSecondaryKinds fills the second list, and on page 1 it
 * also puts the selected primary at the top, marked isPrimary. PagingParams is shared by
 * loadKinds, onLoadMore and showSecondaryKinds; a click in the second list opens
 * LibraryListFragment.
 */
package net.belrivo.cjr.android.library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.library.adapter.LibrarySecKindAdapter;
import net.belrivo.cjr.android.library.adapter.PrimaryKindAdapter;
import net.belrivo.cjr.android.library.mvp.LibraryContract;
import net.belrivo.cjr.android.library.mvp.PrimaryKindPresenterImpl;
import net.belrivo.cjr.android.response.bean.PrimaryKindItem;
import net.belrivo.cjr.android.response.bean.PrimaryKindModel;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;

public class LibraryKindFragment extends IBaseFragment<LibraryContract.PrimaryKindPresenter>
implements OnItemClickListener,OnLoadMoreListener, LibraryContract.PrimaryKindView{

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_first_type_list)
    RecyclerView mRvFirstTypeList;
    @BindView(R.id.rv_second_type_list)
    RecyclerView mRvSecondTypeList;
    private PrimaryKindAdapter primaryAdapter;
    private LibrarySecKindAdapter secondAdapter;
    //record the selected item in primary kinds
    private PrimaryKindItem primaryItem;
    /**
     * Starts at 0 to match the first item, which showPrimaryKinds marks as selected.
     */
    private int selectedIndex = 0;
    private PagingParams paging = new PagingParams();

    @Override
    protected void initView(View view) {
        mTitle.setText("资料分类");
        initRecyclerViews();
    }

    private void initRecyclerViews() {
        //first list
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        primaryAdapter = new PrimaryKindAdapter(R.layout.item_job_type);
        mRvFirstTypeList.setLayoutManager(manager);
        mRvFirstTypeList.setAdapter(primaryAdapter);
        primaryAdapter.setOnItemClickListener(this);
        //second list
        LinearLayoutManager manager1 = new LinearLayoutManager(getBaseActivity());
        secondAdapter = new LibrarySecKindAdapter(R.layout.item_library_sec_layout);
        mRvSecondTypeList.setLayoutManager(manager1);
        mRvSecondTypeList.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(this);
        //load more
        BaseLoadMoreModule moreModule = secondAdapter.getLoadMoreModule();
        if(moreModule != null){
            moreModule.setOnLoadMoreListener(this);
            moreModule.setLoadMoreView(createDefaultLayout());
        }
    }


    @Override
    protected void loadData() {
        presenter.loadPrimaryKinds();
    }

    @Override
    public void setPresenter(LibraryContract.PrimaryKindPresenter kindPresenter) {
        presenter = new PrimaryKindPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library_kind;
    }

    @OnClick(R.id.btn_back)
    public void OnViewClicked(){
        exitHost();
    }

    @Override
    public void showPrimaryKinds(PrimaryKindModel model) {
        // A null or empty result leaves both lists empty and sends no secondary request.
        if(model != null && model.list != null && model.list.size() > 0){
            List<PrimaryKindItem> list = model.list;
            primaryItem = list.get(0);
            // If the first item has no kindId, it is neither selected nor loaded, yet
            // selectedIndex still points at 0.
            if(primaryItem != null && !TextUtils.isEmpty(primaryItem.kindId)) {
                loadKinds( true, primaryItem.kindId);
                primaryItem.isSelected = true;
            }
            primaryAdapter.addData(list);
        }
    }

    private void loadKinds(boolean reset, String kindId) {
        // A reset goes back to page 1, clears noMoreData, empties the list and turns load-more
        // back on. Without a reset, the page is used as it is, already advanced by onLoadMore.
        if(reset){
            paging.page = 1;
            paging.noMoreData = false;
            secondAdapter.setNewData(null);
            if(secondAdapter.getLoadMoreModule() != null){
                secondAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        }
        presenter.loadSecondaryKinds(String.valueOf(paging.page), String.valueOf(paging.pageSize), kindId);
    }

    @Override
    public void showSecondaryKinds(PrimaryKindModel model) {
        if(model != null && model.list != null && model.list.size() > 0
        && primaryItem != null){
            String page = model.page;
            String size = model.size;
            // The page number comes from the response. Page 1 clears the list, so a fresh first
            // page replaces the old rows.
            if(StringUtils.safeParseInt(page) == 1){
                secondAdapter.setNewData(null);
            }
            List<PrimaryKindItem> list = model.list;
            for (PrimaryKindItem item:list) {
                // Each secondary item's kindId is overwritten with the selected primary's, so a
                // click can pass it as primary_id.
                item.kindId = primaryItem.kindId;
                secondAdapter.addData(item);
            }
            if(StringUtils.safeParseInt(page) == 1 && primaryItem != null){
                // The primary item object itself is inserted, so the isPrimary flag is also set on
                // the same object held by the first list.
                primaryItem.isPrimary = true;
                secondAdapter.addData(0, primaryItem);
            }
            //check the status of loadmore
            if(secondAdapter.getLoadMoreModule() == null)
                return;
            int pageSize = StringUtils.safeParseInt(size);
            int len = model.list.size();
            // Example: size "20" with 12 items returned ends paging; exactly 20 completes the load
            // and lets the next page be requested.
            if(len < pageSize) {
                paging.noMoreData = true;
                secondAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else{
                secondAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else if(secondAdapter.getItemCount() > 0) {
            paging.noMoreData = true;
            if(secondAdapter.getLoadMoreModule() != null){
                secondAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            // If no rows exist at all, the second list shows the empty view.
            View view = showEmptyView(getString(R.string.str_empty_banner),
                    R.mipmap.empty_chat_list);
            secondAdapter.setEmptyView(view);
        }
    }

    @Override
    public void onKindError() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters hold PrimaryKindItem, so one cast covers clicks from either list.
        PrimaryKindItem kindItem = (PrimaryKindItem) adapter.getItem(position);
        if(kindItem == null)
            return;
        if(adapter instanceof PrimaryKindAdapter){
            String kindId = kindItem.kindId;
            // Clicking the current selection, or an item without a kindId, does nothing.
            if(TextUtils.isEmpty(kindId) || selectedIndex == position)
                return;
            PrimaryKindItem lastKindItem = (PrimaryKindItem) primaryAdapter.getItem(selectedIndex);
            if(lastKindItem != null){
                lastKindItem.isSelected = false;
                // setData is used instead of only changing the flag, so the old row is redrawn as
                // unselected.
                primaryAdapter.setData(selectedIndex, lastKindItem);
            }
            kindItem.isSelected = true;
            primaryAdapter.setData(position, kindItem);
            selectedIndex = position;
            primaryItem = kindItem;
            //load new kinds with primary id
            loadKinds(true, kindId);
        } else if(adapter instanceof LibrarySecKindAdapter){
            // The isPrimary row opens the list by primary_id alone; the other rows also pass
            // sec_kind_id, and their kindId is the primary's because of the overwrite in
            // showSecondaryKinds.
            if(kindItem.isPrimary){
                Bundle bundle = new Bundle();
                bundle.putString("kind_name",kindItem.kindName);
                bundle.putString("primary_id",kindItem.kindId);
                NavigationUtils.openFragment(getBaseActivity(), LibraryListFragment.class.getName(), bundle);
            } else {
                if(primaryItem == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("kind_name",kindItem.kindName);
                bundle.putString("primary_id", kindItem.kindId);
                bundle.putString("sec_kind_id", kindItem.secKindId);
                NavigationUtils.openFragment(getBaseActivity(), LibraryListFragment.class.getName(), bundle);
            }
        }
    }

    @Override
    public void onLoadMore() {
        BaseLoadMoreModule loadMoreModule = secondAdapter.getLoadMoreModule();
        if(loadMoreModule == null){
            return;
        }
        // Once noMoreData is set, no more requests are made. Otherwise the page is advanced before
        // loadKinds reads it.
        if(paging.noMoreData){
            loadMoreModule.setEnableLoadMore(false);
        } else {
            loadMoreModule.setEnableLoadMore(true);
            paging.page ++;
            // If the selection has no kindId, the page is advanced but no request is sent.
            if(primaryItem != null && !TextUtils.isEmpty(primaryItem.kindId)) {
                loadKinds(false, primaryItem.kindId);
            }
        }
    }
}
