/*
 * Shows one paged list of bonus records on the bonus details screen, as either the income variant
 * or the audit variant, chosen by the type argument given to newInstance. loadData reads that type
 * and asks the presenter for the first page. The presenter answers through showDetailTypes or
 * showDetailList, and both feed handleData, which appends rows and tells the load-more module
 * whether another page may follow. Scrolling to the end triggers the load-more listener, which
 * bumps the page number in mPagingState and repeats the request.
 */
package net.belrivo.cjr.android.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.discover.bonus.BonusDetailTypePresenterImpl;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.response.bean.BonusDetailsTypeData;
import net.belrivo.cjr.android.views.CommonEmptyView;

public class BonusDetailsTypeFragment extends IBaseFragment<DiscoverContract.BonusDetailTypePresenter> implements DiscoverContract.BonusDetailTypeView {
    private static String KEY_TYPE = "bonus_type";
    /**
     * Only TYPE_INCOME is compared against; any other type value, including TYPE_AUDIT, takes the
     * audit path in requestData, in the row binding and in the empty text.
     */
    public static String TYPE_INCOME = "bonus_type_income";
    public static String TYPE_AUDIT = "bonus_type_audit";
    private String mType;
    /**
     * Shared paging cursor: page advances on each load-more, pageSize bounds each request, and
     * noMoreData stops further loads once an empty page arrives after earlier rows.
     */
    private PagingParams mPagingState = new PagingParams();
    @BindView(R.id.recycler_view_bonus_type)
    RecyclerView mRecyclerView;
    private BonusTypeAdapter mAdapter;

    public static BonusDetailsTypeFragment newInstance(String type) {
        BonusDetailsTypeFragment fragment = new BonusDetailsTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run before requestData or any row binding, because those call equals on mType, which
     * stays null if no arguments were set.
     */
    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(KEY_TYPE);
        }
        requestData();
    }

    @Override
    protected void initView(View source) {
        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new BonusTypeAdapter(R.layout.item_bonus_details_type);
        mRecyclerView.setAdapter(mAdapter);
        //加载更多
        if (mAdapter.getLoadMoreModule() != null) {
            mAdapter.getLoadMoreModule().setLoadMoreView(createDefaultLayout());
            // Once an empty response has set noMoreData, the listener switches load-more off
            // instead of requesting another page.
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                if (mPagingState.noMoreData) {
                    mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                } else {
                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    mPagingState.page++;
                    requestData();
                }
            });
        }
    }

    private void requestData() {
        // Income pages come from loadDetailTypes and all others from loadDetailList; both take
        // page and pageSize as strings.
        if (mType.equals(TYPE_INCOME)) {
            presenter.loadDetailTypes(String.valueOf(mPagingState.page), String.valueOf(mPagingState.pageSize));
        } else {
            presenter.loadDetailList(String.valueOf(mPagingState.page), String.valueOf(mPagingState.pageSize));
        }
    }

    @Override
    public void showDetailTypes(BonusDetailsTypeData typeData) {
        handleData(typeData);
    }

    /**
     * A non-empty page is appended. A page shorter than pageSize, say 7 rows against a size of 10,
     * ends load-more, while a full page of 10 marks this load complete so the next one can start.
     */
    private void handleData(BonusDetailsTypeData typeData) {
        if (typeData != null && typeData.list != null && typeData.list.size() > 0) {
            mAdapter.addData(typeData.list);
            if (mAdapter.getLoadMoreModule() != null) {
                if (typeData.list.size() < mPagingState.pageSize) {
                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // An empty or null page after earlier rows only means the list is exhausted; with no
            // rows at all, an empty view with a type-specific message is shown, and its button
            // leaves the host screen.
            if (mAdapter.getItemCount() > 0) {
                mPagingState.noMoreData = true;
                if (mAdapter.getLoadMoreModule() != null)
                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                CommonEmptyView emptyView = showEmptyView(mType.equals(TYPE_INCOME) ? getString(R.string.str_empty_text_income) : getString(R.string.str_empty_text_audit), R.mipmap.empty_income_list);
                emptyView.showEmptyState();
                mAdapter.setEmptyView(emptyView);
                emptyView.setOnNextClickListener(new CommonEmptyView.OnNextClickListener() {
                    @Override
                    public void onNextClickListener() {
                        exitHost();
                    }
                });
            }
        }
    }

    @Override
    public void showDetailList(BonusDetailsTypeData typeData) {
        handleData(typeData);
    }

    @Override
    public void setPresenter(DiscoverContract.BonusDetailTypePresenter presenter) {
        // The passed presenter is ignored; a new BonusDetailTypePresenterImpl bound to this view
        // is created instead.
        this.presenter = new BonusDetailTypePresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bonus_details_type;
    }

    /**
     * Implementing LoadMoreModule gives this adapter the load-more module that the
     * getLoadMoreModule calls above rely on.
     */
    private class BonusTypeAdapter extends BaseQuickAdapter<BonusDetailsTypeData.TypeBean, BaseViewHolder> implements LoadMoreModule {

        public BonusTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, BonusDetailsTypeData.TypeBean item) {
            bindItem(holder, item);
        }

        protected void bindItem(BaseViewHolder holder, BonusDetailsTypeData.TypeBean item) {
            Group group = holder.getView(R.id.group_bonus_type);
            ImageView headIcon = holder.getView(R.id.image_bonus_type);
            TextView title = holder.getView(R.id.text_bonus_type_title);
            TextView time = holder.getView(R.id.text_bonus_type_time);
            TextView money = holder.getView(R.id.text_bonus_type_money);
            TextView moneyStr = holder.getView(R.id.text_bonus_type_money_str);
            TextView status = holder.getView(R.id.text_bonus_type_status);
            // Both variants share one row layout. Income shows the group and fills the money and
            // income type texts, while audit hides the group and shows the answer status, colored
            // red only when answer_status is "3".
            if (mType.equals(TYPE_INCOME)) {
                group.setVisibility(View.VISIBLE);
                headIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_bonus_income));
                money.setText(item.money);
                moneyStr.setText(item.income_type_name);
            } else {
                group.setVisibility(View.GONE);
                headIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_bonus_audit));
                status.setText(item.answer_status_name);
                if (item.answer_status.equals("3")) {
                    status.setTextColor(getContext().getResources().getColor(R.color.colorRed3B));
                } else {
                    status.setTextColor(getContext().getResources().getColor(R.color.colorBlack4));
                }
            }
            title.setText(item.title);
            time.setText(item.create_time);
        }

    }
}
