/*
 * Sends a share to WeChat, either to a chat or to Moments, as a video, web page or image. It holds
 * one lazily created IWXAPI that WXEntryActivity reuses to receive the responses. A thumbnail is
 * required: without one, or with an unknown share type, nothing is sent. When a callback type and
 * id are given, they travel as the request's transaction so that the response can be reported.
 */
package net.belrivo.cjr.android.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenlenix.utils.BitmapFileUtils;
import com.zenlenix.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *  微信分享的 工具类
 */
public class WxShareUtils {
    /**
     * One instance is created for the whole process and shared by every share call and by the
     * callback activity.
     */
    private static IWXAPI api;

    /**
     *
     * @param context
     * @param shareTitle
     * @param shareDes
     * @param shareType  图片、网页 或者视频
     * @param shareUrl
     * @param bitmap
     * @param thumbId
     * @param callBackType
     * @param callBackId
     * @param isShareSession
     */
    public static void share(Context context, String shareTitle, String shareDes, String shareType, String shareUrl, String videoUrl, Bitmap bitmap, int thumbId, String callBackType, String callBackId, boolean isShareSession) {
        if (context == null) {
            return;
        }
        if (api == null) {
            // getApi fills the static field, so its return value is not needed here.
            getApi(context);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context,"请下载安装微信");
            return;
        }
        // A resource is decoded only when no bitmap was passed and the id is positive. With
        // neither, no thumbnail can be built and the share is dropped below.
        if (bitmap == null && thumbId > 0) { // 分享视频的时候 必须要有图片 作为缩略图
            bitmap = BitmapFactory.decodeResource(context.getResources(), thumbId);
        }
        WXMediaMessage msg = null;
        // Only these three type strings are recognised. Any other value leaves msg null, and the
        // method returns without a toast.
        if (TextUtils.equals(shareType, "share_type_video")) {
            WXVideoObject video= new WXVideoObject();
            video.videoUrl = videoUrl;

            msg = new WXMediaMessage(video);// 创建 消息
            msg.mediaObject = video;
            if (isShareSession) { // 分享至朋友
                msg.title = shareTitle;
                msg.description = shareDes;
            } else { // 分享至朋友圈
                // For Moments, title and description are joined with hyphens and a fixed suffix,
                // for example "A" and "B" give "A-B-示例应用". No description is set.
                msg.title = shareTitle+"-"+shareDes+"-示例应用";
            }
        } else if (TextUtils.equals(shareType, "share_type_web")) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = shareUrl;

            msg = new WXMediaMessage(webPage);
            msg.title = shareTitle;
            msg.description = shareDes;
        } else if (TextUtils.equals(shareType, "share_type_image")) {
            WXImageObject imageObject = new WXImageObject(bitmap);
            msg = new WXMediaMessage(imageObject);
        }

        Bitmap thumbBitmap = null;
        if (bitmap != null) {
            // The thumbnail is always scaled to exactly 150 by 150, so a non-square bitmap is
            // stretched to fit.
            thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        }
        // 没有消息或缩略图时不发送
        if (msg != null && thumbBitmap != null) {
            byte[] thumbData = BitmapFileUtils.toPngBytes(thumbBitmap, true);
            msg.thumbData = thumbData;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            if (!TextUtils.isEmpty(callBackType) && !TextUtils.isEmpty(callBackId)) { // 分享回调
                // The order is "type,id", and WXEntryActivity.handleTransaction splits it back in
                // that order. If either value is empty, no transaction is set and a successful
                // share is not reported.
                req.transaction = callBackType+","+callBackId;
            }
            req.message = msg;
            req.scene = isShareSession ? SendMessageToWX.Req.WXSceneSession : 1; // 0 朋友 1 朋友圈
            api.sendReq(req);
        }
    }


    public static IWXAPI getApi(Context context) {
        if (api == null) {
            initApi(context);
        }
        return api;
    }

    /**
     * The field is checked again inside the lock, so two threads that both see null create only
     * one instance.
     */
    public static void initApi(Context context){
        if (api == null) {
            synchronized (WxShareUtils.class) {
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                }
            }
        }
    }
}
