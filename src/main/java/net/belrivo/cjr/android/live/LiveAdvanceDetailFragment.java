/*
 * Shows the details of one live preview and lets the user subscribe, share or open the stream.
 * initView reads "live_id" from the arguments and asks the presenter for the details.
 * onDetailLoaded stores the id, share data and subscription status and fills the adapter with
 * rows; row clicks, subscription results and share choices then read those stored fields.
 * Subscription flips are tracked locally in subscribeStatus against originalSubscribeStatus, and
 * onDestroyView posts an EventBus map when the two differ so the list page can update its row. A
 * load error closes the page after two seconds unless the view is destroyed first.
 */
package net.belrivo.cjr.android.live;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.live.adapter.LiveAdvanceDetailAdapter;
import net.belrivo.cjr.android.live.item.LiveAdvanceItem;
import net.belrivo.cjr.android.live.presenter.LiveAdvancePresenter;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.response.bean.live.LiveAdvanceDetailData;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NotificationUtils;
import net.belrivo.cjr.android.wxapi.WxShareUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveAdvanceDetailFragment extends IBaseFragment<LiveContract.LiveAdvanceDetailPresenter>
        implements OnItemChildClickListener, LiveContract.LiveAdvanceDetailView {
    /**
     * Shared by every instance of the fragment; onDestroyView removes exitRunnable from it so a
     * pending delayed close does not run after the view is gone.
     */
    private static Handler uiHandler = new Handler();
    @BindView(R.id.rv_subscribe_detail)
    RecyclerView mRvSubscribeDetail;
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.btn_share)
    ImageView mBtnShare;

    private LiveAdvanceDetailAdapter adapter;
    private String liveId;
    /**
     * Current subscription flag, toggled between "0" and "1" by onSubscribeChanged; any value
     * other than "0" counts as subscribed.
     */
    private String subscribeStatus;
    /**
     * Status as delivered with the details, compared with subscribeStatus in onDestroyView to
     * decide whether to post a change. Two toggles return to it, so no event is sent.
     */
    private String originalSubscribeStatus;
    private ShareItem shareItem;
    /**
     * Holds the subscription of the latest icon load in shareWebPage so onDestroy can cancel it.
     */
    private Disposable disposable;
    /**
     * Kept in one field so the same instance can be both posted to uiHandler and removed from it;
     * a fresh method reference would not match in removeCallbacks.
     */
    private Runnable exitRunnable = this::exitHost;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscribe_detail;
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initView(View rootView) {
        mTitleName.setText("预告详情");
        mBtnShare.setVisibility(View.VISIBLE);
        mBtnShare.setImageResource(R.drawable.icon_live_share);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Starts with no data; rows arrive only through onDetailLoaded.
        adapter = new LiveAdvanceDetailAdapter(null);
        mRvSubscribeDetail.setLayoutManager(manager);
        mRvSubscribeDetail.setAdapter(adapter);
        // With no arguments or an empty "live_id", no request is made and the list stays empty.
        if (getArguments() != null) {
            String mLiveId = getArguments().getString("live_id");
            if (!TextUtils.isEmpty(mLiveId)) {
                presenter.getLiveAdvanceDetail(mLiveId);
            }
        }
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onDetailLoaded(LiveAdvanceDetailData data) {
        // A null response adds no rows and leaves shareItem null, so each share target shows the
        // failure toast.
        if (data != null) {
            this.liveId = data.liveId;
            this.shareItem = data.shareItem;
            // Both fields start from the same value, so a page closed without toggling sends no
            // event.
            this.originalSubscribeStatus = this.subscribeStatus = data.isSubscribe;
            // Rows are appended in display order: a type 1 header with cover, start time, live
            // status and subscription flag; a type 2 label row; a type 3 description row; a type 2
            // row with the formatted subscriber count; and a type 4 user row.
            adapter.addData(new LiveAdvanceItem(1, data.coverImg,
                    data.startTime, data.liveStatus, data.isSubscribe, data.liveTitle));
            adapter.addData(new LiveAdvanceItem(2, "活动简介", ""));
            adapter.addData(new LiveAdvanceItem(3, data.liveDesc));
            adapter.addData(new LiveAdvanceItem(2, "预约人数",
                    String.format(getString(R.string.str_class_subscribe_num_tips), data.subscribeNum)));
            // The user row is added only when the list has at least one entry.
            if (data.advanceUserList != null && data.advanceUserList.size() > 0) {
                adapter.addData(new LiveAdvanceItem(4, data.subscribeNum, data.advanceUserList));
            }
        }
    }

    /**
     * Closing is posted on uiHandler with a 2000 ms delay, and onDestroyView cancels it if the
     * page goes away first.
     */
    @Override
    public void onDetailError() {
        //延迟关闭页面
        uiHandler.postDelayed(exitRunnable, 2000);
    }

    /**
     * Called after the presenter changes the subscription; flips the local flag instead of
     * reloading. Example: "0" becomes "1" with a success toast, or with a dialog when
     * notifications are off; "1" or any other value becomes "0".
     */
    @Override
    public void onSubscribeChanged() {
        if (TextUtils.equals(subscribeStatus, "0")) {
            subscribeStatus = "1";
            boolean isEnable = NotificationUtils.areNotificationsEnabled(getContext());
            if (isEnable) {
                showToast("预约成功，直播开始时通知你");
            } else {
                String tips = "预约成功\n但通知未开启，将无法收到开播提醒";
                // The dialog's callback opens the system notification settings only when type is
                // 1; other types just close it.
                DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(),
                        tips, "忽略", "去开启", new OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(int type) {
                                if (type == 1) {
                                    NotificationUtils.openNotificationSettings(getContext());
                                }
                            }
                        });
            }
        } else {
            subscribeStatus = "0";
            showToast("预约已取消");
        }
        // Passes the new flag to the adapter so the header row can reflect it.
        adapter.updateStartTips(subscribeStatus);
    }

    /**
     * Ignores the argument and builds a LiveAdvancePresenter bound to this view.
     */
    @Override
    public void setPresenter(LiveContract.LiveAdvanceDetailPresenter view) {
        presenter = new LiveAdvancePresenter(this);
    }


    /**
     * Reached through the generated view binding, which routes clicks on both buttons here.
     */
    @OnClick({R.id.btn_back, R.id.btn_share})
    public void OnVieClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                exitHost();
                break;
            case R.id.btn_share:
                //显示分享
                showShareDialog();
                break;
        }
    }

    /**
     * The share dialog reports the chosen target through the four LoadStateListener callbacks.
     * onStart and onLoading share the page through shareWebPage with isTimeLine true and false,
     * onSuccess shares through QQShareHelper, and onFailure starts WBShareActivity. Each callback
     * checks shareItem first and shows a failure toast when it is missing.
     */
    private void showShareDialog() {
        LoadStateListener listener = new LoadStateListener() {
            @Override
            public void onStart() {
                if (shareItem == null || TextUtils.isEmpty(shareItem.shareUrl)) {
                    showToast("分享失败");
                } else {
                    shareWebPage(shareItem.icon, shareItem.title, shareItem.desc, shareItem.shareUrl, true);
                }
            }

            @Override
            public void onLoading() {
                if (shareItem == null || TextUtils.isEmpty(shareItem.shareUrl)) {
                    showToast("分享失败");
                } else {
                    shareWebPage(shareItem.icon, shareItem.title, shareItem.desc, shareItem.shareUrl, false);
                }
            }

            @Override
            public void onSuccess() {
                // Unlike the other targets, only a null shareItem is rejected here; empty fields
                // are passed on.
                if (shareItem == null) {
                    showToast("分享失败");
                } else {
                    QQShareHelper.shareToQQ(getContext(),
                            "share_type_default", shareItem.shareUrl, shareItem.icon,
                            shareItem.title, shareItem.desc, null, null);
                }
            }

            @Override
            public void onFailure() {
                //微博
                if (shareItem == null || TextUtils.isEmpty(shareItem.title) ||
                        TextUtils.isEmpty(shareItem.shareUrl)) {
                    showToast("分享失败");
                } else {
                    Intent intent = new Intent(getContext(), WBShareActivity.class);
                    intent.putExtra("share_type", "share_type_url");
                    intent.putExtra("share_title", shareItem.title);
                    intent.putExtra("share_url", shareItem.shareUrl);
                    startActivity(intent);
                }
            }
        };
        DialogManager.getInstance().showShareDialog(getChildFragmentManager(), listener);
    }

    /**
     * 微信分享网页
     */
    private void shareWebPage(String iconUrl, final String title, final String content,
                              final String shareUrl, final boolean isTimeLine) {
        // Loads the icon as a 150 by 150 bitmap with a blocking Glide get on the io scheduler,
        // then shares on the main thread. If the load fails, the share still goes out with a null
        // bitmap, and WxShareUtils receives icon_share_file as its resource argument.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // get() blocks, which is why this runs under subscribeOn(Schedulers.io()).
                Bitmap bitmap = Glide.with(getContext())
                        .asBitmap()
                        .load(iconUrl)
                        .submit(150, 150).get();
                emitter.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can dispose it; a later share replaces the stored
                        // reference.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap o) {
                        shareBitmap(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load falls back to sharing without a bitmap instead of dropping
                        // the share.
                        shareBitmap(null);
                    }

                    public void shareBitmap(Bitmap bitmap) {
                        WxShareUtils.share(getContext(),
                                title,
                                content,
                                "share_type_web",
                                shareUrl, null, bitmap,
                                R.mipmap.icon_share_file,
                                null, null, isTimeLine);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending icon load so its result is not delivered to a destroyed fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the start-tips button on the type 1 header row acts; other rows and views are
        // ignored.
        if (adapter.getItem(position) == null) {
            return;
        }
        LiveAdvanceItem item = (LiveAdvanceItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item.getItemType() == 1) {
            if (view.getId() == R.id.btn_live_start_tips) {
                String liveStatus = item.getLiveStatus();
                // Statuses "1" and "3" open WatchFragment in "live_living" mode, "5" opens it in
                // "live_playback" mode, and "2" toggles the subscription; any other value does
                // nothing.
                switch (liveStatus) {
                    case "1":
                        //进入直播
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("live_id", liveId);
                        bundle1.putString("live_form", "live_living");
                        NavigationUtils.openFragment(getContext(), WatchFragment.class.getName(), bundle1);
                        break;
                    case "2":
                        // Sends "2" when currently subscribed ("1") and "1" otherwise; the result
                        // comes back through onSubscribeChanged.
                        presenter.changeSubscribeStatus(liveId,
                                TextUtils.equals(subscribeStatus, "1") ? "2" : "1");
                        break;
                    case "3":
                        //进入直播
                        Bundle bundle = new Bundle();
                        bundle.putString("live_id", liveId);
                        bundle.putString("live_form", "live_living");
                        NavigationUtils.openFragment(getContext(), WatchFragment.class.getName(), bundle);
                        break;
                    case "5":
                        //观看回放
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("live_id", liveId);
                        bundle2.putString("live_form", "live_playback");
                        NavigationUtils.openFragment(getContext(), WatchFragment.class.getName(), bundle2);
                        break;
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts only when the flag ends up different from what the details reported;
        // LiveAdvanceFragment listens for this action and flips its selected row.
        if (!TextUtils.equals(subscribeStatus, originalSubscribeStatus)) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("action", "action_subscribe_status_change");
            EventBus.getDefault().post(eventMap);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacks(exitRunnable);
        }
    }
}
