/*
 * Shows one leaderboard whose rank type and cycle come from the fragment arguments. initView asks
 * the presenter to load, and the presenter calls back showRankList with the data or showEmpty on
 * error. showRankList puts entries ranked up to 3 into one header row and gives every other entry
 * its own row. For a default-brand user missing the job (type "2") or province (type "4"), it
 * instead shows a prompt with a button to the matching settings screen. A settings-success
 * EventBus event or refreshByCycle reloads with the current type and cycle, and a load with
 * entries posts the user's own rank on EventBus when the response carries one.
 */
package net.belrivo.cjr.android.customization.study.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.mine.AttentionJobFragment;
import net.belrivo.cjr.android.mine.ProvinceFragment;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.rank.RankItemBean;
import net.belrivo.cjr.android.response.bean.rank.RankListData;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingListFragment extends IBaseFragment<CustomizationContract.RankListPresenter> implements OnItemChildClickListener,
        CustomizationContract.RankListView {

    @BindView(R.id.rv_ranking)
    RecyclerView mRvRanking;
    @BindView(R.id.tv_empty)
    TextView mEmptyView;
    @BindView(R.id.btn_go_setting)
    TextView mBtnGoSetting;

    private RankingListAdapter adapter;
    /**
     * Rank type sent to the server as "type"; the values "2" and "4" also select the job and
     * province checks in showRankList.
     */
    private String rankValue = "1";
    private String rankCycle;
    /**
     * Both lists are refilled on every load. The header entity holds topRankList itself rather
     * than a copy, so clearing it at the start of the next load also empties the header already
     * shown.
     */
    private List<RankItemBean> topRankList = new ArrayList<>();
    private List<RankItemBean> normalRankList = new ArrayList<>();
    private RankItemBean userRank;
    /**
     * Passed unchanged from the load result into the rank event as is_hit.
     */
    private String isHit;
    //是否缺少岗位信息
    private boolean jobMissing = false;
    //是否缺少地区信息
    private boolean provinceMissing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    /**
     * The arguments are read back in initView, where a null or empty rank_value means no load is
     * started.
     */
    public static RankingListFragment newInstance(String rankValue, String rankCycle) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rank_value", rankValue);
        bundle.putString("rank_cycle", rankCycle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new RankingListAdapter(null);
        mRvRanking.setLayoutManager(linearLayoutManager);
        mRvRanking.setAdapter(adapter);
        // With no arguments rankValue keeps "1" but nothing loads. With arguments, a missing
        // rank_value turns it null and also skips the load. rankCycle may be null and is sent as
        // is.
        if (getArguments() != null) {
            rankValue = getArguments().getString("rank_value");
            rankCycle = getArguments().getString("rank_cycle");
            if (!TextUtils.isEmpty(rankValue)) {
                presenter.loadRankList(rankValue, rankCycle);
            }
        }
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void showRankList(RankListData data) {
        if (data != null) {
            topRankList.clear();
            normalRankList.clear();
            // The adapter is emptied before rows are added, so each load replaces the list instead
            // of appending to it.
            adapter.setNewData(null);
            List<RankItemBean> rankingList = data.rankingList;
            userRank = data.userRanking;
            isHit = data.isHit;
            adapter.setNewData(null);
            mEmptyView.setVisibility(View.GONE);
            mBtnGoSetting.setVisibility(View.GONE);
            // Missing user data counts as brandType "0", but the checks below also need user data,
            // so without it the missing-setting branches are skipped.
            boolean defaultBrand = TextUtils.equals(UserDataUtils.getUserDBData() != null ? UserDataUtils.getUserDBData().brandType : "0", "0");
            if (defaultBrand && UserDataUtils.getUserDBData() != null) {
                // Each branch leaves only an empty header, sets its flag for gotoSetting and
                // returns early, so no rank rows and no rank event are produced.
                if (TextUtils.equals(rankValue, "2") && TextUtils.isEmpty(UserDataUtils.getUserDBData().job)) {
                    //未设置岗位信息
                    adapter.addData(new RankItemEntity(RankItemEntity.TYPE_HEADER, topRankList));
                    mEmptyView.setVisibility(View.VISIBLE);
                    jobMissing = true;
                    mEmptyView.setText("暂未设置岗位信息");
                    mBtnGoSetting.setVisibility(View.VISIBLE);
                    return;
                } else if (TextUtils.equals(rankValue, "4") && TextUtils.isEmpty(UserDataUtils.getUserDBData().province)) {
                    //未设置地区信息
                    adapter.addData(new RankItemEntity(RankItemEntity.TYPE_HEADER, topRankList));
                    mEmptyView.setVisibility(View.VISIBLE);
                    provinceMissing = true;
                    mEmptyView.setText("暂未设置地区信息");
                    mBtnGoSetting.setVisibility(View.VISIBLE);
                    return;
                }
            }
            if (rankingList != null && rankingList.size() > 0) {
                for (RankItemBean rankItemBean : rankingList) {
                    if (rankItemBean != null) {
                        // Entries are split by their parsed rank, not by their position. For
                        // example, ranks "1", "2", "3", "7", "8" give one header holding three
                        // entries plus two single rows. Null entries are dropped.
                        int rank = StringUtils.safeParseInt(rankItemBean.rank);
                        if (rank <= 3) {
                            topRankList.add(rankItemBean);
                        } else {
                            normalRankList.add(rankItemBean);
                        }
                    }
                }
                // The header is added only when at least one entry ranks up to 3, and the item
                // rows are always added after it.
                if (topRankList.size() > 0) {
                    adapter.addData(new RankItemEntity(RankItemEntity.TYPE_HEADER, topRankList));
                }
                if (normalRankList.size() > 0) {
                    for (RankItemBean rankItemBean : normalRankList) {
                        adapter.addData(new RankItemEntity(RankItemEntity.TYPE_ITEM, rankItemBean));
                    }
                }
                // Sent only when the list has entries; the empty branch below posts nothing.
                sendRankEvent();
            } else {
                // An empty header row is still added alongside the empty text, as showEmpty does.
                adapter.addData(new RankItemEntity(RankItemEntity.TYPE_HEADER, topRankList));
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 发送当前用户排名事件
     */
    private void sendRankEvent() {
        // Posts a HashMap with action "action_rank_action" carrying the user's rank, duration, the
        // hit flag and the rank type. Nothing is sent when the response had no user ranking.
        if (userRank != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "action_rank_action");
            map.put("rank", userRank.rank);
            map.put("is_hit", isHit);
            map.put("duration", userRank.duration);
            map.put("value", rankValue);
            EventBus.getDefault().post(map);
        }
    }

    @Override
    public void showEmpty() {
        // Error path from the presenter; it adds to whatever rows the adapter already holds
        // instead of clearing them.
        adapter.addData(new RankItemEntity(RankItemEntity.TYPE_HEADER, topRankList));
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(CustomizationContract.RankListPresenter presenter) {
        this.presenter = new RankingListPresenter(this);
    }

    @OnClick(R.id.btn_go_setting)
    public void gotoSetting() {
        // The flags are set by showRankList. The job screen opens with from set to "from_job", and
        // the province screen opens with no arguments.
        if (jobMissing) {
            //去设置岗位
            Bundle bundle = new Bundle();
            bundle.putString("from", "from_job");
            NavigationUtils.openFragment(getContext(), AttentionJobFragment.class.getName(), bundle);
        }
        if (provinceMissing) {
            //去设置省份
            NavigationUtils.openFragment(getContext(), ProvinceFragment.class.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> map) {
        // Only the job and province success actions trigger a reload, which reuses the stored rank
        // type and cycle so the missing-setting check runs again.
        if (map != null && map.containsKey("action")) {
            String action = map.get("action");
            if (TextUtils.equals(action, "action_job_success") || TextUtils.equals(action, "action_province_success")) {
                //岗位和地区设置成功后刷新排行榜
                presenter.loadRankList(rankValue, rankCycle);
            }
        }
    }

    /**
     * Keeps the rank type and replaces only the cycle; the result arrives through showRankList, as
     * on the first load.
     */
    public void refreshByCycle(String cycleValue) {
        this.rankCycle = cycleValue;
        presenter.loadRankList(rankValue, rankCycle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter hides the field of the same name; it is the adapter that raised
        // the click.
        if (adapter.getItem(position) != null) {
            RankItemEntity rankItemEntity = (RankItemEntity) adapter.getItem(position);
            if (rankItemEntity != null) {
                int itemType = rankItemEntity.getItemType();
                RankItemBean rankItemBean = rankItemEntity.getRankItem();
                List<RankItemBean> topRankList = rankItemEntity.getTopItems();
                // A header row maps its three slots to list indexes 0, 1 and 2, each guarded by
                // size. With two top entries, for example, a tap on the third slot does nothing.
                if (itemType == RankItemEntity.TYPE_HEADER) {
                    if (topRankList != null) {
                        if (view.getId() == R.id.cl_rank_fir && topRankList.size() > 0) {
                            RankItemBean topRankItem = topRankList.get(0);
                            if (topRankItem != null && topRankItem.userInfo != null) {
                                openUserProfile(topRankItem.userInfo.userId);
                            }
                        } else if (view.getId() == R.id.cl_rank_sec && topRankList.size() > 1) {
                            RankItemBean topRankItem = topRankList.get(1);
                            if (topRankItem != null && topRankItem.userInfo != null) {
                                openUserProfile(topRankItem.userInfo.userId);
                            }
                        } else if (view.getId() == R.id.cl_rank_third && topRankList.size() > 2) {
                            RankItemBean topRankItem = topRankList.get(2);
                            if (topRankItem != null && topRankItem.userInfo != null) {
                                openUserProfile(topRankItem.userInfo.userId);
                            }
                        }
                    }
                } else if (itemType == RankItemEntity.TYPE_ITEM) {
                    if (rankItemBean != null && rankItemBean.userInfo != null) {
                        openUserProfile(rankItemBean.userInfo.userId);
                    }
                }
            }
        }

    }

    private void openUserProfile(String userId) {
        // No profile opens for an empty id or for the signed-in user's own id; any other user
        // opens with user_type "1".
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(UserDataUtils.getUid(), userId)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId);
            bundle.putString("user_type", "1");
            NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), bundle);
        }
    }
}
