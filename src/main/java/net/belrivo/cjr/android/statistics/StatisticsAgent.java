/*
 * Wraps Umeng's UMConfigure and MobclickAgent behind one lazily created instance. init configures
 * the SDK with the manifest channel and turns off its uncaught-exception capture. It also stores
 * the Umeng device id through SpUtils.setUuid, which StatisticsParams.commonParams later reads as
 * udid, so init must run before parameter maps can carry a device id. Lifecycle, page and event
 * calls are forwarded only when LogUtils.debug is false, although trackEvent logs the event id in
 * every build.
 */
package net.belrivo.cjr.android.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import net.ralmevio.android.utils.DeviceUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.SpUtils;

public class StatisticsAgent {

    private static StatisticsAgent instance;

    /**
     * Lazily creates the single instance; the lock is taken only while no instance exists yet.
     */
    public static StatisticsAgent getInstance(){
        if (instance == null) {
            synchronized (StatisticsAgent.class) {
                if (instance == null ) {
                    instance = new StatisticsAgent();
                }
            }
        }
        return instance;
    }


    public void preInit(Context context){
        // The channel comes from the manifest meta-data entry chejieren, the same value
        // commonParams sends as channel.
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", DeviceUtils.getMetaData(context, "chejieren"));
    }


    public void init(Context context){
        // SDK logging follows the app's debug flag.
        UMConfigure.setLogEnabled(LogUtils.debug);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", DeviceUtils.getMetaData(context, "chejieren"), UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setCatchUncaughtExceptions(false);//关闭默认的错误统计


        // This id becomes the udid field of every map StatisticsParams builds.
        String uuid = UMConfigure.getUMIDString(context);
        SpUtils.setUuid(context, uuid);
    }


    public void setProcessEvent(boolean pushMsg){
        UMConfigure.setProcessEvent(pushMsg);
    }


    public void onResume(Context context) {
        // Nothing is reported to Umeng in debug builds; the same guard applies to the page and
        // event calls below.
        if(!LogUtils.debug) MobclickAgent.onResume(context);
    }


    public void onPause(Context context) {
        if(!LogUtils.debug) MobclickAgent.onPause(context);
    }


    public void onPageStart(String viewName) {
        if(!LogUtils.debug) MobclickAgent.onPageStart(viewName);
    }



    public void onPageEnd(String viewName) {
        if(!LogUtils.debug) MobclickAgent.onPageEnd(viewName);
    }


    public void trackEvent(Context context, String eventId, Map<String, String> params) {

        // Only the event id is logged; the params map itself is not printed.
        LogUtils.logInfo("statistics", "============eventId===========" + eventId);
        LogUtils.logInfo("statistics", "============params===========");
        LogUtils.logInfo("statistics", "=====================================================");
        LogUtils.logInfo("statistics", "=====================================================");
        LogUtils.logInfo("statistics", "=====================================================");


        if(!LogUtils.debug) MobclickAgent.onEvent(context, eventId, params);

    }

}
