/*
 * Drives the bonus quiz overview screen. loadData asks the presenter for an overview, and
 * showOverview turns the returned map into a list of typed entries for BonusAdapter while keeping
 * the daily limit, the category flag and the share data for later clicks. Child clicks in the list
 * open the quiz, the rules dialog or the bonus details screen, and the header buttons either leave
 * the screen or open a share dialog. A BonusAnswerEvent from the event bus marks the paging state
 * as refreshing and reloads, so the next overview replaces the list instead of appending to it.
 */
package net.belrivo.cjr.android.discover;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.Map;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.discover.adapter.BonusAdapter;
import net.belrivo.cjr.android.discover.bonus.BonusOverviewPresenterImpl;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.discover.entity.BonusListEntity;
import net.belrivo.cjr.android.event.BonusAnswerEvent;
import net.belrivo.cjr.android.response.bean.BonusListData;
import net.belrivo.cjr.android.response.bean.BonusViewFlipperData;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;
import net.belrivo.cjr.android.views.NavigationView;
import net.belrivo.cjr.android.wxapi.WxShareUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BonusFragment extends IBaseFragment<DiscoverContract.BonusOverviewPresenter> implements DiscoverContract.BonusOverviewView {
    /**
     * Static, so every BonusFragment instance shares it; it is set from the overview data and read
     * by all share paths.
     */
    private static ShareItem shareItem;
    @BindView(R.id.title_bonus)
    NavigationView mNavigationView;
    @BindView(R.id.image_headline_back)
    ImageView mImageBack;
    @BindView(R.id.image_headline_share)
    ImageView mImageShare;
    @BindView(R.id.text_view_headline_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_bonus)
    RecyclerView mRecyclerView;
    /**
     * Holds the subscription of the latest image load for sharing so that onDestroy can dispose
     * it; each new share overwrites it.
     */
    private Disposable mDisposable;
    private BonusAdapter mAdapter;
    private PagingParams mPagingState = new PagingParams();
    /**
     * mLimit and mCateEnable come from the overview data and keep their previous values when an
     * overview arrives without that part.
     */
    private String mLimit;
    private String mCateEnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enables event delivery so that refrsh receives BonusAnswerEvent.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        presenter.loadOverview();
    }

    @Override
    protected void initView(View source) {
        mTextTitle.setText("\u7b54\u9898\u8d62\u5956\u91d1");
        mTextTitle.setTextColor(ActivityCompat.getColor(getBaseActivity(), R.color.standardWhite));
        mImageBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        mImageShare.setImageDrawable(getResources().getDrawable(R.drawable.icon_share));
        mImageShare.setVisibility(View.VISIBLE);
        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mManager);
        // Starts empty; rows are added only by showOverview.
        mAdapter = new BonusAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on positions that have no item are ignored.
                if (adapter.getItem(position) == null) return;
                switch (view.getId()) {
                    case R.id.image_answer_item_bonus://答题
                        openAnswer();
                        break;
                    case R.id.text_activity_tips_item_bonus://活动规则
                        showActivityRules();
                        break;
                    case R.id.text_answer_money_item_bonus://打开奖金详情
                        openBonusDetail();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void openBonusDetail() {
        NavigationUtils.openFragment(getBaseActivity(), BonusDetailsFragment.class.getName(), null);
    }

    private void openAnswer() {
        // A limit of "0" shows a toast instead of opening anything; a null limit does not match
        // and goes on to open a screen.
        if (TextUtils.equals(mLimit, "0")) {
            ToastUtils.showToast(getBaseActivity(), "\u60a8\u4eca\u65e5\u7b54\u9898\u5df2\u8fbe\u4e0a\u9650");
        } else {
            // A category flag of "0" sends the user to the tag selector first; any other value,
            // null included, opens the answer screen directly.
            if ("0".equals(mCateEnable)) {
                NavigationUtils.openFragment(getBaseActivity(), BonusTagSelectorFragment.class.getName());
            } else {
                NavigationUtils.openFragment(getBaseActivity(), BonusAnswerFragment.class.getName());
            }
        }
    }

    private void showActivityRules() {
        // The confirm callback does nothing; the dialog only displays the rules page at
        // ACTIVITY_RULE_URL.
        DialogManager.getInstance().showCommonH5Dialog(getFragmentManager(), true, "\u6d3b\u52a8\u89c4\u5219", UrlConfig.ACTIVITY_RULE_URL, "", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int messageId) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending image load from delivering its result to this fragment after
        // it is destroyed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @OnClick({R.id.image_headline_back, R.id.image_headline_share})
    void onClick(View source) {
        switch (source.getId()) {
            case R.id.image_headline_back:
                exitHost();
                break;
            case R.id.image_headline_share:
                openShare();
                break;
            default:
                break;
        }
    }

    private void openShare() {
        // The dialog reports the chosen share target through the four LoadStateListener callbacks.
        // onStart and onLoading both reach WxShareUtils through shareImage, with isFriendCircle
        // true and false respectively; onSuccess goes to QQShareHelper, and onFailure starts
        // WBShareActivity with the title and URL as extras.
        DialogManager.getInstance().showShareDialog(getFragmentManager(), new LoadStateListener() {
            @Override
            public void onStart() {
                // Both shareImage paths require a share item with a non-empty URL; otherwise a
                // toast is shown.
                if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
                    shareImage(shareItem.icon, true);
                } else {
                    showToast("\u5206\u4eab\u5931\u8d25");
                }
            }

            @Override
            public void onLoading() {
                if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
                    shareImage(shareItem.icon, false);
                } else {
                    showToast("\u5206\u4eab\u5931\u8d25");
                }
            }

            @Override
            public void onSuccess() {
                // Without a share item this path does nothing, while the other three paths show a
                // toast.
                if (shareItem != null) {
                    QQShareHelper.shareToQQ(getBaseActivity(), "share_type_default", shareItem.shareUrl, shareItem.icon, shareItem.title, shareItem.desc, null, null);
                }
            }

            @Override
            public void onFailure() {
                if (shareItem != null) {
                    Intent intent = new Intent(getBaseActivity(), WBShareActivity.class);
                    intent.putExtra("share_type", "share_type_url");
                    intent.putExtra("share_title", shareItem.title);
                    intent.putExtra("share_url", shareItem.shareUrl);
                    startActivity(intent);
                } else {
                    showToast("\u5206\u4eab\u5931\u8d25");
                }
            }
        });
    }

    private void shareImage(String imgUrl, boolean isFriendCircle) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // Glide's submit(150, 150).get() blocks until the icon is fetched at a 150 by 150
                // target size, which is why this runs on the io scheduler; the result is delivered
                // on the main thread.
                e.onNext(Glide.with(getBaseActivity()).asBitmap().load(imgUrl).submit(150, 150).get());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        Bitmap bitmap = (Bitmap) value;
                        shareBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the icon cannot be loaded, the same share is still sent, but without
                        // a bitmap, passing only the icon_share_file resource.
                        WxShareUtils.share(getBaseActivity(), shareItem.title, shareItem.desc, "share_type_web", shareItem.shareUrl, null, null, R.mipmap.icon_share_file, null, null, isFriendCircle);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void shareBitmap(Bitmap bitmap) {
                        WxShareUtils.share(getBaseActivity(), shareItem.title, shareItem.desc, "share_type_web", shareItem.shareUrl, null, bitmap, R.mipmap.icon_share_file, null, null, isFriendCircle);
                    }
                });
    }

    @Override
    public void showOverview(Map<String, Object> entry) {
        // A null map is ignored, leaving the current list and the stored values untouched.
        if (entry == null) return;
        // After a refresh request the old rows are cleared once and the flag is reset, so this
        // overview replaces the list rather than appending to it.
        if (mPagingState.refreshing) {
            mPagingState.refreshing = false;
            mAdapter.setNewData(null);
        }
        // Each of these keys is expected to hold the type it is cast to; a missing key yields
        // null, and that part is skipped.
        BonusViewFlipperData bonusViewFlipperData = (BonusViewFlipperData) entry.get("bonusViewFlipperData");
        BonusListData bonusListData = (BonusListData) entry.get("bonusListData");
        if (bonusViewFlipperData != null) {
            mLimit = bonusViewFlipperData.limit;
            shareItem = bonusViewFlipperData.share;
            // Entries are added in a fixed order: one for the flipper data (209), one with an
            // empty payload (210) that is always added, one per list bean (211), and a final one
            // with qqNum (212) only when the list is non-empty.
            mAdapter.addData(new BonusListEntity(209, bonusViewFlipperData));
            mCateEnable = bonusViewFlipperData.cateEnable;
        }
        mAdapter.addData(new BonusListEntity(210, ""));
        if (bonusListData != null && !CollectionUtils.isEmpty(bonusListData.list)) {
            for (BonusListData.ListBean bean : bonusListData.list) {
                mAdapter.addData(new BonusListEntity(211, bean));
            }
            mAdapter.addData(new BonusListEntity(212, bonusListData.qqNum));
        }
    }

    @Override
    public void setPresenter(DiscoverContract.BonusOverviewPresenter presenter) {
        // The passed presenter is ignored in favour of a new BonusOverviewPresenterImpl bound to
        // this view.
        this.presenter = new BonusOverviewPresenterImpl(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrsh(BonusAnswerEvent event) {
        mPagingState.refreshing = true;
        presenter.loadOverview();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bonus;
    }
}
