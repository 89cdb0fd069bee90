/*
 * Bottom-anchored, full-screen share sheet in the default theme. It shows WeChat friend, Moments,
 * QQ and Weibo buttons depending on which apps are installed, or a tip when none is installed.
 * Each share button calls a different LoadStateListener callback and then dismisses. The cancel
 * text only dismisses. Apart from the cancel button, theme and layout, the logic matches
 * LandscapeShareDialog.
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
 * 说明：分享弹窗
 **/
public class ShareDialog extends BaseDialog {

    private LoadStateListener shareListener;

    public ShareDialog(LoadStateListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void initView(View view) {
        TextView mWechat = view.findViewById(R.id.btn_friend);
        TextView mMoments = view.findViewById(R.id.btn_moments);
        TextView mQq = view.findViewById(R.id.btn_qq);
        TextView mWeiBo = view.findViewById(R.id.btn_wei_bo);
        Group group = view.findViewById(R.id.group_share);
        TextView tvTips = view.findViewById(R.id.tv_share_tips);
        boolean isInstalledWx = WxShareUtils.getApi(context.getApplicationContext()).isWXAppInstalled();
        boolean isInstalledQq = QQShareHelper.isInstalled(context.getApplicationContext());
        boolean isInstalledWb = WeiboApiHelper.createWeiboApi(context).isWBAppInstalled();
        // When no target app is installed, the share controls go INVISIBLE so the layout keeps its
        // size while the tip shows.
        if (!(isInstalledWx || isInstalledQq || isInstalledWb)) {
            group.setVisibility(View.INVISIBLE);
            mQq.setVisibility(View.INVISIBLE);
            mWeiBo.setVisibility(View.INVISIBLE);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.INVISIBLE);
            if (isInstalledWx) {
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

        mWechat.setOnClickListener(this::onFriendClick);
        mMoments.setOnClickListener(this::onMomentsClick);
        mQq.setOnClickListener(this::onQqClick);
        mWeiBo.setOnClickListener(this::onWeiboClick);
        // The cancel button has no listener callback, so callers are not told when the user closes
        // without sharing.
        view.findViewById(R.id.tv_dialog_share_cancel).setOnClickListener(this::onCloseClick);
    }

    /**
     * Friend tap → onStart.
     */
    private void onFriendClick(View view) {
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
     * Weibo tap → onFailure. The callbacks identify the chosen target rather than a load result.
     */
    private void onWeiboClick(View view) {
        if (shareListener != null) {
            shareListener.onFailure();
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public int getTheme() {
        return themeDefault;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelableOnTouch() {
        // Returns true, matching LandscapeShareDialog. Both share sheets return true for full
        // screen as well.
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
