/*
 * Shows a fixed help menu and opens the page that matches a tapped row's type number. initView
 * sets up the title bar and list, then loadHelpItems fills the adapter, and onItemClick maps each
 * type to a destination. Most types open CommonHelperFragment with a title and the type. Type 166
 * opens a web page. Type 169 is listed only when LogUtils.debug is true and opens a dialog for
 * editing the API setting.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.WebViewFragment;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.mine.adapter.ServiceHelpAdapter;
import net.belrivo.cjr.android.response.bean.ServiceHelpData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.NavigationUtils;

/**
 * 客服帮助
 */
public class ServiceHelpFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.rv_common_list)
    RecyclerView mRvCommonList;
    @BindView(R.id.text_title_other)
    TextView mTextTitleOther;
    /**
     * Colour resolved by the binding class when the view is bound.
     */
    @BindColor(R.color.standardWhite)
    int standardWhite;
    private ServiceHelpAdapter helpAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_helper;
    }

    @Override
    protected void initView(View view) {
        mTextTitleName.setText("客服帮助");
        // This right-hand title text is bound to onViewClicked, but that handler does nothing for
        // it.
        mTextTitleOther.setText("环境");
        mTextTitleOther.setTextColor(standardWhite);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        helpAdapter = new ServiceHelpAdapter(R.layout.item_help_layout);
        mRvCommonList.setLayoutManager(manager);
        mRvCommonList.setAdapter(helpAdapter);
        helpAdapter.setOnItemClickListener(this);
        loadHelpItems();
    }

    @Override
    protected void loadData() {

    }

    private void loadHelpItems() {
        ArrayList<ServiceHelpData> list = new ArrayList<>();

        // The third argument is true on the first row of each block as listed here: 161, 164, 168
        // and 169.
        list.add(new ServiceHelpData("账号问题", 161, true));
        list.add(new ServiceHelpData("页面问题", 162, false));
        list.add(new ServiceHelpData("播放问题", 163, false));

        list.add(new ServiceHelpData("关于课程", 164, true));
        list.add(new ServiceHelpData("关于考试", 165, false));
        list.add(new ServiceHelpData("关于小花", 166, false));
        list.add(new ServiceHelpData("关于排行", 167, false));
        // Type numbers don't follow list order: 177 to 179 appear among the 16x rows.
        list.add(new ServiceHelpData("关于评论", 177, false));
        list.add(new ServiceHelpData("关于品牌", 178, false));
        list.add(new ServiceHelpData("关于小课堂", 179, false));

        list.add(new ServiceHelpData("联系客服", 168, true));

        // The API-switch row exists only while LogUtils.debug is set, so type 169 can only be
        // tapped then.
        if (LogUtils.debug) {
            list.add(new ServiceHelpData("切换API", 169, true));
        }
        // setNewData replaces any rows the adapter already held.
        helpAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null adapter or a null row is ignored.
        if (adapter != null && adapter.getItem(position) != null) {
            ServiceHelpData item = (ServiceHelpData) adapter.getItem(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                switch (item.getType()) {
                    case 161:
                        // Each case of this kind builds a bundle with a title and the type, then
                        // breaks out to the CommonHelperFragment navigation after the switch.
                        bundle = new Bundle();
                        bundle.putString("title", "账号问题");
                        bundle.putInt("type", item.getType());
                        break;
                    case 162:
                        bundle = new Bundle();
                        bundle.putString("title", "页面问题");
                        bundle.putInt("type", item.getType());
                        break;
                    case 163:
                        bundle = new Bundle();
                        bundle.putString("title", "播放问题");
                        bundle.putInt("type", item.getType());
                        break;
                    case 164:
                        bundle = new Bundle();
                        bundle.putString("title", "关于课程");
                        bundle.putInt("type", item.getType());
                        break;
                    case 165:
                        bundle = new Bundle();
                        bundle.putString("title", "关于考试");
                        bundle.putInt("type", item.getType());
                        break;
                    case 166:
                        // Type 166 opens UrlConfig.ABOUT_FLOWER_URL in WebViewFragment and returns
                        // before the common navigation.
                        bundle.putString("h5_url", UrlConfig.ABOUT_FLOWER_URL);
                        NavigationUtils.openFragment(getBaseActivity(), WebViewFragment.class.getName(), bundle);
                        return;
                    case 167:
                        bundle = new Bundle();
                        bundle.putString("title", "关于排行");
                        bundle.putInt("type", item.getType());
                        break;
                    case 168:
                        bundle = new Bundle();
                        bundle.putString("title", "联系客服");
                        // The contact row also passes "反馈" as the right-hand title text.
                        bundle.putString("right_text", "反馈");
                        bundle.putInt("type", item.getType());
                        break;
                    case 169:
                        // The debug-only API row shows the edit dialog through the child fragment
                        // manager and returns without navigating.
                        DialogManager.getInstance().showEditApiDialog(getChildFragmentManager());
                        return;
                    case 177:
                        bundle = new Bundle();
                        bundle.putString("title", "关于评论");
                        bundle.putInt("type", item.getType());
                        break;
                    case 178:
                        bundle = new Bundle();
                        bundle.putString("title", "关于品牌");
                        bundle.putInt("type", item.getType());
                        break;
                    case 179:
                        bundle = new Bundle();
                        bundle.putString("title", "关于小课堂");
                        bundle.putInt("type", item.getType());
                        break;
                    // An unknown type reaches CommonHelperFragment with an empty bundle.
                    default:
                        break;
                }
                NavigationUtils.openFragment(getContext(), CommonHelperFragment.class.getName(), bundle);
            }
        }
    }

    @OnClick({R.id.text_title_other, R.id.img_title_back})
    public void onViewClicked(View view) {
        // Only the back button acts here; taps on the right-hand title text also arrive here and
        // are ignored.
        if (view.getId() == R.id.img_title_back) {
            exitHost();
        }
    }
}
