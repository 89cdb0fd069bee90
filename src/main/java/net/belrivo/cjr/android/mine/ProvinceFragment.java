/*
 * Shows a single-choice list of provinces and saves the chosen one through the ranking presenter.
 * loadData asks the presenter for the list. showRanking marks the province passed in as the
 * "province_id" argument and moves it to the top. Taps move the selection, and the title's save
 * action takes one of three save paths, depending on whether a province was passed in and whether
 * the user changed it. onRankingRefreshed stores the name, posts an action event and closes the
 * screen, while showRankingError turns error codes into dialogs. selectedPosition,
 * originalProvinceId and selectedProvinceId are shared by these steps, so showRanking must run
 * before taps or save can use them.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.mine.adapter.CommonListAdapter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.RankingPresenterImpl;
import net.belrivo.cjr.android.response.bean.RankData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地区选择
 */
public class ProvinceFragment extends IBaseListFragment<MinePresenterContract.RankingPresenter> implements OnItemClickListener, MinePresenterContract.RankingView {

    private CommonListAdapter adapter;
    //item点击位置，设置默认值为0
    private int selectedPosition = 0;
    //未传入省份id时为true
    private boolean noProvinceSelected = false;
    //当前的省份Id
    private String originalProvinceId;
    /**
     * Set only when the user taps a row other than the current one and null before that; the save
     * logic treats null as "unchanged".
     */
    private String selectedProvinceId;
    private String selectedProvinceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns on the event bus for this fragment before the base onCreate runs;
        // flowerToEveryQA's subscription depends on it.
        enableEventBus();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onTitleOtherClick() {

        // No province came in: confirm first, then save the tapped province or, if none was
        // tapped, originalProvinceId, which showRanking has already set to the first row's id.
        if (noProvinceSelected) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
                    getString(R.string.str_province_job_setting_tips), "取消", "确定",
                    this::onSaveConfirmed);
        } else if (!TextUtils.isEmpty(selectedProvinceId) && !TextUtils.equals(originalProvinceId, selectedProvinceId)) {
            // A different province was tapped, so confirm before saving. Tapping back onto the
            // original row makes selectedProvinceId equal originalProvinceId, so that case falls
            // through to the plain save below.
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
                    "每自然月仅可修改一次，且消耗10朵小花", "取消", "确认",
                    this::onChangeConfirmed);

        } else {
            // Nothing changed: the original id is saved again without a dialog.
            presenter.saveProvince(originalProvinceId);
        }
    }

    private void onSaveConfirmed(int actionId) {
        // Only actionId 1 triggers the save; any other id does nothing here.
        if (actionId == 1) {
            presenter.saveProvince(TextUtils.isEmpty(selectedProvinceId) ? originalProvinceId : selectedProvinceId);
        }
    }

    private void onChangeConfirmed(int actionId) {
        if (actionId == 1) {
            presenter.saveProvince(selectedProvinceId);
        }
    }

    @Override
    protected void loadData() {
        presenter.refreshRanking();
    }

    @Override
    protected void initView(View view) {
        // Pull-to-refresh is turned off for this list.
        mRefreshLayout.setEnabled(false);
        mTextTitleName.setText("地区");
        mTextTitleOther.setText("保存");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new CommonListAdapter(R.layout.item_left_text_right_icon_layout);
        mRvBaseList.setLayoutManager(manager);
        mRvBaseList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showRanking(RankData rankData) {
        // Null or empty data leaves the list untouched. Example: with 5 rows and the passed id at
        // index 3, row 3 is flagged and its id and name become the originals. It then moves to
        // index 0 and selectedPosition becomes 0, so onItemClick later reads index 0 as the
        // current row.
        if (rankData != null && rankData.list != null && rankData.list.size() > 0) {
            selectedPosition = findSelectedIndex(rankData.list);
            rankData.list.get(selectedPosition).isSelected = true;
            // Overrides the argument value: when the id was absent or matched no row, the first
            // row's id becomes the original.
            originalProvinceId = rankData.list.get(selectedPosition).id;
            selectedProvinceName = rankData.list.get(selectedPosition).name;
            //将选中的省份移到首位
            if (selectedPosition != 0) {
                RankData.ListBean provinceInfo = rankData.list.get(selectedPosition);
                rankData.list.remove(selectedPosition);
                rankData.list.add(0, provinceInfo);
                selectedPosition = 0;
            }
            // addData appends, so these rows go after whatever the adapter already holds.
            adapter.addData(rankData.list);
        }

    }

    /**
     * selectedProvinceName starts as the initially selected row's name from showRanking and is
     * updated in selectProvince.
     */
    @Override
    public void onRankingRefreshed() {
        UserDataUtils.setProvince(selectedProvinceName);
        postEventAction("action_province_success");
        exitHost();
    }

    @Override
    public void showRankingError(int code, String message) {
        // Code 30001 shows a dialog whose confirm opens FlowerFragment. Code 40001 shows a dialog
        // with empty cancel text whose confirm closes this screen. Any other code is shown as a
        // toast.
        if (code == 30001) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
                    message, "取消", "领取",
                    this::onFlowerPrizeConfirmed);
        } else if (code == 40001) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
                    message, "", "确定",
                    this::onFinishConfirmed);
        } else {
            showToast(message);
        }
    }

    private void onFlowerPrizeConfirmed(int actionId) {
        if (actionId == 1) {
            NavigationUtils.openFragment(getBaseActivity(), FlowerFragment.class.getName());
        }
    }

    private void onFinishConfirmed(int actionId) {
        if (actionId == 1) {
            exitHost();
        }
    }

    /**
     * The passed-in presenter is ignored and a new RankingPresenterImpl is always built for this view.
     */
    @Override
    public void setPresenter(MinePresenterContract.RankingPresenter rankingPresenter) {
        presenter = new RankingPresenterImpl(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            // The row at selectedPosition is passed along as the one to unselect.
            selectProvince((RankData.ListBean) adapter.getItem(position), (RankData.ListBean) adapter.getItem(selectedPosition), position);
        }
    }

    private void selectProvince(RankData.ListBean newProvinceInfo, RankData.ListBean originalProvinceInfo, int newPosition) {
        // Re-tapping the current row, or a null row, changes nothing.
        if (selectedPosition == newPosition || newProvinceInfo == null) {
            return;
        }
        selectedProvinceId = newProvinceInfo.id;
        selectedProvinceName = newProvinceInfo.name;
        newProvinceInfo.isSelected = true;
        // Both changed rows are written back through setData so the adapter redraws them with
        // their new isSelected flags.
        adapter.setData(newPosition, newProvinceInfo);
        if (null != originalProvinceInfo) {
            originalProvinceInfo.isSelected = false;
            adapter.setData(selectedPosition, originalProvinceInfo);
        }
        // The tapped index becomes the row to unselect on the next tap.
        selectedPosition = newPosition;
    }

    private int findSelectedIndex(List<RankData.ListBean> viewList) {
        // With no arguments or no "province_id" key, the flag is set and the first row is used.
        if (getArguments() == null || !getArguments().containsKey("province_id")) {
            noProvinceSelected = true;
            return 0;
        }

        originalProvinceId = getArguments().getString("province_id");
        // An empty id also counts as not passed in. An id that matches no row falls back to index
        // 0 but leaves noProvinceSelected false.
        if (TextUtils.isEmpty(originalProvinceId)) {
            noProvinceSelected = true;
        } else {
            for (int i = 0; i < viewList.size(); i++) {
                if (viewList.get(i) != null && TextUtils.equals(viewList.get(i).id, originalProvinceId)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Runs on the main thread because exitHost changes the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flowerToEveryQA(FlowerEvent flowerEvent) {
        // Any FlowerEvent closes this screen.
        exitHost();
    }
}
