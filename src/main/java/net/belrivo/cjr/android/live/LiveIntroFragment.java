/*
 * Shows a live session's introduction as rows in a vertical RecyclerView. The rows are filled by
 * addIntro once initView has attached the adapter.
 */
package net.belrivo.cjr.android.live;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.live.adapter.LiveIntroAdapter;
import net.belrivo.cjr.android.live.item.LiveIntroItem;

public class LiveIntroFragment extends BaseFragment {
    @BindView(R.id.rv_live_intro)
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
        // The adapter starts with no data; rows appear only through addIntro, and repeated calls
        // add to the existing rows.
        adapter = new LiveIntroAdapter(null);
        mRvLiveIntro.setLayoutManager(layoutManager);
        mRvLiveIntro.setAdapter(adapter);
    }

    /**
     * Each call appends two items: type 1 with title and start time, then type 2 with the HTML
     * description. Calls made before initView are dropped.
     */
    public void addIntro(String title, String startTime, String desc) {
        if (adapter != null) {
            adapter.addData(new LiveIntroItem(1, title, startTime));
            adapter.addData(new LiveIntroItem(2, desc));
        }
    }
}
