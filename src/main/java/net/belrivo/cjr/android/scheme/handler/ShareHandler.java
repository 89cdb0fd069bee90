/*
 * Shows a share menu for a web page described by the payload, after login, and sends the page to
 * the target picked in the menu. The menu reports the pick through the four LoadStateListener
 * callbacks, each used as one target. onStart and onLoading go through shareWebPage, onSuccess
 * goes to QQShareHelper, and onFailure goes to WBShareActivity. shareWebPage loads the icon on an
 * IO thread and ends in WxShareUtils.share on the main thread, with the bitmap when the load
 * succeeds and without one when it fails.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import com.zenlenix.utils.ToastUtils;
import net.belrivo.cjr.android.wxapi.WxShareUtils;

import org.json.JSONObject;

public class ShareHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // title, desc and url must all be present. icon is optional because optString
                    // returns an empty string instead of throwing when the key is missing.
                    if (json != null && json.has("title") && json.has("desc") && json.has("url")) {
                        String title = json.getString("title");
                        String desc = json.getString("desc");
                        String shareUrl = json.getString("url");
                        String icon = json.optString("icon");
                        // If any required field is present but empty, a toast is shown instead of
                        // the menu, so no target ever receives a blank title, description or link.
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(shareUrl)) {
                            ToastUtils.showToast(context, "分享失败");
                        } else {
                            DialogManager.getInstance().showShareMenu(context, new LoadStateListener() {
                                @Override
                                public void onStart() {
                                    // onStart and onLoading differ only in the last argument,
                                    // passed on as isWechatMoments: true from onStart, false from
                                    // onLoading.
                                    shareWebPage(context, title, desc, shareUrl, icon, true);
                                }

                                @Override
                                public void onLoading() {
                                    shareWebPage(context, title, desc, shareUrl, icon, false);
                                }

                                @Override
                                public void onSuccess() {
                                    // The QQ path receives the icon URL itself rather than a
                                    // loaded bitmap, so it skips the thumbnail load in
                                    // shareWebPage.
                                    QQShareHelper.shareToQQ(context, "share_type_default", shareUrl, icon,
                                            title, desc, null, null);
                                }

                                @Override
                                public void onFailure() {
                                    // WBShareActivity gets only share_type, share_title and
                                    // share_url as extras. desc and icon are not passed to it.
                                    Intent intent = new Intent(context, WBShareActivity.class);
                                    intent.putExtra("share_type", "share_type_url");
                                    intent.putExtra("share_title", title);
                                    intent.putExtra("share_url", shareUrl);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the icon and shares the page through WxShareUtils. The Disposable is kept in a
     * one-element array because the anonymous Observer can only capture effectively final locals,
     * yet must store the value it receives in onSubscribe.
     */
    private void shareWebPage(Context context, String title, String desc, String shareUrl, String icon, boolean isWechatMoments) {
        // Holds the subscription so it can be disposed once the stream completes.
        Disposable[] disposables = new Disposable[1];
        // Loads the icon as a 150x150 thumbnail off the main thread, then shares on the main thread.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            // submit(150, 150).get() blocks until the image is ready, which is why this runs on
            // Schedulers.io(). If the load fails, get() throws and RxJava delivers the exception
            // to onError.
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(icon)
                    .submit(150, 150).get();
            emitter.onNext(bitmap);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables[0] = d;
                    }

                    @Override
                    public void onNext(Object object) {
                        shareBitmap((Bitmap) object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed icon load the page is still shared, with a null bitmap.
                        // R.mipmap.icon_share_file is then the only image argument.
                        WxShareUtils.share(context, title, desc, "share_type_web", shareUrl,
                                null, null, R.mipmap.icon_share_file, null, null, isWechatMoments);
                    }

                    @Override
                    public void onComplete() {
                        if (disposables[0] != null && !disposables[0].isDisposed()) {
                            disposables[0].dispose();
                        }
                    }

                    // Differs from the onError call only in passing the loaded bitmap.
                    public void shareBitmap(Bitmap bitmap) {
                        WxShareUtils.share(context, title, desc, "share_type_web", shareUrl,
                                null, bitmap, R.mipmap.icon_share_file, null, null, isWechatMoments);
                    }
                });
    }
}
