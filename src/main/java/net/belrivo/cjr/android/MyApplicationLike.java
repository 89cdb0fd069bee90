/*
 * Holds the app's startup logic as a Tinker ApplicationLike delegate. When the base context is
 * attached it installs MultiDex, then Tinker, then registers lifecycle callbacks that keep a count
 * of started activities. onCreate stores the application and its context in statics and then
 * starts each third-party SDK in turn. The static mContext is assigned before any init helper
 * runs, since they read it, and getProxy depends on it as well. Analytics, crash reporting and
 * push registration only start fully once SpUtils reports that the user has agreed to the
 * protocol.
 */
package net.belrivo.cjr.android;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.applog.logger.AppLogger;
import com.danikula.videocache.HttpProxyCacheServer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.tinker.entry.ApplicationLike;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.vhall.business.VhallSDK;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.helper.ThemeHelper;
import net.belrivo.cjr.android.tinker.TinkerManager;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.VideoCacheUtils;
import net.ralmevio.android.utils.DeviceUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.belrivo.lib_video.VideoLibrary;

import org.litepal.LitePal;

import vhall.com.vss.VssSdk;

/**
 * 业务相关代码，放在 ApplicationLike.java
 */
public class MyApplicationLike extends ApplicationLike {
    /**
     * Static handle set in onCreate; it is null before then, so getApplication2 returns null until
     * onCreate has run.
     */
    private static Application mApplication;
    public static Context mContext;
    /**
     * Started minus stopped activities across the process; for example, two activities started and
     * one stopped leaves 1, so the app still counts as foreground.
     */
    private static int appCount;
    public static boolean isUserStatusError;

