package net.ralmevio.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.customization.study.dialog.StudyRemindDialog;
import net.belrivo.cjr.android.dialog.ClickListener;
import net.belrivo.cjr.android.dialog.CommonH5Dialog;
import net.belrivo.cjr.android.dialog.CommonIconDialog;
import net.belrivo.cjr.android.dialog.CommonTipDialog;
import net.belrivo.cjr.android.dialog.ConfirmListener;
import net.belrivo.cjr.android.dialog.FullScreenButtonDialog;
import net.belrivo.cjr.android.dialog.LiveSignDialog;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.dialog.ShareDialog;
import net.belrivo.cjr.android.dialog.SubmitListener;
import net.belrivo.cjr.android.login.PrivateTipsDialog;
import net.belrivo.cjr.android.medal.ChooseMedalDialog;
import net.belrivo.cjr.android.mine.dialog.EditApiDialog;
import net.belrivo.cjr.android.mine.dialog.MindMedalDialog;
import net.belrivo.cjr.android.project.ClassSignCancelDialog;
import net.belrivo.cjr.android.project.GalleryDialog;
import net.belrivo.cjr.android.project.UploadPhotoDialog;
import net.belrivo.cjr.android.response.bean.MineMedalItem;
import net.belrivo.cjr.android.response.bean.medal.MedalItemBean;

/**
 * Shows the app's dialogs. Each show* builds a new dialog and shows it on the given
 * FragmentManager through the dialog's own show(FragmentManager, tag), the tag being the dialog's
 * simple class name.
 */
public class DialogManager {

    private static volatile DialogManager instance;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tip with a cancel and a confirm button (CommonTipDialog): the listener gets 0 for cancel and
     * 1 for confirm. An empty cancel text hides the cancel button.
     *
     * @param showCloseButton whether the close icon shows
     */
    public void showCommonTipDialog(FragmentManager fragmentManager, boolean showCloseButton, String title,
                                    String cancelText, String confirmText, OnConfirmClickListener listener) {
        CommonTipDialog dialog = new CommonTipDialog(showCloseButton, title, cancelText, confirmText, listener);
        dialog.show(fragmentManager, CommonTipDialog.class.getSimpleName());
    }

    /**
     * The same tip without the close icon.
     */
    public void showSimpleTipDialog(FragmentManager fragmentManager, String title, String cancelText,
                                    String confirmText, OnConfirmClickListener listener) {
        showCommonTipDialog(fragmentManager, false, title, cancelText, confirmText, listener);
    }

    /**
     * Tip with an icon and one button (CommonIconDialog): the listener gets 1.
     */
    public void showCommonIconDialog(FragmentManager fragmentManager, int iconResId, String title, String content,
                                     String confirmText, OnConfirmClickListener listener) {
        CommonIconDialog dialog = new CommonIconDialog(iconResId, title, content, confirmText, listener);
        dialog.show(fragmentManager, CommonIconDialog.class.getSimpleName());
    }

    /**
     * Full-width text dialog with an optional confirm button (FullScreenButtonDialog): the
     * listener gets 0 for close and 1 for confirm.
     */
    public void showFullScreenButtonDialog(FragmentManager fragmentManager, boolean showConfirmButton, String title,
                                           String content, OnConfirmClickListener listener) {
        FullScreenButtonDialog dialog = new FullScreenButtonDialog(showConfirmButton, title, content, listener);
        dialog.show(fragmentManager, FullScreenButtonDialog.class.getSimpleName());
    }

    /**
     * Dialog showing a web page (CommonH5Dialog): the listener gets 0 for close and 1 for confirm.
     */
    public void showCommonH5Dialog(FragmentManager fragmentManager, boolean showCloseButton, String title, String url,
                                   String confirmText, OnConfirmClickListener listener) {
        CommonH5Dialog dialog = new CommonH5Dialog(showCloseButton, title, url, confirmText, listener);
        dialog.show(fragmentManager, CommonH5Dialog.class.getSimpleName());
    }

    /**
     * Share panel (ShareDialog). Its targets arrive as the listener's callbacks: onStart WeChat,
     * onLoading moments, onSuccess QQ, onFailure Weibo.
     */
    public void showShareDialog(FragmentManager fragmentManager, LoadStateListener listener) {
        ShareDialog dialog = new ShareDialog(listener);
        dialog.show(fragmentManager, ShareDialog.class.getSimpleName());
    }

