/*
 * Shows one message in detail. loadData reads an "id" argument and asks the presenter for that
 * message, and showMessageDetail turns each returned item into three typed rows for title, time
 * and content. A load error closes the host page.
 */
package net.belrivo.cjr.android.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment;
import net.belrivo.cjr.android.mine.adapter.MessageDetailAdapter;
import net.belrivo.cjr.android.mine.presenter.MessageDetailPresenterImpl;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.MessageDetailData;

public class MessageDetailFragment extends IBaseListFragment<MinePresenterContract.MessageDetailPresenter> implements
        MinePresenterContract.MessageDetailView {

    private MessageDetailAdapter adapter;

    @Override
    protected void loadData() {
        // With no arguments or an empty id, nothing is requested and the list stays empty.
        if (getArguments() == null) {
            return;
        }

        String id = getArguments().getString("id");

        if (TextUtils.isEmpty(id)) {
            return;
        }

        presenter.loadMessageDetail(id);
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout.setEnabled(false);
        mTextTitleName.setText("消息详情");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Created with null data; rows are added later by showMessageDetail.
        adapter = new MessageDetailAdapter(null);
        mRvBaseList.setLayoutManager(manager);
        mRvBaseList.setAdapter(adapter);
    }

    @Override
    public void showMessageDetail(MessageDetailData data) {
        if (data != null && data.getList() != null &&
                data.getList().size() > 0) {
            for (MessageDetailData.ListBean bean : data.getList()) {
                if (bean == null) {
                    continue;
                }

                String notifier = bean.getNotifier();
                String createTime = bean.getCreate_time_t();
                // With a notifier, the time row becomes the str_notifier_time format filled with
                // the notifier and the time; without one, it is the raw time.
                if (!TextUtils.isEmpty(notifier)) {
                    String temp = getString(R.string.str_notifier_time);
                    createTime = String.format(temp, notifier, createTime);
                }
                // Each item adds three entries in fixed order, typed 1, 2 and 3 for title, time
                // and content; null items add none.
                adapter.addData(new TypedTextEntity(1, bean.getTitle()));
                adapter.addData(new TypedTextEntity(2, createTime));
                adapter.addData(new TypedTextEntity(3, bean.getContent()));
            }
        }
    }

    @Override
    public void onMessageDetailError() {
        exitHost();
    }

    @Override
    public void setPresenter(MinePresenterContract.MessageDetailPresenter presenter) {
        this.presenter = new MessageDetailPresenterImpl(this);
    }

    @Override
    protected void onTitleOtherClick() {

    }
}
