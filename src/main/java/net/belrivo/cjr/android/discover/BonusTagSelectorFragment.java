/*
 * Loads a list of tags through the presenter, shows them as selectable chips in a TagFlowLayout,
 * and submits the chosen ones. loadData asks the presenter for tags, and the result arrives in
 * showTags, which installs the adapter and copies the same list into tagList. Selection changes
 * only recolor the answer button. A click on that button reads the selected positions back from
 * the layout and maps them through tagList. If loading fails, showTagError opens the answer
 * screen, posts a BonusAnswerEvent and leaves the host.
 */
package net.belrivo.cjr.android.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.discover.bonus.BonusTagPresenterImpl;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.event.BonusAnswerEvent;
import net.belrivo.cjr.android.response.bean.BonusTagListData;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;
import net.belrivo.cjr.android.views.flowlayout.FlowLayout;
import net.belrivo.cjr.android.views.flowlayout.TagAdapter;
import net.belrivo.cjr.android.views.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

public class BonusTagSelectorFragment extends IBaseFragment<DiscoverContract.BonusTagPresenter> implements DiscoverContract.BonusTagView {


    @BindView(R.id.tag_flower_layout_bonus_tag_selector)
    TagFlowLayout mTagLayout;
    @BindView(R.id.text_bonus_answer)
    TextView mTextAnswer;
    /**
     * The selected positions reported by mTagLayout index into this list. They line up because
     * showTags fills it from the same list it hands to the adapter.
     */
    private ArrayList<BonusTagListData.ListBean> tagList = new ArrayList<>();
    /**
     * Set in initView and used by the adapter's getView, so initView has to run before
     * setupTagAdapter builds any items.
     */
    private LayoutInflater inflater;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bonus_tag_selector;
    }

    @Override
    protected void loadData() {
        presenter.loadTags();
    }

    @Override
    protected void initView(View contentView) {
        inflater = LayoutInflater.from(getActivity());
        mTagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelect(Set<Integer> selectedList) {
                // Green means at least one tag is selected and gray means none. This is only a
                // visual hint; submitSelectedTags checks the selection again itself.
                if (!CollectionUtils.isEmpty(selectedList)) {
                    mTextAnswer.setBackground(getResources().getDrawable(R.drawable.green_shape_27));
                } else {
                    mTextAnswer.setBackground(getResources().getDrawable(R.drawable.gray_shape_27));
                }
            }
        });
    }


    @OnClick({R.id.ivBack, R.id.text_bonus_answer})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                exitHost();
                break;
            case R.id.text_bonus_answer:
                submitSelectedTags();
                break;
            default:
                break;
        }
    }


    /**
     * 提交已选择的标签
     */
    private void submitSelectedTags() {
        Set<Integer> selectedList = mTagLayout.getSelectedList();
        // With nothing selected, a toast asks for at least one tag and the presenter is not
        // called.
        if (CollectionUtils.isEmpty(selectedList)) {
            ToastUtils.showToast(getBaseActivity(), "请您至少选择一个标签");
        } else {
            StringBuilder tagIdStr = new StringBuilder();
            StringBuilder tagNameStr = new StringBuilder();
            // The set is walked in its own iteration order. For example, positions {0, 2} holding
            // tags (id 5, "A") and (id 9, "C") build "5,9," and "A,C,".
            for (int position : selectedList) {
                BonusTagListData.ListBean tagEntity = tagList.get(position);
                tagIdStr.append(tagEntity.tagId + ",");
                tagNameStr.append(tagEntity.tagName + ",");
            }
            // Each string ends with a comma, which substring cuts off. This is always possible
            // here because the non-empty check guarantees at least one append. Names are passed
            // first, then ids.
            presenter.createTag(tagNameStr.substring(0, tagNameStr.length() - 1), tagIdStr.substring(0, tagIdStr.length() - 1));
        }
    }

    @Override
    public void setPresenter(DiscoverContract.BonusTagPresenter presenter) {
        // The passed presenter is not stored; a new BonusTagPresenterImpl bound to this view is
        // created instead.
        this.presenter = new BonusTagPresenterImpl(this);
    }

    @Override
    public void showTags(BonusTagListData data) {
        // A null result or an empty list leaves both the layout and tagList unchanged.
        if (data != null && !CollectionUtils.isEmpty(data.list)) {
            setupTagAdapter(data.list);
            tagList.addAll(data.list);
        }
    }

    @Override
    public void showTagError(String msg) {
        // The answer fragment is opened and the event posted before exitHost runs, so both happen
        // while the host is still attached.
        NavigationUtils.openFragment(getBaseActivity(), BonusAnswerFragment.class.getName());
        EventBus.getDefault().post(new BonusAnswerEvent());
        exitHost();
    }


    private void setupTagAdapter(List<BonusTagListData.ListBean> datas) {
        mTagLayout.setAdapter(new TagAdapter<BonusTagListData.ListBean>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, BonusTagListData.ListBean bean) {
                // Passing mTagLayout as parent with attach false lets the item take layout params
                // from it, while the adapter decides when it is added.
                View itemView = inflater.inflate(R.layout.tag_layout_item, mTagLayout, false);
                TextView textTitle = itemView.findViewById(R.id.text_tag_layout_item_content);
                textTitle.setText(bean.tagName);
                return itemView;
            }

            @Override
            public void onSelected(int position, View view) {
                // The selector image is the only visible change: it is shown on select and hidden
                // again by onUnselected.
                view.findViewById(R.id.image_tag_layout_item_selecotr).setVisibility(View.VISIBLE);
            }

            @Override
            public void onUnselected(int position, View view) {
                view.findViewById(R.id.image_tag_layout_item_selecotr).setVisibility(View.GONE);
            }
        });
    }
}
