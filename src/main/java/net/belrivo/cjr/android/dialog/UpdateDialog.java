/*
 * Shows an app update prompt built from four string arguments: title, tips, level and download
 * URL. initView binds the views and styles the progress bar by skin index. It shows or hides the
 * later button by level and hands the URL and a cache file to the shared ApkUpdater singleton.
 * Pressing now starts a download whose callbacks replace the buttons with a progress group and
 * update the percentage. They install the APK on success, or restore the buttons and toast on
 * error. Any dismissal calls cancel on the same singleton, and a touch outside does not close the
 * dialog.
 */
package net.belrivo.cjr.android.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.zenlenix.utils.ToastUtils;

import java.io.File;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;
import net.belrivo.cjr.android.update.ApkUpdater;
import net.ralmevio.android.utils.SpUtils;

/**
 * app更新提示框
 */
public class UpdateDialog extends BaseDialog {
    /**
     * View references assigned in initView; the download callbacks read them later, some behind
     * null checks.
     */
    TextView titleTips;
    TextView tipsText;
    Group updatingGroup;
    View dividerLine;
    TextView progressText;
    ProgressBar progressBar;
    View dividerCenterLine;
    View laterButton;
    View nowButton;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_updater;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCancelableOnTouch() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getTheme() {
        return themeDefault;
    }

    @Override
    public void initView(View view) {
        titleTips = view.findViewById(R.id.txt_updater_title_tips);
        tipsText = view.findViewById(R.id.txt_updater_tips);
        updatingGroup = view.findViewById(R.id.group_updating);
        dividerLine = view.findViewById(R.id.divide_line);
        progressText = view.findViewById(R.id.txt_updater_progress);
        progressBar = view.findViewById(R.id.progress_updater);
        dividerCenterLine = view.findViewById(R.id.divide_center_line);
        laterButton = view.findViewById(R.id.btn_updater_later);
        nowButton = view.findViewById(R.id.btn_updater_now);
        // Must follow the findViewById calls: setProgressStyle skips its work while progressBar is
        // still null.
        setProgressStyle(SpUtils.getSkinIndex(context));
        if (getArguments() != null) {
            String updateTitle = getArguments().getString("update_title");
            String updateTips = getArguments().getString("update_tips");
            String updateLevel = getArguments().getString("update_level");
            String updateUrl = getArguments().getString("update_url");
            titleTips.setText(updateTitle);
            tipsText.setText(updateTips);
            // Level "2" shows the later button and its divider, and level "3" hides both so only
            // the now button remains. Any other level, null included since TextUtils.equals
            // accepts it, keeps the layout defaults.
            if (TextUtils.equals(updateLevel, "2")) {
                dividerCenterLine.setVisibility(View.VISIBLE);
                laterButton.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(updateLevel, "3")) {
                dividerCenterLine.setVisibility(View.GONE);
                laterButton.setVisibility(View.GONE);
            }
            // An empty or missing URL skips init; otherwise the download target is the path "apk"
            // under the app cache directory.
            if (!TextUtils.isEmpty(updateUrl)) {
                ApkUpdater.getInstance().init(updateUrl, new File(context.getCacheDir(), "apk"));
            }
        }
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Looked up again by id instead of using nowButton; both refer to the same view.
        view.findViewById(R.id.btn_updater_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is the only path from the download back to the dialog: it drives
                // progress, install, and the restore after an error.
                ApkUpdater.getInstance().startDownload(new ApkUpdater.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // The same int goes to the bar and, with a percent sign, to the text: 42
                        // sets the bar to 42 and shows "42%".
                        if (progressBar != null && progressText != null) {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + "%");
                        }
                    }

                    @Override
                    public void onSuccess(File saveFile) {
                        // Installing needs the host activity; if the dialog is no longer attached,
                        // nothing is installed.
                        if (getActivity() != null) {
                            ApkUpdater.getInstance().installApk(getActivity(), saveFile);
                        }
                    }

                    @Override
                    public void onStart() {
                        // Hides every button and the top divider and shows the progress group. It
                        // also resets the text to "0%" so a retry after an error starts from zero,
                        // not the last value.
                        if (updatingGroup != null && progressText != null) {
                            progressText.setText("0%");
                            dividerLine.setVisibility(View.GONE);
                            laterButton.setVisibility(View.GONE);
                            dividerCenterLine.setVisibility(View.GONE);
                            nowButton.setVisibility(View.GONE);
                            updatingGroup.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The buttons come back as they were before the download, so it can be
                        // tried again; the later choice only where the update is not forced.
                        if (updatingGroup != null && getArguments() != null) {
                            // Level is read again from the arguments here. Unlike initView, where
                            // only "2" shows the later button, every level except "3" shows it
                            // after an error.
                            int later = TextUtils.equals(getArguments().getString("update_level"), "3")
                                    ? View.GONE : View.VISIBLE;
                            updatingGroup.setVisibility(View.GONE);
                            dividerLine.setVisibility(View.VISIBLE);
                            laterButton.setVisibility(later);
                            dividerCenterLine.setVisibility(later);
                            nowButton.setVisibility(View.VISIBLE);
                            ToastUtils.showToast(context, "下载失败，请重试");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then cancel is called on the shared updater for every dismissal, the
        // later button included.
        super.onDismiss(dialog);
        // 销毁
        ApkUpdater.getInstance().cancel();
    }

    // 按皮肤序号选择进度条样式
    private void setProgressStyle(int index) {
        Drawable drawable;
        // Skin indices 2, 3 and 4 each pick their own drawable; any other index, such as 0 or 1,
        // gets the default background.
        switch (index) {
            case 2:
                drawable = ContextCompat.getDrawable(context, R.drawable.haval_update_progress_background);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(context, R.drawable.wey_update_progress_background);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(context, R.drawable.ora_update_progress_background);
                break;
            default:
                drawable = ContextCompat.getDrawable(context, R.drawable.update_progress_background);
                break;
        }
        // Guards calls made before initView has bound the progress bar.
        if (progressBar != null) {
            progressBar.setProgressDrawable(drawable);
        }
    }
}
