/*
 * QR scanning screen. onCreate picks a capture layout by the saved skin index and installs a zxing
 * CaptureFragment with scanCallback. It then asks for camera permission; on grant only a
 * statistics event is tracked. A decoded result that starts with the expected prefix goes to
 * SchemeRouter, and anything else opens SchemeErrorFragment. The activity finishes after every
 * successful decode.
 */
package net.belrivo.cjr.android.discover;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseActivity;
import net.belrivo.cjr.android.base.PureActivity;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.PermissionSettingsUtils;
import net.ralmevio.android.utils.SpUtils;
import com.zenlenix.utils.ToastUtils;

/**
 * 自定义扫描界面
 */
public class CustomScanActivity extends PureActivity {
    /**
     * Only the camera permission is requested, although the denial toast mentions storage too.
     */
    private String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(this);
        CaptureFragment captureFragment = new CaptureFragment();
        // Skin indexes 2, 3 and 4 each select their own layout. Any other value falls through to
        // fragment_custom_scan. getSkinIndex may be read up to three times.
        CodeUtils.setFragmentArgs(captureFragment, SpUtils.getSkinIndex(this) == 2 ? R.layout.fragment_haval_custom_scan : SpUtils.getSkinIndex(this) == 3 ? R.layout.fragment_ora_custom_scan : SpUtils.getSkinIndex(this) == 4 ? R.layout.fragment_wey_custom_scan : R.layout.fragment_custom_scan);
        // The callback is attached before the fragment is committed into fl_my_container, so
        // results from its first scan already reach scanCallback.
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // The permission request comes after the capture fragment is added; the scan screen does
        // not wait for the answer.
        requestCameraPermission();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    @OnClick({
            R.id.image_custom_scan_back
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_custom_scan_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取相机权限
     */
    private void requestCameraPermission() {
        requestPermissions(cameraPermissions, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                StatisticsAgent.getInstance().trackEvent(CustomScanActivity.this, "scan_click", StatisticsParams.withPosition(CustomScanActivity.this, "0"));

            }

            @Override
            public void onDenied(boolean needShowDialog) {
                // When a dialog is wanted, the user can choose to go to settings and the activity
                // stays open. Otherwise a toast is shown and the screen closes.
                if (needShowDialog) {
                    DialogManager.getInstance().showCommonTipDialog(getSupportFragmentManager(), false,
                            "相机权限未开启，请前往设置中开启", "取消", "设置", this::onSettingsChosen);
                } else {
                    ToastUtils.showToast(CustomScanActivity.this, "请授予相机和存储权限");
                    finish();
                }
            }

            private void onSettingsChosen(int choice) {
                // Only choice 1 opens the app settings; any other choice does nothing here.
                if (choice == 1) {
                    PermissionSettingsUtils.openAppSettings(CustomScanActivity.this);
                }
            }
        });
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            com.orhanobut.logger.Logger.d(result);
            LogUtils.logInfo("jdoe", "=========扫描结果==========" + result);
            // An empty result, or one lacking the "bqzkcjr" prefix, is treated as unsupported and
            // opens the error page instead of routing.
            if (TextUtils.isEmpty(result) || !result.startsWith("bqzkcjr")) {
                NavigationUtils.openFragment(CustomScanActivity.this, SchemeErrorFragment.class.getName());
            } else {
                SchemeRouter.route(CustomScanActivity.this, result);
            }
            // Runs after either branch, so each successful decode ends the scan screen.
            finish();
        }
        @Override
        public void onAnalyzeFailed() {
        }
    };
}
