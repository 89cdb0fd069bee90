/*
 * Turns the current page into something shareable. Image shares draw shareView into a Bitmap
 * through captureShareView on each call, then pass it to WeChat, to QQ after writing it to a file,
 * or to the gallery. Link shares take a ShareItem and go to WeChat, QQ or Weibo. The two slow
 * paths run on the io scheduler, deliver on the main thread, and keep their subscription in the
 * public disposable so the owning page can dispose it. Every failure before a share ends in a
 * toast and an early return.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zenlenix.utils.BitmapFileUtils;
import com.zenlenix.utils.FileUtils;
import com.zenlenix.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.belrivo.cjr.android.wxapi.WxShareUtils;

/**
 * Shares a view of the page (a share card) as an image: to WeChat (chat or moments), to QQ, or
 * saved into the phone's gallery. The view is drawn at the moment of each call.
 */
public class ShareHelper {

    /**
     * Used for toasts, for starting share screens and for the screen width when measuring, so it
     * should be an Activity or another Context that can start activities.
     */
    private final Context context;
    /**
     * The card to draw. It may be hidden or never laid out; captureShareView copes with both.
     */
    private final View shareView;

    /**
     * The image file being written for QQ; the page disposes it when it is destroyed.
     */
    public Disposable disposable;

    /**
     * Both arguments may be null. Each image share then shows its failure toast instead of
     * throwing.
     */
    public ShareHelper(Context context, View shareView) {
        this.context = context;
        this.shareView = shareView;
    }

    /**
     * @param shareSession true for a WeChat chat, false for moments
     */
    public void shareImage(boolean shareSession) {
        // Drawn fresh, so the image matches the card's current contents.
        Bitmap bitmap = captureShareView();
        if (bitmap == null) {
            ToastUtils.showToast(context, "分享失败");
            return;
        }
        // type and id are passed as null, so an image share carries nothing to report back with
        // WeChat's answer.
        WxShareUtils.share(context, null, null, "share_type_image", null, null, bitmap,
                R.mipmap.icon_share_file, null, null, shareSession);
    }

    /**
     * QQ takes a file, so the image is written to the cache folder first, off the main thread.
     */
    public void shareOther() {
        final Bitmap bitmap = captureShareView();
        if (bitmap == null) {
            ToastUtils.showToast(context, "分享失败");
            return;
        }
        // RxJava 2 does not allow a null from fromCallable, so a failed save becomes an empty
        // path, and the subscriber turns it into the failure toast.
        disposable = Observable.fromCallable(() -> {
                    String path = BitmapFileUtils.saveBitmapAsJpeg(context, bitmap);
                    return path == null ? "" : path;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showToast(context, "分享失败");
                    } else {
                        // The local file path goes in the image slot. Link, title and description
                        // stay null for an image share.
                        QQShareHelper.shareToQQ(context, "share_type_local_image", null, path, null, null, null, null);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Saves the image into the gallery; FileUtils says how it went in a toast.
     */
    public void saveImage() {
        Bitmap bitmap = captureShareView();
        if (bitmap == null) {
            ToastUtils.showToast(context, "图片保存失败");
            return;
        }
        // No toast is shown here on success or failure. FileUtils reports the result itself.
        FileUtils.saveToPictures(context, bitmap);
    }

    /**
     * Shares a page's link (course, column, video) to WeChat with the item's icon as thumbnail; the
     * icon loads off the main thread (kept in disposable), and without it the app icon is used.
     * type and id come back with WeChat's answer, so the share can be reported.
     *
     * @param shareSession true for a WeChat chat, false for moments
     */
    public void shareLink(ShareItem item, String url, String type, String id, boolean shareSession) {
        // The link is required; a missing icon only changes which of the two paths below runs.
        if (item == null || TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "分享失败");
            return;
        }
        // Without an icon there is nothing to load, so the share goes out at once with the default
        // thumbnail resource.
        if (TextUtils.isEmpty(item.icon)) {
            WxShareUtils.share(context, item.title, item.desc, "share_type_web", url, null, null,
                    R.mipmap.icon_share_file, type, id, shareSession);
            return;
        }
        // submit(150, 150).get() blocks until Glide has a 150 by 150 bitmap, which is why it must
        // run on the io scheduler. If loading fails, the error branch still shares, only without a
        // thumbnail bitmap.
        disposable = Observable.fromCallable(() -> Glide.with(context).asBitmap().load(item.icon).submit(150, 150).get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> WxShareUtils.share(context, item.title, item.desc, "share_type_web", url, null, bitmap,
                        R.mipmap.icon_share_file, type, id, shareSession),
                        throwable -> WxShareUtils.share(context, item.title, item.desc, "share_type_web", url, null, null,
                                R.mipmap.icon_share_file, type, id, shareSession));
    }

    /**
     * Shares the link to QQ; type and id let QQShareActivity report the share.
     */
    public void shareContent(ShareItem item, String type, String id) {
        // QQ gets the item's shareUrl rather than a separate url argument. The icon is sent as the
        // image address.
        if (item == null || TextUtils.isEmpty(item.shareUrl)) {
            ToastUtils.showToast(context, "分享失败");
            return;
        }
        QQShareHelper.shareToQQ(context, "share_type_default", item.shareUrl, item.icon, item.title, item.desc, type, id);
    }

    /**
     * Shares the link to Weibo through WBShareActivity; type and id let it report the share.
     */
    public void shareImage(ShareItem item, String type, String id) {
        // Weibo needs a title as well as the link, which the QQ path does not check.
        if (item == null || TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.shareUrl)) {
            ToastUtils.showToast(context, "分享失败");
            return;
        }
        Intent intent = new Intent(context, WBShareActivity.class);
        intent.putExtra("share_type", "share_type_url");
        intent.putExtra("share_title", item.title);
        intent.putExtra("share_desc", item.desc);
        intent.putExtra("share_url", item.shareUrl);
        intent.putExtra("img_url", item.icon);
        intent.putExtra("share_video_type", type);
        intent.putExtra("share_video_id", id);
        // Same rule as for a non-Activity Context elsewhere: without NEW_TASK, startActivity would
        // throw.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A card that has never been laid out (hidden with GONE) is measured at the screen width
     * first; null when there is nothing to draw.
     */
    private Bitmap captureShareView() {
        if (shareView == null || context == null) {
            return null;
        }
        // A view that has never been laid out reports 0 for width and height. It is measured and
        // laid out here once, and a view that already has a size is drawn as it is.
        if (shareView.getWidth() <= 0 || shareView.getHeight() <= 0) {
            // Width is forced to the screen width and height is left UNSPECIFIED, so the card
            // grows to its full content height. For example, on a 1080 px wide screen the card
            // becomes 1080 px wide and as tall as its children need.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils2.getScreenWidth(context), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            shareView.measure(widthSpec, heightSpec);
            // layout at the origin is what sets getWidth and getHeight from the measured size.
            // Without it, the check below would still see 0.
            shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
        }
        // A card whose content measures to zero height, even after layout, returns null, and the
        // caller shows the failure toast.
        if (shareView.getWidth() <= 0 || shareView.getHeight() <= 0) {
            return null;
        }
        return DeviceUtils.captureView(shareView);
    }
}
