package net.belrivo.cjr.android.live;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.live.adapter.LiveIntroAdapter;
import net.belrivo.cjr.android.live.item.LiveIntroItem;

/**
 * Shows the live introduction as list items.
 */
public class LiveIntroFragment extends BaseFragment {
    @BindView
    RecyclerView mRvLiveIntro;

    private LiveIntroAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_intro;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        adapter = new LiveIntroAdapter(null);
        mRvLiveIntro.setLayoutManager(layoutManager);
        mRvLiveIntro.setAdapter(adapter);
    }

    /**
     * Each call appends two items: type 1 with title and HTML, then type 2 with the state. Calls
     * made before initView are dropped.
     */
    public void addIntro(String title, String htmlContent, String state) {
        if (adapter != null) {
            adapter.addData(new LiveIntroItem(1, title, htmlContent));
            adapter.addData(new LiveIntroItem(2, state));
        }
    }
}
