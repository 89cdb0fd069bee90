/*
 * Shows a single-choice list of education entries from RankPresenter and saves the chosen one.
 * loadData asks for the list. showTopList flags one entry as selected, either the one whose name
 * matches the "education" argument or else the first, and then appends the entries. Taps move the
 * flag through selectItem, which keeps selectedPosition and selectedId in step with the flagged
 * item. The title save text sends selectedId, and onEducationSaved posts an action and leaves the
 * host.
 */
package net.belrivo.cjr.android.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment;
import net.belrivo.cjr.android.mine.adapter.CommonListAdapter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.RankPresenter;
import net.belrivo.cjr.android.response.bean.RankData;

/**
 * <p>类描述：学历 <br/>
 */
public class EducationFragment extends IBaseListFragment<MinePresenterContract.TopListPresenter> implements OnItemClickListener,
        MinePresenterContract.TopListView {

    private CommonListAdapter listAdapter;
    /**
     * Adapter index of the flagged item; it starts at 0 and is reset by showTopList. onItemClick
     * reads the previously selected item at this index.
     */
    private int selectedPosition = 0;
    /**
     * This stays null until data arrives, so a save before that sends null.
     */
    private String selectedId;

    /**
     * The title's "保存" button: saves the selected education.
     */
    @Override
    protected void onTitleOtherClick() {
        presenter.saveEducation(selectedId);
    }

    @Override
    protected void loadData() {
        presenter.refreshTopList();
    }

    @Override
    protected void initView(View rootView) {
        // Pull-to-refresh is turned off; data comes only from refreshTopList and saveEducation.
        mRefreshLayout.setEnabled(false);
        mTextTitleName.setText("学历");
        mTextTitleOther.setText("保存");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        listAdapter = new CommonListAdapter(R.layout.item_left_text_right_icon_layout);
        mRvBaseList.setLayoutManager(mLinearLayoutManager);
        mRvBaseList.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showTopList(RankData data) {
        if (data != null && data.list != null && data.list.size() > 0) {
            // For example, with an "education" argument equal to the name at index 2, item 2 is
            // flagged and its id becomes selectedId; with no argument or no match, index 0 is
            // used.
            selectedPosition = findSelectedIndex(data.list);
            selectedId = data.list.get(selectedPosition).id;
            data.list.get(selectedPosition).isSelected = true;
            // addData appends to the adapter's current rows.
            listAdapter.addData(data.list);
        }
    }

    @Override
    public void onEducationSaved() {
        postEventAction("action_education_success");
        exitHost();
    }

    @Override
    public void setPresenter(MinePresenterContract.TopListPresenter presenter) {
        // The passed presenter is not used; a new RankPresenter bound to this view is created
        // instead.
        this.presenter = new RankPresenter(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && adapter.getItem(position) != null) {
            // The previous item is fetched at selectedPosition before selectItem moves it.
            selectItem((RankData.ListBean) adapter.getItem(position),
                    (RankData.ListBean) adapter.getItem(selectedPosition), position);
        }
    }

    /**
     * 选择
     */
    private void selectItem(RankData.ListBean item, RankData.ListBean lastSelectItem, int position) {
        // Tapping the row that is already selected changes nothing. For example, with the
        // selection at 0 and a tap on 3, item 3 is flagged and refreshed, item 0 is cleared and
        // refreshed, selectedPosition becomes 3 and selectedId takes item 3's id.
        if (selectedPosition != position && item != null) {
            selectedId = item.id;
            item.isSelected = true;
            listAdapter.setData(position, item);
            if (lastSelectItem != null) {
                lastSelectItem.isSelected = false;
                listAdapter.setData(selectedPosition, lastSelectItem);
            }
            selectedPosition = position;
        }
    }

    /**
     * 获取选中的position
     */
    private int findSelectedIndex(List<RankData.ListBean> topList) {
        // Names must match exactly, null entries are skipped and the first match wins. With no
        // arguments, an empty name or no match, the result is 0.
        if (getArguments() != null) {
            String selectedName = getArguments().getString("education");
            if (!TextUtils.isEmpty(selectedName)) {
                for (int i = 0; i < topList.size(); i++) {
                    if (topList.get(i) != null && TextUtils.equals(topList.get(i).name, selectedName)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }
}
