/*
 * Shows a two-pane category browser: a left list of top-level kinds and a right list of the kinds
 * under the selected one, with pull-to-refresh on the right side. initView wires both adapters and
 * asks the presenter for top-level kinds. showPrimaryKind then selects the first kind and requests
 * its children, which arrive in showPrimaryKindDetail. Clicking a top-level row moves the
 * selection and reloads children; clicking a child opens CourseKindFragment with the selected
 * parent and child ids. selectedPosition, primaryItem and the refreshing flag are the state that
 * ties clicks, loads and refreshes together.
 */
package net.belrivo.cjr.android.customization.kind;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.zenlenix.utils.DeviceBrandUtils;
import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.CourseKindFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.event.HideShadeEvent;
import net.belrivo.cjr.android.response.bean.PrimaryKindItem;
import net.belrivo.cjr.android.response.bean.PrimaryKindModel;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;

import org.greenrobot.eventbus.EventBus;

public class KindFragment extends IBaseFragment<CustomizationContract.PrimaryKindPresenter> implements OnItemClickListener, OnRefreshListener, CustomizationContract.PrimaryKindView {
    @BindView(R.id.rv_first_type_list)
    RecyclerView mRvFirstTypeList;
    @BindView(R.id.rv_second_type_list)
    RecyclerView mRvSecondTypeList;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ib_back)
    ImageView mBtnBack;
    @BindView(R.id.kind_refresh_layout)
    CustomRefreshLayout mKindRefreshLayout;
    private PrimaryKindAdapter primaryAdapter;
    private SecKindAdapter secAdapter;
    /**
     * Index of the highlighted row in the left list; it starts at 0 to match showPrimaryKind,
     * which selects the first item.
     */
    private int selectedPosition = 0;
    /**
     * The top-level kind whose children are shown. It supplies the id for refreshes and the title
     * and channel id passed on child clicks, and stays null until the first list arrives.
     */
    private PrimaryKindItem primaryItem;
    /**
     * Only its refreshing flag is used here: onRefresh sets it so that the next detail result
     * replaces the right list rather than extending it.
     */
    private PagingParams refreshState = new PagingParams();

    @Override
    protected void initView(View rootView) {
        mTitle.setText("分类");
        // INVISIBLE rather than GONE, so the button is hidden but still takes its layout space.
        mBtnBack.setVisibility(View.INVISIBLE);
        initRecyclerViews();
    }

    /**
     * Posts HideShadeEvent, then highlights a full-width band below the status bar and anchors the
     * guide layout to it. Tapping the guide posts FlowerEvent and removes it. The band's top is
     * the status bar height plus 50dp when the brand code is 4, and plus 48dp otherwise; tabHeight
     * is the band's bottom edge, 54dp lower. Example: with a 72px status bar, 48dp as 144px and
     * 54dp as 162px, the band runs from 216px to 378px.
     */
    private void showGuide() {
        EventBus.getDefault().post(new HideShadeEvent());
        float tabTop;
        float tabHeight;
        if (DeviceBrandUtils.getBrandCode() == 4) {
            tabTop = (int) (com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight((Context) getBaseActivity()) + ScreenUtils2.dpToPx(50.0F));
            tabHeight = (int) (tabTop + ScreenUtils2.dpToPx(54.0F));
        } else {
            tabTop = (int) (com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight((Context) getBaseActivity()) + ScreenUtils2.dpToPx(48.0F));
            tabHeight = (int) (tabTop + ScreenUtils2.dpToPx(54.0F));
        }
        int tabWidthFirst = ScreenUtils2.getScreenWidth(getBaseActivity());
        NewbieGuide.with(this).setLabel("kind_fragment_new")
                .addGuidePage(GuidePage.newInstance().setEverywhereCancelable(true)
                        .addHighLight(new RectF(0, tabTop, tabWidthFirst, tabHeight), HighLight.Shape.ROUND_RECTANGLE, 40, new RelativeGuide(R.layout.guide_kind_fragment, 80) {
                            @Override
                            protected void onLayoutInflated(View view, Controller controller) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new FlowerEvent());
                                        controller.remove();
                                    }
                                });
                            }
                        })).show();
    }

    /**
     * Both lists use this fragment as their click listener, and onItemClick tells them apart by
     * adapter type. The top-level request is sent last, after both adapters exist, because its
     * callbacks write into them.
     */
    private void initRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        primaryAdapter = new PrimaryKindAdapter(R.layout.item_job_type);
        mRvFirstTypeList.setLayoutManager(linearLayoutManager);
        mRvFirstTypeList.setAdapter(primaryAdapter);
        primaryAdapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getBaseActivity());
        secAdapter = new SecKindAdapter(R.layout.item_library_sec_layout);
        mRvSecondTypeList.setLayoutManager(layoutManager2);
        mRvSecondTypeList.setAdapter(secAdapter);
        secAdapter.setOnItemClickListener(this);
        mKindRefreshLayout.setOnRefreshListener(this);
        presenter.refreshPrimaryKinds();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(CustomizationContract.PrimaryKindPresenter presenter) {
        this.presenter = new KindPresenter(this);
    }

    @Override
    public void showPrimaryKind(PrimaryKindModel data) {
        // A missing or empty list disables pull-to-refresh, since no kind is selected that could
        // be reloaded.
        if (data != null && data.list != null && data.list.size() > 0) {
            mKindRefreshLayout.setEnableRefresh(true);
            List<PrimaryKindItem> primaryKindItems = data.list;
            // The first item is selected by default and its children are requested at once, which
            // matches selectedPosition's initial 0. It is flagged before addData so the row draws
            // as selected on its first bind.
            PrimaryKindItem primaryKindItem = primaryKindItems.get(0);
            if (primaryKindItem != null) {
                primaryKindItem.isSelected = true;
                primaryItem = primaryKindItem;
                loadSecKinds(primaryKindItem.kindId);
            }
            primaryAdapter.addData(primaryKindItems);
        } else {
            mKindRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void showPrimaryKindDetail(PrimaryKindModel data) {
        if (data != null && data.list != null && data.list.size() > 0) {
            // During a pull refresh the old children are still on screen, because only
            // loadSecKinds clears them. They are dropped here before the fresh list is appended.
            if (refreshState.refreshing) {
                refreshState.refreshing = false;
                secAdapter.setNewData(null);
            }
            List<PrimaryKindItem> primaryKindItems = data.list;
            secAdapter.addData(primaryKindItems);
        } else {
            // An empty result leaves the list as loadSecKinds cleared it and shows the empty view
            // instead.
            secAdapter.setEmptyView(showEmptyView(getString(R.string.str_empty_kind), R.mipmap.empty_chat_list));
        }
        // Ends any refresh spinner whether or not data came back, then shows the guide.
        finishRefresh();
        showGuide();
    }

    @Override
    public void showEmpty() {
        finishRefresh();
    }

    private void finishRefresh() {
        refreshState.refreshing = false;
        mKindRefreshLayout.finishRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            PrimaryKindItem link = (PrimaryKindItem) adapter.getItem(position);
            if (link != null) {
                if (adapter instanceof PrimaryKindAdapter) {
                    // A top-level click does nothing if the kindId is empty or the row is already
                    // selected. Otherwise the old row is unflagged and the new one flagged, each
                    // rebound through setData. selectedPosition and primaryItem then move to the
                    // new row and its children reload.
                    if (!TextUtils.isEmpty(link.kindId) && selectedPosition != position) {
                        PrimaryKindItem primaryKindItem = (PrimaryKindItem) primaryAdapter.getItem(selectedPosition);
                        if (primaryKindItem != null) {
                            primaryKindItem.isSelected = false;
                            primaryAdapter.setData(selectedPosition, primaryKindItem);
                        }
                        link.isSelected = true;
                        primaryAdapter.setData(position, link);
                        selectedPosition = position;
                        primaryItem = link;
                        loadSecKinds(link.kindId);
                    }
                } else if (adapter instanceof SecKindAdapter) {
                    // Child clicks need primaryItem for the title and channel id. The child's own
                    // secKindId is passed as select_topic_id, and its row index as
                    // click_channel_position.
                    if (null != primaryItem) {
                        PrimaryKindItem kindItem = (PrimaryKindItem) adapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("column_title", primaryItem.kindName);
                        bundle.putString("channel_id", primaryItem.kindId);
                        bundle.putInt("click_channel_position", position);
                        if (kindItem != null) {
                            bundle.putString("select_topic_id", kindItem.secKindId);
                        }
                        NavigationUtils.openFragment(getBaseActivity(), CourseKindFragment.class.getName(), bundle);
                    }
                }
            }
        }
    }

    /**
     * Clears the right list before the request because showPrimaryKindDetail appends with addData;
     * without this, the previous kind's children would stay above the new ones.
     */
    private void loadSecKinds(String id) {
        secAdapter.setNewData(null);
        presenter.loadPrimaryKind(id);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the status bar is switched back to light
        // mode.
        if (!hidden) {
            com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the children of the current top-level kind; if there is no such kind or its id
        // is empty, no request is sent.
        if (primaryItem != null && !TextUtils.isEmpty(primaryItem.kindId)) {
            refreshState.refreshing = true;
            presenter.loadPrimaryKind(primaryItem.kindId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kind;
    }
}
