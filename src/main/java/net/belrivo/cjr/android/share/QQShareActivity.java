/*
 * Runs one QQ share and reports its outcome. onCreate reads the qq_share bundle, keeps its video
 * type and id, and passes the bundle to the shared Tencent instance together with shareListener.
 * Results come back through onActivityResult or onNewIntent, and both forward to Tencent so that
 * the listener fires. Every listener outcome except a warning finishes the activity, and only
 * completion goes on to report the share.
 */
package net.belrivo.cjr.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlenix.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.ralmevio.android.utils.LogUtils;

/**
 * qq分享界面
 */
public class QQShareActivity extends AppCompatActivity {

    private String shareType;
    private String shareId;

    /**
     * A single listener object serves the initial share call and both result paths, so all
     * callbacks land here.
     */
    private IUiListener shareListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            LogUtils.logInfo("warner", "=========分享返回数据  mType==============" + shareType);
            LogUtils.logInfo("warner", "=========分享返回数据  mId==============" + shareId);
            // Reporting starts before finish(); its toasts use the application context so they do
            // not depend on this activity staying open.
            reportShare();
            QQShareActivity.this.finish();
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(getApplicationContext(), "分享失败");
            QQShareActivity.this.finish();
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(getApplicationContext(), "分享取消");
            QQShareActivity.this.finish();
        }

        @Override
        public void onWarning(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle qqShareBundle = intent.getBundleExtra("qq_share");
            // If there is no bundle, nothing is shared, no listener callback fires and nothing
            // here calls finish().
            if (qqShareBundle != null) {
                shareType = qqShareBundle.getString("share_video_type");
                shareId = qqShareBundle.getString("share_video_id");
                QQShareHelper.getInstance(this.getApplicationContext()).shareToQQ(this, qqShareBundle, shareListener);
            }
        }
    }

    @Override
    protected void onDestroy() {
        Tencent.onActivityResultData(0, 0, null, null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tencent.handleResultData(intent, shareListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }

    private void reportShare() {
        // QQShareHelper puts these keys only in its link branch, and only when they are non-empty.
        // For example, a type with a null id skips the server call and just shows the success
        // toast.
        if (!TextUtils.isEmpty(shareType) && !TextUtils.isEmpty(shareId)) {
            Map<String, String> params = new HashMap<>();
            params.put("type", shareType);
            params.put("id", shareId);

            RetrofitClient.createService(CommunityApi.class)
                    .flowerShareVideo(params)
                    .compose(RxTransformers.<CommonResponse>checkTransformer())
                    .subscribeWith(new BaseObserver<CommonResponse>() {

                        @Override
                        public void onSuccess2(CommonResponse response) {
                            // The server message is shown only when present; an empty msg produces
                            // no toast at all.
                            if (null != response && !TextUtils.isEmpty(response.msg)) {
                                ToastUtils.showToast(getApplicationContext(), response.msg);
                            }
                        }
                    });
        } else {
            ToastUtils.showToast(getApplicationContext(), "分享成功");
        }
    }

}
