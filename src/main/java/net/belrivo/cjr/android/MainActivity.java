/*
 * Hosts the app's bottom-tab shell: four fragments (home, study, kind, mine) are swapped by a
 * FragmentSwitcher that is driven by a QMUITabSegment, and the tab colours and selected icons
 * depend on a brand type string from the launch intent. initData decides whether the guide overlay
 * shows, copies an "extraMap" scheme into the intent data, builds the tabs and fires the startup
 * requests: server date, version and patch config, ad popup, device report and user info.
 * onNewIntent routes the new intent's URI and, unless it came from a scheme, rebuilds the tabs and
 * reissues the requests. EventBus subscribers switch tabs, toggle the unread badge and overlay,
 * and finish the activity on logout, exit or a brand change. A static flag records whether an
 * instance has resumed and not yet been destroyed.
 */
package net.belrivo.cjr.android;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base.BaseActivity;
import net.belrivo.cjr.android.base.PureActivity;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.api.CommonApi;
import net.belrivo.cjr.android.helper.FragmentSwitcher;
import net.belrivo.cjr.android.helper.ThemeHelper;
import net.belrivo.cjr.android.event.CheckCourseEvent;
import net.belrivo.cjr.android.event.DevicePushEvent;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.event.HideShadeEvent;
import net.belrivo.cjr.android.event.KindFragmentEvent;
import net.belrivo.cjr.android.event.ShowShadeEvent;
import net.belrivo.cjr.android.customization.home.HomeFragment;
import net.belrivo.cjr.android.customization.kind.KindFragment;
import net.belrivo.cjr.android.customization.study.CourseStudyFragment;
import net.belrivo.cjr.android.customization.study.StudyFragment;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.dialog.AdDialog;
import net.belrivo.cjr.android.dialog.UpdateDialog;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.belrivo.cjr.android.mine.MineFragment;
import net.belrivo.cjr.android.project.ProjectListFragment;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.AdData;
import net.belrivo.cjr.android.response.bean.ChangeChengNotifyData;
import net.belrivo.cjr.android.response.bean.ConfigsData;
import net.belrivo.cjr.android.response.bean.EnterpriseData;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.tinker.download.PatchDownloader;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.DeviceUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.PermissionSettingsUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends PureActivity implements QMUIBasicTabSegment.OnTabSelectedListener {

    /**
     * Read from the "type_brand_type" extra. The values "0" to "3" each give a tab styling in
     * setupTabs; any other value, including null, adds no visible tabs.
     */
    private String brandType;

    @BindView(R.id.fl_tab_container)
    FrameLayout mFlTabContainer;

    @BindView(R.id.iv_main_unread_tips)
    ImageView mIvUnreadTips;

    @BindView(R.id.img_main_shade)
    ImageView mImgMainShade;

    /**
     * Replaced by a fresh instance on every setupTabs call. The event handlers select tabs by
     * index, so those indexes depend on the order in which setupTabs adds the tabs.
     */
    QMUITabSegment tabSegment;

    /**
     * Created only in initData and keyed by tab index 0 to 3. setupTabs calls clear() on it, so it
     * must exist before the tabs are built.
     */
    private FragmentSwitcher<Integer> fragmentAdapter;

    /**
     * Captured in onSubscribe of checkServerDate and disposed in onDestroy, so a late server-date
     * result is dropped instead of writing preferences for a destroyed activity.
     */
    private Disposable dateDisposable;

    private CompositeDisposable compositeDisposable;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always finds a gap above 1500 ms and only shows the toast.
     */
    private long lastBackPressTime;

    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private CommonApi apiService;

    /**
     * Last patch version from the config response. It is kept here even when no download starts,
     * and it is written to preferences only when a "save_patch_version" event arrives.
     */
    private String patchVersion;

    /**
     * Static, so isMainResumed can be asked without an instance. It is set true in onResume and
     * cleared only in onDestroy, not in onPause, and any destroyed instance clears it for all
     * instances.
     */
    private static boolean resumed;

    /**
     * Kept as fields because the click listeners dismiss them, and confirming the course dialog
     * also closes the project dialog.
     */
    private AlertDialog projectNotifyDialog, courseNotifyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTransparent(this);
        setFinishOnResume();
        super.onCreate(savedInstanceState);
        // Routes whatever URI the intent carries at this point; handleExtraMap in initData is the
        // step that copies an extraMap scheme into that data.
        handleSchemeIntent(getIntent());
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing agreement only adds the privacy dialog; the rest of the setup still runs
        // behind it.
        boolean privateTips = SpUtils.isAgreeProtocol(this);
        if (!privateTips) {
            //展示隐私政策弹窗
            DialogManager.getInstance().showPrivateTipsDialog(getSupportFragmentManager());
        }

        //首次启动时显示引导蒙层
        if (SpUtils.getSkinIndex(this) != 1 && SpUtils.isFirstInstall(this)) {
            //保存app已安装的标识
            SpUtils.setFirstInstall(this);
            // The overlay shows only when the skin index is not 1 and the first-install flag
            // holds. HideShadeEvent and ShowShadeEvent toggle it later.
            mImgMainShade.setVisibility(View.VISIBLE);
        } else {
            mImgMainShade.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // Runs before anything reads the intent data, so a scheme carried in the JSON extra
        // replaces the intent's URI for later routing.
        handleExtraMap(intent);
        brandType = intent.getStringExtra("type_brand_type");

        // The null check keeps one switcher for the activity's lifetime; tryReloadForIntent relies
        // on this instance and never creates one.
        if (fragmentAdapter == null) {
            fragmentAdapter = new FragmentSwitcher<>(this,
                    R.id.frame_main_container, getSupportFragmentManager(),
                    null);
        }

        // The theme is set from the brand value before setupTabs styles the tabs for the same
        // value.
        ThemeHelper.setThemeByValue(brandType);

        setupTabs(brandType);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvUnreadTips.getLayoutParams();
        // Places the unread badge relative to the last ("mine") tab: with four equal tabs, width/8
        // is half a tab, less 12dp. For example, a 1080px screen at 3x density gives 135 - 36 =
        // 99px of end margin.
        layoutParams.setMarginEnd((int) (ScreenUtils2.getScreenWidth(this) / 8
                - ScreenUtils2.dpToPx(12)));
        mIvUnreadTips.setLayoutParams(layoutParams);

        checkServerDate();

        // Must run before requestStartupConfig, because initRequests is where apiService is
        // assigned.
        initRequests();

        requestStartupConfig();
    }

    /**
     * Expects a JSON object string with a "scheme" key. The intent data is replaced only when
     * parseSchemeUri returns a URI; bad JSON or a missing key leaves the intent unchanged.
     */
    private void handleExtraMap(Intent intent) {
        if (intent.hasExtra("extraMap")) {
            String extraMap = intent.getStringExtra("extraMap");
            Uri uri = parseSchemeUri(extraMap);
            if (uri != null) {
                intent.setData(uri);
            }
        }
    }

    /**
     * On an IO thread, connects to the base URL and reads the response Date header.
     * URLConnection.getDate returns 0 when that header is absent, which still formats to a day
     * string. The result is delivered on the main thread.
     */
    private void checkServerDate() {
        try {
            // Exceptions thrown inside this lambda go to the empty onError, not to the surrounding
            // catch. The catch only covers exceptions raised while the chain is built and
            // subscribed.
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                URL uri = new URL(UrlConfig.getBaseUrl());
                URLConnection conn = uri.openConnection();// 使用网址得到连接对象
                conn.connect();// 进行请求连接
                long ld = conn.getDate();// 得到服务器返回的时间信息（以毫秒为单位）
                String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(ld);
                //格式化时间字符串
                emitter.onNext(timeStr);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    dateDisposable = d;
                }

                @Override
                public void onNext(String serverTime) {
                    handleServerDate(serverTime);
                }

                // Compares the cached start day with the server day as yyyy-MM-dd strings. When
                // the day differs, the net tip is turned off and the profile tip is turned on. On
                // the very first run nothing is cached, so the day is only stored.
                private void handleServerDate(String serverTime) {
                    String saveAPPStartDate = SpUtils.getAppStartTime(MainActivity.this);
                    if (!TextUtils.isEmpty(saveAPPStartDate)) {
                        //之前缓存过,需要与本次请求到的时间进行对比
                        if (!TextUtils.equals(saveAPPStartDate, serverTime)) {
                            SpUtils.setShowNetTips(MainActivity.this, false);
                            SpUtils.setShowProfileTips(MainActivity.this, true);
                        }
                    }
                    SpUtils.setAppStartTime(MainActivity.this, serverTime);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initRequests() {
        // Every request method below uses apiService, so none of them may run before this
        // assignment; each reissue through tryReloadForIntent replaces it.
        apiService = RetrofitClient.createService(CommonApi.class);
        //申请储存权限,请求更新信息,请求广告弹窗
        requestStoragePermission();
        requestAdDialog();
        reportDeviceInfo();
        loadUserInfo();
    }

    private void requestStartupConfig() {
        // Uses checkTransformer instead of unwrapTransformer, and the success body is ignored, so
        // only the server call itself matters.
        apiService.reportFlowerStatus().compose(RxTransformers.checkTransformer())
                .as(autoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                    }
                });
    }

    /**
     * Runs on every onResume, and only when a token is stored. A successful check sends the device
     * report again, so the report carries the current login state.
     */
    private void refreshEnterpriseInfo() {
        String token = UserDataUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            apiService.checkLogin(params).compose(RxTransformers.unwrapTransformer())
                    .as(autoDisposeScope())
                    .subscribe(new BaseObserver<EnterpriseData>() {
                        @Override
                        public void onSuccess2(EnterpriseData data) {
                            reportDeviceInfo();
                        }
                    });
        }
    }

    private Uri parseSchemeUri(String uriStr) {
        Uri uri = null;
        try {
            JSONObject jsonObject = new JSONObject(uriStr);
            if (jsonObject.has("scheme")) {
                String scheme = jsonObject.getString("scheme");
                uri = Uri.parse(scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 请求读写权限,用于更新app功能
     */
    private void requestStoragePermission() {
        // The version and patch check runs only inside onGranted, so a denied permission skips the
        // update dialog and the patch download for this launch.
        requestPermissions(storagePermissions, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                Map<String, String> params = new HashMap<>();
                params.put("type", "2");
                params.put("version", String.valueOf(DeviceUtils.getAppVersionName(MainActivity.this)));
                apiService.fetchVersionConfigs(params)
                        .compose(RxTransformers.unwrapTransformer())
                        .as(autoDisposeScope())
                        .subscribe(new BaseObserver<ConfigsData>() {
                            @Override
                            public void onSuccess2(ConfigsData data) {
                                // Both null checks are needed because handleUpdateLevel and
                                // handleAndroidPatch read data.android directly.
                                if (data != null && data.android != null) {
                                    handleUpdateLevel(data);
                                    handleAndroidPatch(data.android);
                                }
                            }

                            @Override
                            public void handleError(ApiException e) {

                            }
                        });
            }

            @Override
            public void onDenied(boolean hasCheckedNeverAsk) {
                // After "never ask again" the system will not prompt again, so the dialog offers a
                // path to the app settings instead of a toast.
                if (hasCheckedNeverAsk) {
                    DialogManager.getInstance().showCommonTipDialog(
                            getSupportFragmentManager(), false,
                            "存储卡权限未开启，请前往设置中开启",
                            "取消", "设置",
                            which -> {
                                onSettingsChoice(which);
                            });
                } else {
                    ToastUtils.showToast(MainActivity.this, "请授予读写存储卡权限");
                }
            }

            // which == 1 is treated as the "设置" choice; any other value just closes the tip.
            private void onSettingsChoice(int which) {
                if (which == 1) {
                    PermissionSettingsUtils.openAppSettings(MainActivity.this);
                }
            }
        });
    }

    /**
     * A download starts only when the remote version and the saved version are both non-empty and
     * differ, and a patch URL exists. For example, saved "3" and remote "4" download; an empty
     * saved version never downloads.
     */
    private void handleAndroidPatch(ConfigsData.AndroidBean androidData) {
        if (androidData != null) {
            patchVersion = androidData.patch_version;
            String patchUrl = androidData.patch_url;
            String saveTinker = SpUtils.getPatchVersion(this);
            LogUtils.logInfo("tinker", patchVersion + " : " + saveTinker + " : " + patchUrl);
            if (!TextUtils.isEmpty(patchVersion) && !TextUtils.isEmpty(saveTinker)
                    && !patchVersion.equals(saveTinker)) {
                if (!TextUtils.isEmpty(patchUrl)) {
                    PatchDownloader patchDownloader = new PatchDownloader(this, patchUrl);
                    patchDownloader.download();
                }
            }
        }
    }

    private void handleUpdateLevel(ConfigsData configData) {
        // Returns early because a switch on a null String throws NullPointerException.
        if (configData.android.updateLevel == null) return;
        String level = configData.android.updateLevel;
        final String changeCheng = "1";
        final String isUpdate = "2";
        final String isForceUpdate = "3";
        switch (level) {
            case changeCheng:
                requestChangeNotify();
                break;
            // Levels "2" and "3" open the same dialog; UpdateDialog tells them apart through the
            // "update_level" argument.
            case isUpdate:
                showUpdateDialog(configData);
                break;
            case isForceUpdate:
                showUpdateDialog(configData);
                break;
            default:
                break;
        }
    }

    private void reportDeviceInfo() {
        Map<String, String> params = new HashMap<>();
        // "0" stands for a user with no stored uid. This report is sent from initRequests, after a
        // successful enterprise check and on DevicePushEvent.
        params.put("uid", TextUtils.isEmpty(UserDataUtils.getUid()) ? "0" : UserDataUtils.getUid());
        params.put("device_id", DeviceUtils.getCloudDeviceId());
        params.put("device_uuid", DeviceUtils.getDeviceUuid(this));
        params.put("device_type", "Android");
        params.put("device_token", " ");
        String osVersion = DeviceUtils.getOsVersion();
        params.put("device_os_version", osVersion);
        String manufacturer = DeviceUtils.getManufacturer();
        params.put("device_brand", manufacturer);
        String productName = DeviceUtils.getProductName();
        params.put("device_model", productName);
        String appVersion = DeviceUtils.getAppVersionName(this);
        params.put("app_version", appVersion);
        String target = DeviceUtils.getMetaData(this, "chejieren");
        params.put("source", target);
        String sdkVersion = DeviceUtils.getSdkVersion();
        params.put("push_sdk_version", sdkVersion);
        apiService.registerPushPath(params)
                .compose(RxTransformers.checkTransformer())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                    }
                });
    }

    /**
     * Skipped when no user row or uid is stored. On success the fetched info is saved together
     * with its brandCurrent value.
     */
    private void loadUserInfo() {
        UserDBData userDBData = UserDataUtils.getUserDBData();
        if (userDBData != null && !TextUtils.isEmpty(userDBData.uid)) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", userDBData.uid);
            apiService.fetchPersonalUserInfo(params)
                    .compose(RxTransformers.unwrapTransformer())
                    .as(autoDisposeScope())
                    .subscribe(new BaseObserver<UserInfoData>() {
                        @Override
                        public void onSuccess2(UserInfoData data) {
                            if (data != null && data.userInfo != null) {
                                UserDataUtils.saveUserInfo(data.userInfo,
                                        data.userInfo.brandCurrent);
                            }
                        }
                    });
        }
    }

    /**
     * Both guards return without a request, so the notify dialogs can appear only for a stored,
     * logged-in user.
     */
    private void requestChangeNotify() {
        if (UserDataUtils.getUserDBData() == null) {
            return;
        }
        if (TextUtils.isEmpty(UserDataUtils.getUid())) {
            return;
        }
        apiService.fetchCoursePopup().compose(RxTransformers.unwrapTransformer())
                .as(autoDisposeScope())
                .subscribe(new BaseObserver<ChangeChengNotifyData>() {
                    @Override
                    public void onSuccess2(ChangeChengNotifyData data) {
                        if (data != null) {
                            showNotifyDialogs(data);
                        }
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                    }
                });
    }

    /**
     * The ad dialog appears only when status equals "1" and an icon URL is present; the scheme is
     * passed through even when it is empty.
     */
    private void requestAdDialog() {
        apiService.fetchAdvertPopup()
                .compose(RxTransformers.unwrapTransformer())
                .as(autoDisposeScope())
                .subscribe(new BaseObserver<AdData>() {
                    @Override
                    public void onSuccess2(AdData data) {
                        if (data != null) {
                            String status = data.getStatus();
                            String image = data.getIcon();
                            String scheme = data.getScheme();
                            if (TextUtils.equals(status, "1") && !TextUtils.isEmpty(image)) {
                                //展示广告弹窗
                                AdDialog.show(getSupportFragmentManager(), image, scheme);
                            }
                        }
                    }
                });
    }

    /**
     * Without a download URL no dialog is shown at all, even for the forced level "3".
     */
    private void showUpdateDialog(ConfigsData configData) {
        if (configData != null && configData.android != null
                && !TextUtils.isEmpty(configData.android.downloadUrl)) {
            UpdateDialog dialog = new UpdateDialog();
            Bundle args = new Bundle();
            args.putString("update_title", configData.android.title);
            args.putString("update_tips", configData.android.text);
            args.putString("update_level", configData.android.updateLevel);
            args.putString("update_url", configData.android.downloadUrl);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "update_dialog");
        }
    }

    /**
     * The project and course flags are checked independently, so both dialogs can open, the course
     * one after the project one.
     */
    private void showNotifyDialogs(ChangeChengNotifyData notifyData) {
        if (!TextUtils.isEmpty(notifyData.project)) {
            if (TextUtils.equals(notifyData.project, "1")) {
                showProjectNotifyDialog();
            }
        }
        if (!TextUtils.isEmpty(notifyData.course)) {
            if (TextUtils.equals(notifyData.course, "1")) {
                showCourseNotifyDialog();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog from a custom layout, so it closes only through its confirm
     * or close view.
     */
    private void showProjectNotifyDialog() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_project_notify, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTip);
        builder.setView(view);
        builder.setCancelable(false);
        projectNotifyDialog = builder.create();
        projectNotifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        projectNotifyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Skips show() while the activity is finishing, because a dialog needs a live window.
        if (!isFinishing()) projectNotifyDialog.show();
        // Width is set after show(); 0.8 of a 1080px screen gives 864px with wrapped height.
        Window window = projectNotifyDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils2.getScreenWidth(this) * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView projectConfirm = view.findViewById(R.id.text_notify_confirm);
        ImageView projectClose = view.findViewById(R.id.image_notify_close);
        projectConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project list first, then closes the dialog.
                NavigationUtils.openFragment(MainActivity.this,
                        ProjectListFragment.class.getName());
                projectNotifyDialog.dismiss();
            }
        });
        projectClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectNotifyDialog.dismiss();
            }
        });
    }

    /**
     * Mirrors showProjectNotifyDialog with the course layout and target fragment.
     */
    private void showCourseNotifyDialog() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_course_notify, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTip);
        builder.setView(view);
        builder.setCancelable(false);
        courseNotifyDialog = builder.create();
        courseNotifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        courseNotifyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (!isFinishing()) courseNotifyDialog.show();
        Window window = courseNotifyDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils2.getScreenWidth(this) * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView courseConfirm = view.findViewById(R.id.text_notify_confirm);
        ImageView courseClose = view.findViewById(R.id.image_notify_close);
        courseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openFragment(MainActivity.this,
                        CourseStudyFragment.class.getName());
                courseNotifyDialog.dismiss();
                // Also closes a project dialog that may still be open, so confirming the course
                // dialog leaves neither on screen.
                if (projectNotifyDialog != null) {
                    projectNotifyDialog.dismiss();
                }
            }
        });
        courseClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseNotifyDialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the pending server-date emission from reaching handleServerDate after
        // destruction.
        if (dateDisposable != null && !dateDisposable.isDisposed()) {
            dateDisposable.dispose();
        }
        // Clears the shared static flag, so isMainResumed reports false after any instance is
        // destroyed.
        resumed = false;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Routes only when the intent carries a data URI, whether set by the caller or copied from
     * extraMap.
     */
    private void handleSchemeIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String url = intent.getData().toString();
            SchemeRouter.route(this, url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs before super and before handleSchemeIntent, so a scheme from the extraMap JSON is
        // the URI that gets routed.
        handleExtraMap(intent);
        super.onNewIntent(intent);
        handleSchemeIntent(intent);
        String from = intent.getStringExtra("launch_from");
        // Intents marked as coming from a scheme only route and keep the current tabs; all other
        // intents rebuild the tabs and reissue the requests.
        if (!TextUtils.equals(from, "launch_from_scheme")) {
            tryReloadForIntent(intent);
        }
    }

    /**
     * Repeats the overlay, theme, tab and badge steps of initData for a new intent. It skips the
     * privacy dialog, the server-date check and requestStartupConfig, and it reuses the existing
     * fragmentAdapter.
     */
    private void tryReloadForIntent(Intent intent) {
        //首次启动时显示引导蒙层
        if (SpUtils.getSkinIndex(this) != 1 && SpUtils.isFirstInstall(this)) {
            //保存app已安装的标识
            SpUtils.setFirstInstall(this);
            mImgMainShade.setVisibility(View.VISIBLE);
        } else {
            mImgMainShade.setVisibility(View.GONE);
        }

        // The brand comes only from the new intent, so a missing extra sets brandType to null and
        // setupTabs adds no visible tabs.
        String type = intent.getStringExtra("type_brand_type");
        this.brandType = type;
        ThemeHelper.setThemeByValue(type);

        setupTabs(brandType);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvUnreadTips.getLayoutParams();
        layoutParams.setMarginEnd((int) (ScreenUtils2.getScreenWidth(this) / 8
                - ScreenUtils2.dpToPx(12)));
        mIvUnreadTips.setLayoutParams(layoutParams);

        // Reissues every startup request, including the storage permission check and the ad popup.
        initRequests();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void handleBackPress() {
        // Example: a press at t shows the toast; a press at t+1000 gives 1000 ≤ 1500 and exits; a
        // press at t+2000 would show the toast again and restart the window.
        long backPressTime = System.currentTimeMillis() - lastBackPressTime;
        if (backPressTime > 1500) {
            ToastUtils.showToast(MainActivity.this, "再按一次离开云赋能");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkCourseFragment(CheckCourseEvent event) {
        // Index 1 is the study tab, following the order in setupTabs.
        tabSegment.selectTab(1);
    }

    //分类标签切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkKindFragment(KindFragmentEvent event) {
        // Index 2 is the kind tab.
        tabSegment.selectTab(2);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flowerToEveryQA(FlowerEvent flowerEvent) {
        // Index 0 is the home tab.
        tabSegment.selectTab(0);
    }

    /**
     * Receives generic map events whose "action" key picks the branch; maps without that key are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> map) {
        if (map.containsKey("action")) {
            String action = map.get("action");
            if (TextUtils.equals(action, "action_unread_num_msg")) {
                // Any count above 0, for example "3", shows the badge; 0 or less hides it while
                // keeping its layout space.
                int unreadNum = StringUtils.safeParseInt(map.get("unread_num"));
                if (unreadNum > 0) {
                    mIvUnreadTips.setVisibility(View.VISIBLE);
                } else {
                    mIvUnreadTips.setVisibility(View.INVISIBLE);
                }
            } else if (TextUtils.equals(action, "action_logout")) {
                mIvUnreadTips.setVisibility(View.INVISIBLE);
                finish();
            } else if (TextUtils.equals(action, "save_patch_version")) {
                // Persisting this version makes it equal to the next remote version, so
                // handleAndroidPatch will not download the same patch again.
                if (!TextUtils.isEmpty(patchVersion)) {
                    SpUtils.setPatchVersion(this, patchVersion);
                }
            } else if (TextUtils.equals(action, "action_login_success")) {
                //用户重新登录
                if (map.containsKey("brand_type")
                        && !TextUtils.isEmpty(map.get("brand_type"))
                        && !TextUtils.equals(map.get("brand_type"), SpUtils.getBrandType(this))) {
                    // Finishes only when the new brand_type is non-empty and differs from the
                    // brand stored in preferences; the same brand keeps this activity.
                    finish();
                }
            } else if (TextUtils.equals(action, "action_exit")) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postDevicePush(DevicePushEvent event) {
        // Sends the device report again on request from elsewhere in the app.
        reportDeviceInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideShade(HideShadeEvent event) {
        mImgMainShade.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showShade(ShowShadeEvent event) {
        mImgMainShade.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE like the other hide paths, so the badge keeps its place in the layout.
     */
    protected void hideUnreadTips() {
        mIvUnreadTips.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume; resumed stays true until onDestroy, even through onPause.
        refreshEnterpriseInfo();
        resumed = true;
    }

    @Override
    public void onTabSelected(int index) {
        // Tab positions and switcher keys share the indexes 0 to 3, so the selected index maps
        // straight to its fragment.
        fragmentAdapter.selectTab(index);
        // Reports every tab selection with its index as a string, including the automatic
        // selectTab(0) in setupTabs.
        StatisticsAgent.getInstance().trackEvent(this,
                "bottom_tab_click",
                StatisticsParams.withBottomTabIndex(this, String.valueOf(index)));
    }

    @Override
    public void onTabUnselected(int index) {

    }

    @Override
    public void onTabReselected(int index) {

    }

    @Override
    public void onDoubleTap(int index) {

    }

    public static boolean isMainResumed() {
        return resumed;
    }

    /**
     * Rebuilds the tab bar from scratch: the old segment is removed, a new one is added and the
     * switcher is re-registered with the same four fragments. The four brand branches differ only
     * in the selected text colour and the selected icons.
     */
    private void setupTabs(String brandType) {

        mFlTabContainer.removeAllViews();

        if (tabSegment != null) {
            tabSegment.removeAllViews();
            tabSegment = null;
        }

        tabSegment = new QMUITabSegment(this);
        // 1: 图标位于文字上方
        tabSegment.setDefaultTabIconPosition(1);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFlTabContainer.addView(tabSegment, params);

        // Cleared before the tabs are added again, so repeated calls do not duplicate entries.
        fragmentAdapter.clear();

        // One builder is reused for all four tabs; the size and colours set once apply to each
        // tab, and each build() picks up the drawables and text set just before it.
        final QMUITabBuilder normalBuilder = tabSegment.tabBuilder();

        fragmentAdapter.addTab(0, new FragmentSwitcher.Tab(HomeFragment.class,
                R.string.str_tab_home));
        fragmentAdapter.addTab(1, new FragmentSwitcher.Tab(StudyFragment.class,
                R.string.main_tab_study));
        fragmentAdapter.addTab(2, new FragmentSwitcher.Tab(KindFragment.class,
                R.string.str_tab_kind));
        fragmentAdapter.addTab(3, new FragmentSwitcher.Tab(MineFragment.class,
                R.string.main_tab_mine));

        // Brand values outside "0" to "3" add no QMUI tabs, although the switcher still holds four
        // fragments.
        if (TextUtils.equals(brandType, "0")) {
            normalBuilder
                    .setTextSize(QMUIDisplayHelper.sp2px(this, 10),
                            QMUIDisplayHelper.sp2px(this, 10))
                    .setNormalColor(ContextCompat.getColor(this, R.color.colorGray9B))
                    .setSelectColor(ContextCompat.getColor(this, R.color.color_1fcca9))
                    .setDynamicChangeIconColor(false);

            QMUITab homeTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_home_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_cjr_tab_home_selected))
                    .setText("首页")
                    .build(this);
            QMUITab studyTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_study_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_cjr_tab_study_selected))
                    .setText("学习")
                    .build(this);
            QMUITab kindTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_kind_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_cjr_tab_kind_selected))
                    .setText("分类")
                    .build(this);
            QMUITab mineTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_mine_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_cjr_tab_mine_selected))
                    .setText("我的")
                    .build(this);

            tabSegment.addTab(homeTabItem)
                    .addTab(studyTabItem)
                    .addTab(kindTabItem)
                    .addTab(mineTabItem);
        } else if (TextUtils.equals(brandType, "1")) {
            normalBuilder
                    .setTextSize(QMUIDisplayHelper.sp2px(this, 10),
                            QMUIDisplayHelper.sp2px(this, 10))
                    .setNormalColor(ContextCompat.getColor(this, R.color.colorGray9B))
                    .setSelectColor(ContextCompat.getColor(this, R.color.color_d7000f))
                    .setDynamicChangeIconColor(false);

            QMUITab homeTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_home_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_haval_tab_home_selected))
                    .setText("首页")
                    .build(this);
            QMUITab studyTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_study_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_haval_tab_study_selected))
                    .setText("学习")
                    .build(this);
            QMUITab kindTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_kind_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_haval_tab_kind_selected))
                    .setText("分类")
                    .build(this);
            QMUITab mineTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_mine_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_haval_tab_mine_selected))
                    .setText("我的")
                    .build(this);

            tabSegment.addTab(homeTabItem)
                    .addTab(studyTabItem)
                    .addTab(kindTabItem)
                    .addTab(mineTabItem);
        } else if (TextUtils.equals(brandType, "2")) {
            normalBuilder
                    .setTextSize(QMUIDisplayHelper.sp2px(this, 10),
                            QMUIDisplayHelper.sp2px(this, 10))
                    .setNormalColor(ContextCompat.getColor(this, R.color.colorGray9B))
                    .setSelectColor(ContextCompat.getColor(this, R.color.color_d2b88a))
                    .setDynamicChangeIconColor(false);

            QMUITab homeTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_home_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_wey_tab_home_selected))
                    .setText("首页")
                    .build(this);
            QMUITab studyTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_study_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_wey_tab_study_selected))
                    .setText("学习")
                    .build(this);
            QMUITab kindTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_kind_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_wey_tab_kind_selected))
                    .setText("分类")
                    .build(this);
            QMUITab mineTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_mine_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_wey_tab_mine_selected))
                    .setText("我的")
                    .build(this);

            tabSegment.addTab(homeTabItem)
                    .addTab(studyTabItem)
                    .addTab(kindTabItem)
                    .addTab(mineTabItem);
        } else if (TextUtils.equals(brandType, "3")) {
            normalBuilder
                    .setTextSize(QMUIDisplayHelper.sp2px(this, 10),
                            QMUIDisplayHelper.sp2px(this, 10))
                    .setNormalColor(ContextCompat.getColor(this, R.color.colorGray9B))
                    .setSelectColor(ContextCompat.getColor(this, R.color.color_00a8ff))
                    .setDynamicChangeIconColor(false);

            QMUITab homeTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_home_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_ora_tab_home_selected))
                    .setText("首页")
                    .build(this);
            QMUITab studyTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_study_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_ora_tab_study_selected))
                    .setText("学习")
                    .build(this);
            QMUITab kindTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_kind_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_ora_tab_kind_selected))
                    .setText("分类")
                    .build(this);
            QMUITab mineTabItem = normalBuilder
                    .setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.icon_tab_mine_normal))
                    .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.icon_ora_tab_mine_selected))
                    .setText("我的")
                    .build(this);

            tabSegment.addTab(homeTabItem)
                    .addTab(studyTabItem)
                    .addTab(kindTabItem)
                    .addTab(mineTabItem);
        }

        // The listener is added before selectTab(0), so the initial selection can reach
        // onTabSelected and show the home fragment.
        tabSegment.addOnTabSelectedListener(this);
        tabSegment.selectTab(0);
        // Refreshes the segment so the tabs added above are laid out.
        tabSegment.notifyDataChanged();
    }
}
