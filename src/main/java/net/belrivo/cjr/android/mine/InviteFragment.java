/*
 * Shows the invite-friends page. On creation it sizes the header and panels from the screen size,
 * hides share buttons whose apps are absent, shows zero stats and asks the presenter for invite
 * data. When the presenter calls showInviteHome, the share title, text, image URL, share URL and
 * rule URL are stored in fields. Each click in onViewClicked reads those fields, so a share tapped
 * before data arrives, or with blank data, only shows a failure toast. WeChat sharing first loads
 * the share image off the main thread and keeps the subscription in requestDisposable so onDestroy
 * can drop it.
 */
package net.belrivo.cjr.android.mine;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.mine.presenter.InviteHomePresenterImpl;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.InviteHomeData;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.belrivo.cjr.android.share.WeiboApiHelper;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.wxapi.WxShareUtils;

public class InviteFragment extends IBaseFragment<MinePresenterContract.InviteHomePresenter> implements MinePresenterContract.InviteHomeView {

    @BindView(R.id.text_title_other)
    TextView mBtnRule;
    @BindView(R.id.text_title_name)
    TextView mTitle;
    @BindView(R.id.tv_invite_num)
    TextView mTvInviteNum;
    @BindView(R.id.tv_invite_reward)
    TextView mTvInviteReward;
    @BindView(R.id.btn_invite_friend)
    TextView mBtnInviteFriend;
    @BindView(R.id.btn_invite_moment)
    TextView mBtnInviteMoment;
    @BindView(R.id.btn_invite_qq)
    TextView mBtnInviteQq;
    @BindView(R.id.btn_invite_wei_bo)
    TextView mBtnInviteWeiBo;
    @BindView(R.id.cl_bottom)
    ConstraintLayout mClBottom;
    @BindView(R.id.cl_how_invite)
    ConstraintLayout mClHow;
    @BindView(R.id.cl_invite_record)
    ConstraintLayout mClInvite;
    @BindView(R.id.iv_header)
    ImageView mHeaderView;
    /**
     * URL handed to the rule dialog; it stays null until showInviteHome stores it.
     */
    private String ruleUrl;
    /**
     * 分享图标
     */
    private String shareImageUrl;
    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享内容
     */
    private String shareContent;
    /**
     * 分享地址
     */
    private String shareUrl;
    /**
     * Set in initView; copyShareUrl does nothing while this is still null.
     */
    private ClipboardManager clipboardManager;

