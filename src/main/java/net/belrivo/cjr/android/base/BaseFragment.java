/*
 * Gives the app's fragments a shared lifecycle. onCreateView inflates getLayoutId(). onViewCreated
 * binds views with ButterKnife, then calls loadData() and initView(). onDestroy unregisters from
 * the EventBus, unbinds views, disposes the latest Rx subscription and cancels the delayed
 * keyboard task. The host must be a BaseActivity, because onAttach casts the context to it, and
 * the navigation, finishing and keyboard helpers all go through that activity. Page-start and
 * page-end statistics are paired in onResume and onPause under the class's simple name. Helpers
 * cover empty views, toasts, runtime permissions and a share dialog that loads a 150 by 150 bitmap
 * off the main thread before sharing.
 */
package net.belrivo.cjr.android.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenlenix.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.KeyboardUtils;
import net.belrivo.cjr.android.views.CommonEmptyView;
import net.belrivo.cjr.android.views.DefaultEmptyLayout;
import net.belrivo.cjr.android.wxapi.WxShareUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Layout resource inflated by onCreateView, not attached to the container.
     */
    protected abstract int getLayoutId();

    protected abstract void initView(View v);

    /**
     * Runs in onViewCreated after ButterKnife binding and before initView, so bound views exist
     * here but initView has not yet configured them.
     */
    protected abstract void loadData();

    /**
     * Set in onAttach; every navigation, keyboard and empty-view helper reads it, so it is null
     * before attachment.
     */
    protected BaseActivity activity;
    /**
     * Set only by enableEventBus(); onCreate and onDestroy register and unregister only when it is
     * true.
     */
    private boolean useEventBus;
    /**
     * True once onCreate has run, so enableEventBus() called later registers at once.
     */
    private boolean created;
    private Unbinder unbinder;
    /**
     * 记录Fragment名，在统计页面开始和页面结束中复用
     */
    private String simpleName = this.getClass().getSimpleName();
    /**
     * Shared by requestPermissions and shareToWeChat, so it holds only the most recent
     * subscription; onDestroy disposes that one if it is still live.
     */
    private Disposable disposable;

    /**
     * 所有fragment共用的Handler
     */
    private static Handler mainHandler = new Handler();
    /**
     * Posted 300 ms after onCreate when shouldHideKeyboard() is true. It toggles the keyboard
     * rather than forcing it hidden, and onDestroy removes it if it has not run yet.
     */
    private Runnable hideKeyboardTask = new Runnable() {
        @Override
        public void run() {
            KeyboardUtils.toggleKeyboard(getBaseActivity());
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity is not a BaseActivity.
        activity = (BaseActivity) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before created is set and before EventBus registration, so argument parsing
        // finishes before any event can be delivered.
        initArguments();
        created = true;
        // Registers when enableEventBus() was called before this method runs, for example from a
        // subclass constructor or before super.onCreate(); a later call registers by itself.
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The 300 ms delay lets the new fragment settle before the keyboard toggle. The task is
        // tied to this fragment and is removed in onDestroy.
        if (shouldHideKeyboard() && mainHandler != null) {
            mainHandler.postDelayed(hideKeyboardTask, 300);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding comes first so loadData() and initView() can use the bound fields; unbinder
        // stays null when useButterKnife() returns false.
        if (useButterKnife()) unbinder = ButterKnife.bind(this, view);
        loadData();
        initView(view);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onResume() {
        super.onResume();
        // Uses the same simpleName as onPause, so each start has a matching end for the page.
        StatisticsAgent.getInstance().onPageStart(simpleName);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd(simpleName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first, so an enableEventBus() call after destruction only sets the flag and does
        // not register again.
        created = false;
        if (useEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // unbinder is null when binding was skipped or the view was never created, hence the null
        // check.
        if (useButterKnife() && unbinder != null) {
            unbinder.unbind();
        }

        // Disposes the permission request or share bitmap load still running, so their callbacks
        // do not reach a destroyed fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The handler is static and shared by every fragment, so only this instance's task is
        // removed, not all callbacks.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(hideKeyboardTask);
        }
    }

    /**
     * Reads the fragment's arguments. Called at the start of onCreate, right after
     * super.onCreate(); does nothing by default.
     */
    protected void initArguments() {
    }

    /**
     * Registers this fragment on the EventBus until onDestroy. Called before onCreate, the
     * registration happens in onCreate; called later, it happens at once.
     */
    protected void enableEventBus() {
        useEventBus = true;
        if (created && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Asked by BaseActivity.onBackPressed; return true to consume the back press.
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * 返回
     */
    public void exitHost() {
        // Delegates to the host's backOrFinish(); activity is null before onAttach, which would
        // throw here.
        getBaseActivity().backOrFinish();
    }

    protected BaseActivity getBaseActivity() {
        return activity;
    }

    /**
     * 结束当前Activity
     */
    protected void finishActivity() {
        getBaseActivity().finish();
    }

    /**
     * 判断是否使用懒加载
     *
     * @return 默认不开启懒加载
     */
    public boolean isLazyLoad() {
        // Not consulted anywhere in this class; subclasses or their containers decide what true
        // means.
        return false;
    }

    /**
     * @return 默认使用ButterKnife
     */
    protected boolean useButterKnife() {
        return true;
    }

    /**
     * 设置Fragment
     */
    protected void addFragment(Fragment fragment) {
        if (fragment != null) {
            // A null fragment is ignored; otherwise the host's replaceFragment swaps it into its
            // container.
            getBaseActivity().replaceFragment(fragment);
        }
    }

    /**
     * 默认不需要，fragment新打开时，可选择是否延迟处理键盘。
     */
    protected boolean shouldHideKeyboard() {
        return false;
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput() {
        if (getBaseActivity() != null) {
            KeyboardUtils.hideKeyboard(getBaseActivity());
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInputFor(View view) {
        if (getBaseActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for the window that holds view; the flag 0 applies no extra
            // conditions. view must be attached for its token to be non-null.
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns null when the fragment is not attached. When text is empty it returns a bare
     * CommonEmptyView with neither icon nor text set, so both are applied only together.
     */
    protected CommonEmptyView showEmptyView(String text, int imgRes) {
        CommonEmptyView commonEmptyView = null;
        if (activity != null) {
            commonEmptyView = new CommonEmptyView(activity);
            if (!TextUtils.isEmpty(text)) {
                commonEmptyView.setEmptyIcon(imgRes);
                commonEmptyView.setEmptyText(text);
            }
        }
        return commonEmptyView;
    }

    /**
     * The same, with an icon after the text of the view's button.
     */
    protected CommonEmptyView showEmptyView(String text, int imgRes, int nextIconRes) {
        // Adds the next icon only when the base overload produced a view, so a detached fragment
        // still returns null.
        CommonEmptyView commonEmptyView = showEmptyView(text, imgRes);
        if (commonEmptyView != null) {
            commonEmptyView.setNextIcon(nextIconRes);
        }
        return commonEmptyView;
    }

    /**
     * Same null and empty-text rules as showEmptyView, but places text and icon through showAt
     * with the given offset.
     */
    protected CommonEmptyView showEmptyViewAt(String text, int imgRes, int offset) {
        CommonEmptyView commonEmptyView = null;
        if (activity != null) {
            commonEmptyView = new CommonEmptyView(activity);
            if (!TextUtils.isEmpty(text)) {
                commonEmptyView.showAt(text, imgRes, offset);
            }
        }
        return commonEmptyView;
    }

    protected DefaultEmptyLayout createDefaultLayout() {
        return new DefaultEmptyLayout();
    }

    protected View createNoDataView(ViewGroup group) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflates with the host activity as context and does not attach to group; activity must
        // already be set.
        return inflater.inflate(R.layout.item_no_data_view, group, false);
    }

    /**
     * 吐司
     *
     * @param txt 吐司内容
     */
    protected void showToast(String txt) {
        ToastUtils.showToast(getContext(), txt);
    }

    /**
     * 权限请求回调
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(boolean isDontAskAgain);
    }

    /**
     * requestEach emits one Permission per name, so the callback runs once for each entry.
     * Requesting two permissions that are both granted calls onGranted twice. The subscription
     * replaces disposable.
     */
    @SuppressWarnings("all")
    protected void requestPermissions(String[] perms, PermissionCallback callback) {
        // A null callback is ignored. granted selects onGranted, shouldShowRequestPermissionRationale selects onDenied(false),
        // and anything else selects onDenied(true).
        disposable = new RxPermissions(activity).requestEach(perms).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (callback != null) {
                    if (permission.granted) {
                        callback.onGranted();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        callback.onDenied(false);
                    } else {
                        callback.onDenied(true);
                    }
                }
            }
        });
    }

    /**
     * 显示分享弹窗
     *
     * @param shareItem 分享内容的实体
     * @param type      "share_type_local_image" 时分享本地图片，其他情况按传入的链接和图片分享
     * @param localFile 分享本地图片
     */
    @SuppressWarnings("ALL")
    protected void showShareDialog(ShareItem shareItem, String type, String localFile) {
        // Each of the four LoadStateListener callbacks is used as a separate share path: onStart
        // and onLoading call shareToWeChat with shareSession true and false, onSuccess uses
        // QQShareHelper, and onFailure opens WBShareActivity. Any missing required field shows the
        // failure toast.
        DialogManager.getInstance().showShareDialog(getChildFragmentManager(), new LoadStateListener() {

            @Override
            public void onStart() {
                // shareUrl is required even when type is the local image type, because
                // shareToWeChat always receives the URL.
                if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
                    shareToWeChat(shareItem.icon, shareItem.title, shareItem.desc, type, shareItem.shareUrl, true);
                } else {
                    showToast("分享失败");
                }
            }

            @Override
            public void onLoading() {
                if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
                    shareToWeChat(shareItem.icon, shareItem.title, shareItem.desc, type, shareItem.shareUrl, false);
                } else {
                    showToast("分享失败");
                }
            }

            @Override
            public void onSuccess() {
                if (shareItem != null) {
                    // Only the local image type uses localFile; every other type shares the link,
                    // icon, title and description from shareItem.
                    if (TextUtils.equals(type, "share_type_local_image")) {
                        if (!TextUtils.isEmpty(localFile)) {
                            QQShareHelper.shareToQQ(getBaseActivity(),
                                  "share_type_local_image",
                                  null, localFile, null, null, null, null);
                        } else {
                            showToast("分享失败");
                        }
                    } else {
                        QQShareHelper.shareToQQ(getBaseActivity(),
                              "share_type_default",
                              shareItem.shareUrl,
                              shareItem.icon,
                              shareItem.title,
                              shareItem.desc,
                              null,
                              null);
                    }
                } else {
                    showToast("分享失败");
                }
            }

            @Override
            public void onFailure() {
                // Title and shareUrl are required even for a local image, although that branch
                // sends only localFile. An item with an empty title and type
                // "share_type_local_image" therefore shows the failure toast.
                if (shareItem != null && !TextUtils.isEmpty(shareItem.title) && !TextUtils.isEmpty(shareItem.shareUrl)) {
                    Intent intent = new Intent(getBaseActivity(), WBShareActivity.class);
                    if (TextUtils.equals(type, "share_type_local_image")) {
                        intent.putExtra("share_type", "share_type_img");
                        intent.putExtra("img_url", localFile);
                    } else {
                        intent.putExtra("share_type", "share_type_url");
                        intent.putExtra("share_title", shareItem.title);
                        intent.putExtra("share_url", shareItem.shareUrl);
                    }
                    startActivity(intent);
                } else {
                    showToast("分享失败");
                }
            }
        });
    }

    /**
     * 加载分享图片后分享到微信，图片加载失败时不带图片分享
     */
    @SuppressWarnings("all")
    protected void shareToWeChat(String imgUrl, String title, String desc, String type, String url, boolean shareSession) {
        // Reduces type to three values: "share_type_image" and "share_type_video" are kept, and
        // anything else, including "share_type_local_image" or null, becomes "share_type_web".
        if (TextUtils.equals(type, "share_type_image")) {
            type = "share_type_image";
        } else if (TextUtils.equals(type, "share_type_video")) {
            type = "share_type_video";
        } else {
            type = "share_type_web";
        }
        // The lambdas below need an effectively final copy, because type was reassigned above.
        String finalType = type;
        // With an image URL, the bitmap loads on the IO scheduler and sharing happens on the main
        // thread. Without one, sharing happens at once with no bitmap.
        if (!TextUtils.isEmpty(imgUrl)) {
            Observable.<Bitmap>create(emitter -> loadShareBitmap(imgUrl, emitter))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<Bitmap>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          // Stored so onDestroy can cancel a load still in progress, replacing any
                          // earlier subscription held in the field.
                          disposable = d;
                      }

                      @Override
                      public void onNext(Bitmap bitmap) {
                          WxShareUtils.share(getBaseActivity(),
                                title, desc, finalType, url, null, bitmap,
                                R.mipmap.icon_share_file, null, null, shareSession);
                      }

                      @Override
                      public void onError(Throwable e) {
                          // A failed load, including an exception thrown from loadShareBitmap,
                          // still shares, just without a bitmap.
                          WxShareUtils.share(getBaseActivity(),
                                title, desc, finalType, url, null, null,
                                R.mipmap.icon_share_file, null, null, shareSession);
                      }

                      @Override
                      public void onComplete() {
                      }
                  });
        } else {
            WxShareUtils.share(getBaseActivity(),
                  title, desc, finalType, url, null, null,
                  R.mipmap.icon_share_file, null, null, shareSession);
        }
    }

    private void loadShareBitmap(String imgUrl, ObservableEmitter<Bitmap> emitter) throws Exception {
        // Glide's submit(150, 150).get() blocks until the bitmap is ready, which is why this runs
        // on the IO scheduler. It emits a single value and never calls onComplete.
        emitter.onNext(Glide.with(getBaseActivity()).asBitmap().load(imgUrl).submit(150, 150).get());
    }
}
