/*
 * Receives the WeChat SDK's callbacks. The launch intent, or a new one, is passed to the shared
 * IWXAPI, and the SDK answers through onReq or onResp. When a share succeeds, the transaction
 * string that WxShareUtils.share set as "type,id" is split back apart and reported to the server.
 * onResp finishes the activity whatever the result, so it shows no screen of its own.
 */
package net.belrivo.cjr.android.wxapi;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlenix.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.ralmevio.android.utils.LogUtils;

/**
 * 微信回调
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * This is the same static instance that WxShareUtils uses for sending, so the responses are
     * read with the same app registration.
     */
    private IWXAPI api;
    /**
     * The report request is kept here so that onDestroy can reach it.
     */
    private Disposable shareSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WxShareUtils.getApi(this);
        try{
            // handleIntent calls back into onReq or onResp on this handler. An exception is only
            // printed.
            api.handleIntent(getIntent(), this);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest callback intent instead of the one the
        // activity was started with.
        setIntent(intent);
        try {
            api.handleIntent(intent, this);
        } catch(Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onReq(BaseReq req) {
        Log.e("AppLog", "=========onReq============");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null){
            Log.e("AppLog", "==========errStr============" + baseResp.errStr);
            Log.e("AppLog", "==========baseResp.errCode============" + baseResp.errCode);
            String transaction = baseResp.transaction;
            // Any other error code gets no toast. It still reaches finish below.
            switch (baseResp.errCode){
                case BaseResp.ErrCode.ERR_OK://分享成功
                    LogUtils.logInfo("AppLog", "=========transaction===========" + transaction);
                    handleTransaction(transaction);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://分享取消
                    ToastUtils.showToast(this,"分享取消");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED://分享失败
                    ToastUtils.showToast(this,"分享失败");
                    break;
            }
        }
        // The activity finishes for every response, including a null one, so control returns to
        // the screen that started the share.
        finish();
    }

    /**
     * 处理微信的回调
     * @param transaction
     */
    private void handleTransaction(String transaction) {
        //transaction返回的是自己调微信分享的时候传的参数
        if (!TextUtils.isEmpty(transaction) && transaction.contains(",")){
            // Java's split drops trailing empty parts. So "video,42" gives two parts and is
            // reported, "video," gives one part and is ignored, and "a,b,c" gives three parts and
            // is also ignored.
            String[] split = transaction.split(",");
            if (split.length == 2){
                recordShare(split[0],split[1]);
            }
        }
    }

    /**
     * 分享成功后上报
     * @param type
     * @param id
     */
    private void recordShare(String type, String id) {
        // An empty leading part still gets here. For example ",42" splits into "" and "42", so the
        // plain success toast is shown and nothing is reported.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)){
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("type", type);
            // A new CommunityApi service is created for each report.
            CommunityApi communityApi = RetrofitClient.createService(CommunityApi.class);
            // Unlike the presenters, this request is not bound to a lifecycle scope, and it can
            // still complete after finish has been called.
            shareSubscription = communityApi.flowerShareVideo(params)
                    .compose(RxTransformers.checkTransformer())
                    .subscribeWith(new BaseObserver<CommonResponse>() {
                        @Override
                        public void onSuccess2(CommonResponse t) {
                            // A toast appears only when the server returns a non-empty message.
                            if (t != null && !TextUtils.isEmpty(t.msg)){
                                ToastUtils.showToast(WXEntryActivity.this,t.msg);
                            }
                        }
                    });
        } else {
            ToastUtils.showToast(this,"分享成功");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareSubscription != null && shareSubscription.isDisposed()){
            shareSubscription.dispose();
        }
    }
}