    /**
     * Subscription of the latest WeChat image load; each share replaces it, and onDestroy disposes
     * whichever one is current.
     */
    private Disposable requestDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    /**
     * Order matters here: resizeHeaderAndBottom runs first, and the explicit sizing further down
     * sets mClBottom's height again, so the later assignment is the one that holds.
     */
    @Override
    protected void initView(View view) {
        mTitle.setText("邀请好友");
        mBtnRule.setText("邀请规则");
        resizeHeaderAndBottom();
        updateShareButtons();
        // Shows zeros until the presenter delivers real stats through showInviteHome.
        updateInviteStats("0", "0");
        // Must be set before any copy click can work; copyShareUrl returns quietly while it is
        // null.
        clipboardManager = (ClipboardManager) getBaseActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The result arrives later through showInviteHome; nothing here waits for it.
        presenter.loadInviteHome();
        ConstraintLayout.LayoutParams params0 = (ConstraintLayout.LayoutParams) mClBottom.getLayoutParams();
        params0.width = ScreenUtils2.getScreenWidth(getBaseActivity());
        // Height is the screen height divided by 2.17, truncated: a 1920 px screen gives 884 px,
        // replacing the 0.46 share that resizeHeaderAndBottom set.
        params0.height = (int) (((double) ScreenUtils2.getScreenHeight(getBaseActivity())) / 2.17);
        mClBottom.setLayoutParams(params0);
        // Both cards get the screen width less 30 dp; on a 1080 px screen where 30 dp is 90 px,
        // that is 990 px.
        int width = (int) (ScreenUtils2.getScreenWidth(getBaseActivity()) - ScreenUtils2.dpToPx(30.0F));
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) mClHow.getLayoutParams();
        params1.width = width;
        // For a 1920 px screen, 1920 / 6.18 gives 310 px here, and 1920 / 8.13 gives 236 px for
        // the record card below.
        params1.height = (int) (((double) ScreenUtils2.getScreenHeight(getBaseActivity())) / 6.18);
        mClHow.setLayoutParams(params1);
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mClInvite.getLayoutParams();
        params2.width = width;
        params2.height = (int) (((double) ScreenUtils2.getScreenHeight(getBaseActivity())) / 8.13);
        mClInvite.setLayoutParams(params2);

    }

    /**
     * 重新布局
     */
    private void resizeHeaderAndBottom() {
        // Heights are shares of the screen minus the status bar: with a 1920 px screen and a 60 px
        // bar, contentHeight is 1860, the header gets 558 px and the bottom panel 855 px.
        int contentHeight = ScreenUtils2.getScreenHeight(getBaseActivity())
                - ScreenUtils2.getStatusBarHeight(getBaseActivity());

        // 重设头部高度
        if (mHeaderView != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHeaderView
                    .getLayoutParams();
            layoutParams.height = (int) (contentHeight * 0.30);
            mHeaderView.setLayoutParams(layoutParams);
            // FIT_XY stretches the image to the new height without keeping its aspect ratio.
            mHeaderView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (mClBottom != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClBottom
                    .getLayoutParams();
            layoutParams.height = (int) (contentHeight * 0.46);
            mClBottom.setLayoutParams(layoutParams);
        }
    }

    /**
     * Visibility follows which apps are installed when the view is created and is not checked
     * again later; the two WeChat buttons share one check.
     */
    private void updateShareButtons() {
        boolean isWxInstalled = WxShareUtils.getApi(getBaseActivity().getApplicationContext())
                .isWXAppInstalled();
        boolean isQQInstalled = QQShareHelper.isInstalled(getBaseActivity().getApplicationContext());
        boolean isWeiBoInstalled = WeiboApiHelper.createWeiboApi(getBaseActivity()).isWBAppInstalled();

        if (isWxInstalled) {
            mBtnInviteFriend.setVisibility(View.VISIBLE);
            mBtnInviteMoment.setVisibility(View.VISIBLE);
        } else {
            mBtnInviteFriend.setVisibility(View.GONE);
            mBtnInviteMoment.setVisibility(View.GONE);
        }

        mBtnInviteQq.setVisibility(isQQInstalled ? View.VISIBLE : View.GONE);
        mBtnInviteWeiBo.setVisibility(isWeiBoInstalled ? View.VISIBLE : View.GONE);
    }

    /**
     * inviteNum goes through the str_invite_num format string. inviteReward is shown as given only
     * when it parses to a number above zero, so "12" shows 12 while "0" or "-3" shows 0.
     */
    private void updateInviteStats(String inviteNum, String inviteReward) {
        mTvInviteNum.setText(String.format(getString(R.string.str_invite_num), inviteNum));

        if (StringUtils.safeParseInt(inviteReward) > 0) {
            mTvInviteReward.setText(inviteReward);
        } else {
            mTvInviteReward.setText("0");
        }
    }

    @Override
    protected void loadData() {
    }

    /**
     * Disposing the pending image load stops its result from reaching the share call after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    /**
     * The argument is ignored; the fragment builds its own presenter bound to itself.
     */
    @Override
    public void setPresenter(MinePresenterContract.InviteHomePresenter presenter) {
        this.presenter = new InviteHomePresenterImpl(this);
    }

    /**
     * Every listed id routes here: back closes the host, the rule link opens a dialog with
     * ruleUrl, and the record button opens InviteListFragment.
     */
    @OnClick({R.id.text_title_other, R.id.text_title_back, R.id.btn_invite_record, R.id.btn_invite_copy,
            R.id.btn_invite_friend, R.id.btn_invite_moment, R.id.btn_invite_qq,
            R.id.btn_invite_wei_bo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_title_back:
                exitHost();
                break;
            case R.id.text_title_other:
                DialogManager.getInstance().showCommonH5Dialog(getFragmentManager(), true,
                        "邀请规则", ruleUrl, "",
                        InviteFragment::onRuleDialogResult);
                break;
            case R.id.btn_invite_record:
                NavigationUtils.openFragment(getBaseActivity(), InviteListFragment.class.getName());
                break;
            case R.id.btn_invite_copy:
                copyShareUrl();
                break;
            case R.id.btn_invite_friend:// 微信好友
                // WeChat friend and moment shares require all four share fields; an empty or null
                // one gives the failure toast instead of a share.
                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent) ||
                        TextUtils.isEmpty(shareImageUrl) || TextUtils.isEmpty(shareUrl)) {
                    showToast("分享失败");
                } else {
                    // The final true marks this as the friend branch; the moment branch below
                    // passes false as isShareToFriend.
                    shareWebWithImage(shareImageUrl, shareTitle, shareContent, shareUrl, true);
                }
                break;
            case R.id.btn_invite_moment:// 朋友圈
                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent) ||
                        TextUtils.isEmpty(shareImageUrl) || TextUtils.isEmpty(shareUrl)) {
                    showToast("分享失败");
                } else {
                    shareWebWithImage(shareImageUrl, shareTitle, shareContent, shareUrl, false);
                }
                break;
            case R.id.btn_invite_qq:
                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent) ||
                        TextUtils.isEmpty(shareImageUrl) || TextUtils.isEmpty(shareUrl)) {
                    showToast("分享失败");
                } else {
                    QQShareHelper.shareToQQ(getBaseActivity(), "share_type_default",
                            shareUrl, shareImageUrl, shareTitle, shareContent, null, null);
                }
                break;
            case R.id.btn_invite_wei_bo:
                // Weibo needs only the title and URL, which are passed as extras to
                // WBShareActivity; content and image are not sent.
                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareUrl)) {
                    showToast("分享失败");
                } else {
                    Intent intent = new Intent(getBaseActivity(), WBShareActivity.class);
                    intent.putExtra("share_type", "share_type_url");
                    intent.putExtra("share_title", shareTitle);
                    intent.putExtra("share_url", shareUrl);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The parameters shadow the fields of the same names, so the share uses the values read at
     * click time even if showInviteHome replaces the fields before the image arrives.
     */
    private void shareWebWithImage(String imageUrl, String shareTitle, String shareContent,
                                   String shareUrl, boolean isShareToFriend) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Glide's submit(...).get() blocks until a 150 by 150 bitmap is ready, which is
                // why this runs on the io scheduler; a failed load throws and reaches onError.
                Bitmap bitmap = Glide.with(getBaseActivity())
                        .asBitmap()
                        .load(imageUrl)
                        .submit(150, 150)
                        .get();
                emitter.onNext(bitmap);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        shareWithImage(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed image load still shares, with a null bitmap passed alongside
                        // the R.mipmap.icon_share_file resource.
                        shareWithImage(null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void shareWithImage(Bitmap bitmap) {
                        WxShareUtils.share(getBaseActivity(), shareTitle, shareContent,
                                "share_type_web", shareUrl, null, bitmap,
                                R.mipmap.icon_share_file, null, null,
                                isShareToFriend);
                    }
                });
    }

    /**
     * Copies the share URL as plain text; with no clipboard or no URL yet, it returns without a
     * toast.
     */
    private void copyShareUrl() {
        if (clipboardManager == null || TextUtils.isEmpty(shareUrl)) {
            return;
        }

        ClipData clipData = ClipData.newPlainText("text", shareUrl);
        clipboardManager.setPrimaryClip(clipData);
        showToast("复制成功");
    }

    private static void onRuleDialogResult(int result) {
    }

    @Override
    public void showInviteHome(InviteHomeData data) {
        // A null response leaves the fields and the zero stats as they were.
        if (data == null) {
            return;
        }

        // Fields may be set to null or empty here; the click handlers check them before sharing.
        this.shareTitle = data.mTitle;
        this.shareContent = data.mContent;
        this.shareImageUrl = data.mImageUrl;
        String inviteNum = data.mInviteNum;
        String inviteReward = data.mInviteReward;
        this.shareUrl = data.mShareUrl;
        this.ruleUrl = data.mRuleUrl;
        // Only the stats are redrawn; the share buttons and the rule dialog pick up the new fields
        // on their next click.
        updateInviteStats(inviteNum, inviteReward);
    }
}
