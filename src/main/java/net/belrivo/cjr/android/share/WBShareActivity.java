/*
 * Shares text or an image to Weibo and reports video shares back to the server. onCreate registers
 * the Weibo API, then shareFromIntent reads the share extras and picks where the image comes from:
 * none, a remote URL loaded on an io thread, or a local file. Every branch ends in doShare, which
 * builds a WeiboMultiMessage and hands it to the SDK. The SDK's answer arrives through
 * onActivityResult, where doResultIntent calls back onComplete, onError or onCancel on this
 * activity. Each callback finishes the activity, and only onComplete reports the share.
 */
package net.belrivo.cjr.android.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.CommonResponse;
import com.zenlenix.utils.ToastUtils;

/**
 * @description: 微博分享
 */

public class WBShareActivity extends Activity implements WbShareCallback {
    /**
     * Set in onCreate before any other use; doShare and onActivityResult rely on it being
     * non-null.
     */
    private IWBAPI weiboApi;
    private Disposable disposable;
    /**
     * Read from the intent in shareFromIntent and used only by reportShare after a completed
     * share.
     */
    private String videoType;
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first so that the title-less window feature is requested before any content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        weiboApi = WeiboApiHelper.createWeiboApi(this);
        AuthInfo auth = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        weiboApi.registerApp(this, auth);
        // Sharing starts straight from onCreate; this activity sets no layout of its own.
        shareFromIntent();
    }

    private void shareFromIntent() {
        Intent intent = getIntent();
        if (null != intent) {

            String imgUrl = intent.getStringExtra("img_url");
            final String title = intent.getStringExtra("share_title");
            final String desc = intent.getStringExtra("share_desc");
            final String url = intent.getStringExtra("share_url");
            final String shareType = intent.getStringExtra("share_type");

            videoType = intent.getStringExtra("share_video_type");
            videoId = intent.getStringExtra("share_video_id");

            // An empty or missing img_url means doShare gets no bitmap, so it falls back to text
            // or to the launcher icon, depending on shareType.
            if (TextUtils.isEmpty(imgUrl)) {
                //无图片
                doShare(shareType, null, title, desc, url);
            } else {
                // Any value starting with http, which includes https, is treated as remote;
                // everything else is read as a file path.
                if (imgUrl.startsWith("http")) {
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                            // get() blocks until the image is ready, so this runs on the io
                            // scheduler. The image is requested at 150 by 150, and any load
                            // failure surfaces in onError.
                            Bitmap bitmap = Glide.with(WBShareActivity.this).asBitmap().load(imgUrl).submit(150, 150).get();
                            emitter.onNext(bitmap);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Bitmap>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept so that onDestroy can cancel the load.
                                    disposable = d;
                                }

                                @Override
                                public void onNext(Bitmap bitmap) {
                                    // observeOn delivers this on the main thread, so doShare and
                                    // the SDK call run there.
                                    doShare(shareType, bitmap, title, desc, url);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed download still shares, only without a bitmap.
                                    doShare(shareType, null, title, desc, url);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                } else {//本地图片地址
                    Bitmap bitmap = null;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        FileInputStream fis = new FileInputStream(imgUrl);
                        // decodeStream returns null for a file that is not a decodable image, and
                        // doShare then treats it as having no image.
                        bitmap = BitmapFactory.decodeStream(fis);
                        doShare(shareType, bitmap, title, desc, url);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A missing file falls back to sharing without an image instead of
                        // stopping the share.
                        doShare(shareType, null, title, desc, url);
                    }
                }
            }
        }
    }

    private void doShare(String shareType, Bitmap bitmap, String title, String desc, String url) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        // Only the exact share_type_img value yields an image message; any other value, or null,
        // yields a text message.
        if (TextUtils.equals(shareType, "share_type_img")) {
            ImageObject imageObject = new ImageObject();
            // With no bitmap, the launcher icon is decoded and sent instead, so this branch always
            // carries image data.
            imageObject.setImageData(null != bitmap ? bitmap : BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            imageObject.description = "分享图片";
            message.imageObject = imageObject;
        } else {
            TextObject textObject = new TextObject();
            // When title or url is empty, the TextObject is still attached but with none of these
            // fields set.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                //设置分享的文本
                textObject.title = title;
                // Title and url are joined with nothing between them; for example, title "Tip" and
                // url "u1" give "Tipu1".
                textObject.text = title + url;
                textObject.actionUrl = url;
            }
            message.textObject = textObject;
        }
        weiboApi.shareMessage(message, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the SDK's result back into this activity's WbShareCallback methods.
        weiboApi.doResultIntent(data, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending remote image load from calling doShare after the activity is
        // gone.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void reportShare() {
        // Same rule as the QQ flow: both video extras must be non-empty to call flowerShareVideo;
        // otherwise only a success toast is shown.
        if (!TextUtils.isEmpty(videoType) && !TextUtils.isEmpty(videoId)) {
            Map<String, String> params = new HashMap<>();
            params.put("type", videoType);
            params.put("id", videoId);

            RetrofitClient.createService(CommunityApi.class)
                    .flowerShareVideo(params)
                    .compose(RxTransformers.<CommonResponse>checkTransformer())
                    .subscribeWith(new BaseObserver<CommonResponse>() {

                        @Override
                        public void onSuccess2(CommonResponse response) {
                            if (null != response && !TextUtils.isEmpty(response.msg)) {
                                ToastUtils.showToast(WBShareActivity.this, response.msg);
                            }
                        }
                    });
        } else {
            ToastUtils.showToast(this, "分享成功");
        }
    }

    @Override
    public void onComplete() {
        // The report, or its success toast, starts before finish() closes the activity.
        reportShare();
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast(this, "分享失败");
        finish();

    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(this, "分享取消");
        finish();
    }
}