    public MyApplicationLike(Application application, int tinkerFlags,
                             boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                             long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    /**
     *   tinker => onBaseContextAttached => MultiDex.install
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        //you must install multiDex whatever tinker is installed!
        MultiDex.install(base);
        TinkerManager.installCrashHandler();
        TinkerManager.install(this);

        // 统计处于前台的 Activity 数量
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counting on start and stop rather than resume and pause means an activity counts
                // once for the whole time it is visible, including while paused.
                appCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    public static boolean isAppRunningInBackground() {
        // True when no activity is between onStart and onStop, which also covers the time before
        // the first activity starts, since the count begins at zero.
        return appCount <= 0;
    }

    /**
     * 作用：提供一个获取Application的静态方法
     */
    public static Application getApplication2() {
        return mApplication;
    }

    /**
     * tinker => onCreate
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //赋值一个私有静态实例，用来获取Application
        mApplication = getApplication();
        // Assigned before any init call below, because the helpers read mContext.
        mContext = getApplication().getApplicationContext();
        // 记录当前前台的 Activity，供 NavigationUtils.getCurrentActivity() 使用
        NavigationUtils.init(getApplication());

        // Runs before the SDKs are set up and only acts on API 28 and above.
        closeAndroidPDialog();
        //日志开关
        AppLogger.setDebug(LogUtils.debug);
        //数据库初始化
        LitePal.initialize(mContext);
        // 1.初始化二维码相关配置
        ZXingLibrary.initDisplayOpinion(mContext);
        //2.友盟
        initUmeng();
        //3.bugly
        initBugly();
        //4.推送
        initPushService(mContext);
        //5.Tencent's X5
        initQbSdk();

        //6.主题色
        ThemeHelper.init(mContext);
        //7.视频播放初始化
        VideoLibrary.init();
        //初始化微吼
        initVHall();
        //MMKV
        MMKV.initialize(mContext);
    }

    /**
     * 微吼 初始化
     */
    private void initVHall() {
        VhallSDK.setLogEnable(LogUtils.debug);// 日志开关
        // VSS is initialised with the user id that VhallSDK reports after its own init, so these
        // two calls must stay in this order.
        VhallSDK.init(mContext, "", "");// 初始化VhallsdkAppid
        // VSS 初始化
        VssSdk.getInstance().init(mContext, VhallSDK.getUserId());
    }

    /**
     * 9.0 以上关闭 hidden API 警告弹窗
     */
    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // Looks up the PackageParser$Package constructor that takes a String and makes it
                // accessible; any reflection failure is printed and startup continues.
                Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // Gets the current ActivityThread through its static currentActivityThread method
                // and sets its mHiddenApiWarningShown field to true; if the class, method or field
                // can't be found, the exception is printed and ignored.
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initQbSdk() {
        /* 初始化 X5 内核环境 */
        QbSdk.initX5Environment(mContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {

            }
        });
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onInstallFinish(int i) {
                LogUtils.logInfo("warner", "========onInstallFinish========" + i);
                // Only a result code of 200 stores the X5 load status as true in preferences;
                // other codes are only logged.
                if (i == 200) {
                    SpUtils.setQbLoadStatus(getApplication().getApplicationContext(), true);
                }
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtils.logInfo("warner", "========onDownloadProgress========" + i);
            }

            @Override
            public void onDownloadFinish(int i) {
                LogUtils.logInfo("warner", "========onDownloadFinish========" + i);
            }
        });
        /**
         * 允许在非wifi环境下下载内核
         */
        QbSdk.setDownloadWithoutWifi(true);
    }

    /**
     * 初始化友盟
     */
    private void initUmeng() {
        // preInit runs on every start, while full init and process events follow only once the
        // protocol has been agreed, so a user who hasn't agreed gets only the pre-initialisation.
        StatisticsAgent.getInstance().preInit(mContext);
        if (SpUtils.isAgreeProtocol(mContext)) {
            StatisticsAgent.getInstance().init(mContext);
            StatisticsAgent.getInstance().setProcessEvent(true);
        }
    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        // Without protocol agreement Bugly is not started at all; the channel is read through
        // DeviceUtils under the key chejieren, and the version name comes from DeviceUtils as
        // well.
        if (SpUtils.isAgreeProtocol(mContext)) {
            String meta_CHANNEL = DeviceUtils.getMetaData(mContext, "chejieren");
            CrashReport.initCrashReport(mContext, "", true);//bugly
            CrashReport.setAppChannel(mContext, meta_CHANNEL);
            CrashReport.setAppVersion(mContext, DeviceUtils.getAppVersionName(mContext));
        }
    }

    /**
     * 初始化阿里云推送
     */
    private void initPushService(Context applicationContext) {
        // 8.0通知栏重要性设置
        createNotificationChannel();
        // 阿里云推送
        PushServiceFactory.init(applicationContext);
        // The notification channel and the push factory are set up on every start, but
        // registration with the cloud service and the vendor channels only happens after protocol
        // agreement.
        if (SpUtils.isAgreeProtocol(mContext)) {
            CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
            //设置日志等级
            cloudPushService.setLogLevel(2);
            //阿里推送
            cloudPushService.register(applicationContext, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    AppLogger.log("", new Object[]{});
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    AppLogger.log("", new Object[]{});
                }
            });
            //小米推送
            MiPushRegister.register(getApplication().getApplicationContext(), "", "");
            //华为
            HuaWeiRegister.register(getApplication());
            //oppo
            OppoRegister.register(getApplication().getApplicationContext(), "", "");
            //vivo
            VivoRegister.register(getApplication().getApplicationContext());
        }
    }

    /**
     * 兼容 8.0 通知栏重要性设置
     */
    private void createNotificationChannel() {
        // Android 8.0 (API级别26)及以上可以设置通知重要性
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "1";
            String description = "云赋能系统通知";
            // Only on API 26 and above: the channel with id "1" gets high importance, a red light
            // and vibration.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, "", importance);
            //注册通道
            mChannel.setDescription(description);
            //开启指示灯
            mChannel.enableLights(true);
            //设置指示灯颜色
            mChannel.setLightColor(Color.RED);
            //是否允许震动
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{});
            // Registered through the system NotificationManager; on older versions no channel is
            // created.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Lazily built video cache proxy, shared across the process once it has been created.
     */
    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // Builds the proxy on the first call and returns the same instance afterwards; it is built
        // with the static mContext, so the first call must come after onCreate has set it.
        return proxy == null ? (proxy = newProxy()) : proxy;
    }

    private static HttpProxyCacheServer newProxy() {
        // Caches into the directory from VideoCacheUtils and keeps at most 20 cached files.
        return new HttpProxyCacheServer.Builder(mContext)
                .cacheDirectory(VideoCacheUtils.getVideoCacheDir(mContext))
                .maxCacheFilesCount(20)
                .build();
    }
}
