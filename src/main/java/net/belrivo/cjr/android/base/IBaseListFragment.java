/*
 * List screen base class built on fragment_base_list, with a title bar, a refreshable
 * HorizontalRecyclerView and a select-all and delete bar. Views bind through ButterKnife, so
 * useButterKnife() must stay true. Title-bar and bottom-bar clicks go to overridable hooks, and
 * back exits through the host activity. postEventAction posts single-key maps in the shape that
 * FragmentHolderActivity.onEvent reads.
 */
package net.belrivo.cjr.android.base;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.HorizontalRecyclerView;

import org.greenrobot.eventbus.EventBus;

public abstract class IBaseListFragment<T extends BasePresenter> extends IBaseFragment<T> {

    /**
     * Every bound field needs a matching id in the layout from getLayoutId(); a subclass that
     * changes the layout must keep these ids.
     */
    @BindView(R.id.text_title_other)
    public TextView mTextTitleOther;
    @BindView(R.id.text_title_name)
    public TextView mTextTitleName;
    @BindView(R.id.btn_delete)
    public TextView mBtnDelete;
    @BindView(R.id.btn_select_all)
    public TextView mBtnSelectAll;
    @BindView(R.id.cl_select_delete)
    public ConstraintLayout mClSelectDelete;
    @BindView(R.id.refresh_layout)
    public CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_base_list)
    public HorizontalRecyclerView mRvBaseList;

    /**
     * Back exits through the host. The other three clicks go to hooks that do nothing unless a
     * subclass overrides them.
     */
    @OnClick({R.id.img_title_back, R.id.text_title_other, R.id.btn_select_all, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                exitHost();
                break;
            case R.id.text_title_other:
                onTitleOtherClick();
                break;
            case R.id.btn_select_all:
                onSelectAllClick();
                break;
            case R.id.btn_delete:
                onDeleteClick();
                break;
        }
    }

    protected void onTitleOtherClick() {

    }

    /**
     * 全选
     */
    protected void onSelectAllClick() {

    }

    /**
     * 删除
     */
    protected void onDeleteClick() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    /**
     * Posts a map with only the "action" key. Passing "action_exit" makes every registered
     * FragmentHolderActivity finish.
     */
    protected void postEventAction(String action){
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        EventBus.getDefault().post(map);
    }
}
