/*
 * Bottom-anchored, full-screen share sheet with a transparent theme for landscape screens.
 * initView checks whether the WeChat, QQ and Weibo apps are installed and shows only the matching
 * buttons, or a tip when none is installed. Each button then calls a different LoadStateListener
 * callback and dismisses the dialog. The caller tells which target was chosen by which callback
 * fires.
 */
package net.belrivo.cjr.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WeiboApiHelper;
import net.belrivo.cjr.android.wxapi.WxShareUtils;

/**
 * 说明：横屏的分享弹窗
 */
public class LandscapeShareDialog extends BaseDialog {
    /**
     * May be null, in which case a tap only dismisses the dialog.
     */
    private LoadStateListener shareListener;

    public LandscapeShareDialog(LoadStateListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void initView(View view) {
        TextView mWechat = view.findViewById(R.id.btn_wechat);
        TextView mMoments = view.findViewById(R.id.btn_moments);
        TextView mQq = view.findViewById(R.id.btn_qq);
        TextView mWeiBo = view.findViewById(R.id.btn_wei_bo);
        Group group = view.findViewById(R.id.group_share);
        TextView tvTips = view.findViewById(R.id.tv_share_tips);
        // Each install check uses a different helper, and these run every time the view is built.
        boolean isInstalledWx = WxShareUtils.getApi(context.getApplicationContext()).isWXAppInstalled();
        boolean isInstalledQq = QQShareHelper.isInstalled(context.getApplicationContext());
        boolean isInstalledWb = WeiboApiHelper.createWeiboApi(context).isWBAppInstalled();
        // With nothing installed, all share controls are made INVISIBLE rather than GONE, so they
        // keep their space and the tip appears in a stable layout.
        if (!(isInstalledWx || isInstalledQq || isInstalledWb)) {
            group.setVisibility(View.INVISIBLE);
            mQq.setVisibility(View.INVISIBLE);
            mWeiBo.setVisibility(View.INVISIBLE);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.INVISIBLE);
            if (isInstalledWx) {
                // The Group's visibility is applied to the views it references in the layout.
                group.setVisibility(View.VISIBLE);
            } else {
                group.setVisibility(View.GONE);
            }
            if (isInstalledQq) {
                mQq.setVisibility(View.VISIBLE);
            } else {
                mQq.setVisibility(View.GONE);
            }

            if (isInstalledWb) {
                mWeiBo.setVisibility(View.VISIBLE);
            } else {
                mWeiBo.setVisibility(View.GONE);
            }
        }

        // Listeners are attached even to hidden buttons. Hidden views receive no taps, so this is
        // harmless.
        mWechat.setOnClickListener(this::onWechatClick);
        mMoments.setOnClickListener(this::onMomentsClick);
        mQq.setOnClickListener(this::onQqClick);
        mWeiBo.setOnClickListener(this::onWeiboClick);
    }

    /**
     * WeChat tap → onStart.
     */
    private void onWechatClick(View view) {
        if (shareListener != null) {
            shareListener.onStart();
        }
        dismiss();
    }

    /**
     * Moments tap → onLoading.
     */
    private void onMomentsClick(View view) {
        if (shareListener != null) {
            shareListener.onLoading();
        }
        dismiss();
    }

    /**
     * QQ tap → onSuccess.
     */
    private void onQqClick(View view) {
        if (shareListener != null) {
            shareListener.onSuccess();
        }
        dismiss();
    }

    /**
     * Weibo tap → onFailure. Callers must decode these four callbacks as share targets, not as
     * load states.
     */
    private void onWeiboClick(View view) {
        if (shareListener != null) {
            shareListener.onFailure();
        }
        dismiss();
    }

    @Override
    public int getTheme() {
        return themeTransparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_landscape_share;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelableOnTouch() {
        // Returns true, which differs from the centred dialogs in this package. ShareDialog
        // returns the same.
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