    /**
     * The share panel for a caller that has only a Context: it shows on the context's activity,
     * and nothing shows when the context is not a FragmentActivity.
     */
    public void showShareMenu(Context context, LoadStateListener listener) {
        if (context instanceof FragmentActivity) {
            showShareDialog(((FragmentActivity) context).getSupportFragmentManager(), listener);
        }
    }

    /**
     * Camera / gallery chooser (GalleryDialog): the listener gets 2 for the camera and 1 for the
     * gallery; the camera row shows only when showCamera is true.
     */
    public void showGalleryDialog(FragmentManager fragmentManager, boolean showCamera, OnConfirmClickListener listener) {
        GalleryDialog dialog = new GalleryDialog(showCamera, listener);
        dialog.show(fragmentManager, GalleryDialog.class.getSimpleName());
    }

    /**
     * Bottom sheet with one "保存图片" row; tapping it closes the sheet and gives the listener 1.
     */
    public void showSavePictureDialog(Context context, OnConfirmClickListener listener) {
        new QMUIBottomSheet.BottomListSheetBuilder(context)
                .addItem("保存图片")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirmClick(1);
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Uploads the photos of a class, showing the progress (UploadPhotoDialog).
     */
    public void showUploadPhotoDialog(FragmentManager fragmentManager, String projectId, String classId, List<String> paths) {
        UploadPhotoDialog dialog = new UploadPhotoDialog(projectId, classId, paths);
        dialog.show(fragmentManager, UploadPhotoDialog.class.getSimpleName());
    }

    /**
     * Asks the reason for cancelling a class sign-up (ClassSignCancelDialog).
     */
    public void showClassSignCancelDialog(FragmentManager fragmentManager, SubmitListener listener) {
        ClassSignCancelDialog dialog = new ClassSignCancelDialog(listener);
        dialog.show(fragmentManager, ClassSignCancelDialog.class.getSimpleName());
    }

    /**
     * Lets the user pick the medal to wear (ChooseMedalDialog, which reads "medal_list" and
     * "medal_id" from its arguments).
     */
    public void showChooseMedalDialog(FragmentManager fragmentManager, List<MedalItemBean> medals, String wearMedalId) {
        ChooseMedalDialog dialog = new ChooseMedalDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("medal_list", medals == null ? null : new ArrayList<>(medals));
        args.putString("medal_id", wearMedalId);
        dialog.setArguments(args);
        dialog.show(fragmentManager, ChooseMedalDialog.class.getSimpleName());
    }

    /**
     * Announces a newly earned medal (MindMedalDialog).
     *
     * @return the dialog shown, so the caller can tell whether one is open
     */
    public MindMedalDialog showMindMedalDialog(FragmentManager fragmentManager, MineMedalItem medal, ClickListener listener) {
        MindMedalDialog dialog = new MindMedalDialog(medal, listener);
        dialog.show(fragmentManager, MindMedalDialog.class.getSimpleName());
        return dialog;
    }

    /**
     * Live sign-in with a countdown (LiveSignDialog).
     *
     * @param signCode the sign code
     * @param duration the time left, in seconds
     */
    public void showLiveSignDialog(FragmentManager fragmentManager, String signCode, String duration, ConfirmListener listener) {
        LiveSignDialog dialog = new LiveSignDialog(signCode, duration, listener);
        dialog.show(fragmentManager, LiveSignDialog.class.getSimpleName());
    }

    /**
     * Study reminder editor (StudyRemindDialog); all null for a new reminder.
     */
    public void showStudyRemindDialog(FragmentManager fragmentManager, String hour, String minute, String cycle, String remindId) {
        StudyRemindDialog dialog = StudyRemindDialog.loadCourseWithFilters(hour, minute, cycle, remindId);
        dialog.show(fragmentManager, StudyRemindDialog.class.getSimpleName());
    }

    /**
     * Privacy consent (PrivateTipsDialog).
     */
    public void showPrivateTipsDialog(FragmentManager fragmentManager) {
        PrivateTipsDialog dialog = new PrivateTipsDialog();
        dialog.show(fragmentManager, PrivateTipsDialog.class.getSimpleName());
    }

    /**
     * Switches the API environment (EditApiDialog, debug builds only).
     */
    public void showEditApiDialog(FragmentManager fragmentManager) {
        EditApiDialog dialog = new EditApiDialog();
        dialog.show(fragmentManager, EditApiDialog.class.getSimpleName());
    }
}
