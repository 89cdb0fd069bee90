/*
 * Shows a help list whose title, optional right-hand button text and items all come from fragment
 * arguments. initView fills the header from "title" and "right_text". It then loads the items for
 * the integer "type" from HelperDataFactory into a CommonHelperAdapter. The right-hand button
 * opens FeedBackFragment and the back button leaves through exitHost.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.mine.adapter.CommonHelperAdapter;
import net.belrivo.cjr.android.response.bean.CommonHelperData;
import net.ralmevio.android.utils.HelperDataFactory;
import net.ralmevio.android.utils.NavigationUtils;

/**
 * 常见问题
 *
 */
public class CommonHelperFragment extends BaseFragment {
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.text_title_other)
    TextView mTextTitleOther;
    @BindView(R.id.rv_common_list)
    RecyclerView mRvCommonList;
    private CommonHelperAdapter adapter;


    /**
     * Left empty because initView fills the list synchronously from local data.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            String rightText = bundle.getString("right_text");
            mTextTitleName.setText(title);
            // INVISIBLE rather than GONE keeps the header layout in place when there is no
            // right-hand text.
            if (TextUtils.isEmpty(rightText) || rightText == null) {
                mTextTitleOther.setVisibility(View.INVISIBLE);
            } else {
                mTextTitleOther.setVisibility(View.VISIBLE);
                mTextTitleOther.setText(rightText);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new CommonHelperAdapter(R.layout.item_common_helper_layout);

        mRvCommonList.setLayoutManager(layoutManager);
        mRvCommonList.setAdapter(adapter);
        if (getArguments() != null) {
            // getInt returns 0 when "type" is absent, so such a bundle still loads the type-0
            // items; with no arguments at all the list stays empty.
            int type = getArguments().getInt("type");
            List<CommonHelperData> datas = HelperDataFactory.loadHelperItems(type);
            adapter.setNewData(datas);
        }
    }
    @OnClick({R.id.text_title_other, R.id.back_button})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.text_title_other:
                NavigationUtils.openFragment(getContext(), FeedBackFragment.class.getName());
                break;
            case R.id.back_button:
                exitHost();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_helper;
    }
}
