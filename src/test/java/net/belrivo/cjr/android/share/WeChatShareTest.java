/*
 * Drives a WeChat share response end to end. The test builds the success response WeChat would
 * send and delivers it through MMessageActV2, so Robolectric records the activity start. It then
 * launches WXEntryActivity with that recorded intent. The activity is expected to read the
 * transaction, post the flower report to the fake backend, toast the backend's message and finish.
 * CourseScreenRule supplies the server and the settle step, which must run before any request is
 * inspected.
 */
package net.belrivo.cjr.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.scheme.SchemeKeysTest;
import net.belrivo.cjr.android.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J61: a share that WeChat reports as done is reported to the backend for flowers. (J62, QQ, is never offered: QQShareHelper.isInstalled answers false.) */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void weChatShareDoneWithATransactionIsReportedForFlowers() throws Exception {
        // The envelope's message is what the toast must show later, so this literal and the one in
        // the toast assertion must stay equal.
        app.server.writeEnvelope("v1/user/flowerShareVideo", 200, "分享获得1朵小花", "{}");
        Application context = RuntimeEnvironment.getApplication();
        // WeChat answers the share WxShareUtils sent (transaction "type,id") through the OpenSDK's own channel.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // Going by the assertions below, "1,c1" must come out in the report body as type "1" and
        // id "c1".
        resp.transaction = "1,c1";
        Bundle answer = new Bundle();
        // toBundle writes the response fields into the bundle that travels in the intent to the
        // entry activity.
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is this app's WXEntryActivity, so the started intent can be replayed into
        // that activity below.
        args.targetPkgName = context.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = answer;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // send starts an activity rather than calling the entry directly; Robolectric only records
        // that start, so the next line fetches the recorded intent.
        MMessageActV2.send(context, args);
        Intent fromWeChat = shadowOf(context).getNextStartedActivity();

        // setup drives create, start and resume, so anything the activity does with the incoming
        // intent on start-up has run by the next line.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // settle lets the report request reach the fake server and its reply come back before the
        // body is read.
        app.settle();
        String report = app.request("v1/user/flowerShareVideo").body;
        assertTrue(report, report.contains("\"id\":\"c1\"") && report.contains("\"type\":\"1\""));
        assertEquals("分享获得1朵小花", SchemeKeysTest.toastText());
        // Once the response is handled, the entry activity is expected to close itself.
        assertTrue(entry.isFinishing());
    }
}
