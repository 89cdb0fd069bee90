/*
 * Binds the live home list by the item's integer type: a rotating banner, section titles, live-now
 * cards, upcoming-session cards with a subscribe button, playback cards and an empty-state
 * message. Counts arrive as strings; each is parsed and shown formatted only when it is above
 * zero, and as "--" otherwise. The adapter keeps the last bound banner view so the hosting screen
 * can stop and restart its auto-scroll through pauseRoll and continueRoll, which do nothing until
 * a banner row has been bound.
 */
package net.belrivo.cjr.android.live.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.utils.GlideUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.customization.home.adapter.HomeBannerHolder;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.android.live.item.LiveSectionItem;
import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.live.LiveItemBean;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.StringUtils;

public class LiveListAdapter extends BaseMultiItemQuickAdapter<LiveSectionItem, BaseViewHolder> {

    /**
     * Assigned on each bind of a non-empty banner row and never cleared, so it refers to the most
     * recently bound banner view.
     */
    private ConvenientBanner<BannerItem> banner;

    public LiveListAdapter(List data) {
        super(data);
        addItemType(5, R.layout.item_live_home_banner);
        addItemType(1, R.layout.item_class_title);
        addItemType(3, R.layout.item_list_live);
        addItemType(2, R.layout.item_live_notice);
        addItemType(4, R.layout.item_live_playback);
        addItemType(6, R.layout.item_empty_layout);

        // Only registers the subscribe button for child clicks; the click reaches whatever
        // child-click listener the owner sets on this adapter, together with the row position.
        addChildClickViewIds(R.id.btn_class_subscribe_status);//预约Id
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSectionItem item) {
        convertByType(helper, item);
    }

    protected void convertByType(BaseViewHolder helper, LiveSectionItem liveItem) {
        if (liveItem == null) return;
        int type = liveItem.getItemType();
        LiveItemBean bean = liveItem.getLiveItem();
        String title = liveItem.getTitle();
        // These numbers must match the types registered in the constructor; any other type binds
        // nothing.
        switch (type) {
            case 5:
                setupBanner(helper, liveItem.getBanners());
                break;

            case 1:
                helper.setText(R.id.txt_class_title, title);
                break;

            case 3:
                showLiveItem(helper, bean);
                break;

            case 2:
                showSubscribeItem(helper, bean);
                break;

            case 4:
                showPlaybackItem(helper, bean);
                break;

            case 6:
                showEmptyText(helper, title);
                break;
        }
    }

    private void showEmptyText(BaseViewHolder helper, String title) {
        TextView txtEmpty = helper.getView(R.id.tv_empty_text);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) txtEmpty.getLayoutParams();
        // Pushes the empty message 74dp down; the cast requires the view's parent to be a
        // ConstraintLayout.
        lp.setMargins(0, ScreenUtils.dip2px(getContext(), 74), 0, 0);
        txtEmpty.setLayoutParams(lp);
        txtEmpty.setText(title);
    }

    private void showLiveItem(BaseViewHolder helper, LiveItemBean bean) {
        if (helper == null || bean == null) return;
        ImageView imgCover = helper.getView(R.id.img_class_cover);
        ImageView imgAnime = helper.getView(R.id.iv_live_anim);
        ((AnimationDrawable) imgAnime.getBackground()).start();
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, bean.imgUrl, 5, imgCover);
        helper.setText(R.id.txt_class_title, bean.liveTitle);
        // A count that does not parse above zero shows "--"; a positive count is passed to
        // formatWanCount as the original string, not the parsed int.
        int onlineNum = StringUtils.safeParseInt(bean.onlineNum);
        String strNum = "--";
        if (onlineNum > 0) {
            strNum = StringUtils.formatWanCount(bean.onlineNum);
        }
        String subNum = String.format(getContext().getString(R.string.str_live_online_num), strNum);
        helper.setText(R.id.txt_class_subscribe_num, subNum);
    }

    private void showSubscribeItem(BaseViewHolder helper, LiveItemBean bean) {
        if (helper == null || bean == null) return;
        ImageView imgCover = helper.getView(R.id.img_class_cover);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, bean.imgUrl, 5, imgCover);
        helper.setText(R.id.txt_class_title, bean.liveTitle);
        int subscribeNum = StringUtils.safeParseInt(bean.subscribeNum);
        String strNum = "--";
        if (subscribeNum > 0) {
            strNum = StringUtils.formatWanCount(bean.subscribeNum);
        }
        String subNum = String.format(getContext().getString(R.string.str_class_subscribe_num), strNum);
        helper.setText(R.id.txt_class_subscribe_num, subNum);
        String status = "";
        // Only the exact string "0" counts as not subscribed; null, "1" or any other value shows
        // the subscribed label and the grey background.
        if (TextUtils.equals(bean.isSubscribe, "0")) {
            status = "预约";
        } else {
            status = "已预约";
        }
        helper.setText(R.id.btn_class_subscribe_status, status);
        helper.setText(R.id.tv_start_time, bean.startTime);
        if (TextUtils.equals(bean.isSubscribe, "0")) {
            TextView btnSubStatus = helper.getView(R.id.btn_class_subscribe_status);
            // The skin value builder is acquired, applied and then released, so the button
            // background follows the current QMUI skin attribute.
            QMUISkinValueBuilder qmuiColor = QMUISkinValueBuilder.acquire();
            qmuiColor.background(R.attr.app_skin_common_button_bg);
            QMUISkinHelper.setSkinValue(btnSubStatus, qmuiColor);
            qmuiColor.release();
        } else {
            // The subscribed state uses a fixed drawable instead; rows are recycled, so each
            // branch sets the background to keep one state's look from carrying over to the other.
            helper.setBackgroundResource(R.id.btn_class_subscribe_status, R.drawable.gray_shape_27);
        }
    }

    private void showPlaybackItem(BaseViewHolder helper, LiveItemBean bean) {
        if (helper == null || bean == null) return;
        ImageView imgCover = helper.getView(R.id.img_class_cover);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, bean.imgUrl, 5, imgCover);
        helper.setText(R.id.txt_playback_duration, bean.duration);
        helper.setText(R.id.txt_class_title, bean.liveTitle);
        int playNum = StringUtils.safeParseInt(bean.playNum);
        String playNumStr = "--";
        if (playNum > 0) {
            playNumStr = StringUtils.formatWanCount(bean.playNum);
        }
        helper.setText(R.id.txt_class_play_num, playNumStr);
        int chatNum = StringUtils.safeParseInt(bean.chatNum);
        String chatNumStr = "--";
        if (chatNum > 0) {
            chatNumStr = StringUtils.formatWanCount(bean.chatNum);
        }
        helper.setText(R.id.txt_live_chat_num, chatNumStr);
        helper.setText(R.id.txt_class_play_time, bean.startTime);
    }

    private void setupBanner(BaseViewHolder helper, List<BannerItem> banners) {
        // An empty or missing list returns before banner is assigned, so pauseRoll and
        // continueRoll keep acting on any earlier banner.
        if (helper == null || banners == null || banners.size() <= 0) return;
        banner = helper.getView(R.id.live_banner);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return createBannerHolder(itemView);
            }

            public HomeBannerHolder createBannerHolder(View itemView) {
                return new HomeBannerHolder(getContext(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, banners).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The bounds check keeps a position past the end of the captured list from being
                // read.
                if (pos < banners.size()) {
                    BannerItem item = banners.get(pos);
                    if (item != null && !TextUtils.isEmpty(item.scheme)) {
                        // The scheme is opened only from the afterLogin callback passed to
                        // requireLogin, never directly on click.
                        LoginUtils.requireLogin(getContext(), new LoginUtils.OnLoginListener() {
                            @Override
                            public void afterLogin() {
                                SchemeRouter.route(getContext(), item.scheme);
                            }
                        });
                    }
                }
            }
        });
        // Looping, visible indicators and auto-turning apply only when there are two or more
        // pages; a single page gets the null indicator drawables and looping switched off.
        if (banners.size() > 1) {
            banner.setPageIndicator(new int[]{R.drawable.drawable_page_indicator, R.drawable.drawable_page_indicator_focused});
            // Checking isTurning first avoids restarting the turn timer when the same banner row
            // is bound again.
            if (!banner.isTurning()) {
                banner.startTurning();
            }
        } else {
            banner.setPageIndicator(new int[]{R.drawable.drawable_page_indicator_null, R.drawable.drawable_page_indicator_focused_null})
                    .setCanLoop(false);
        }
    }

    /*---------外部生命周期管理--------------*/
    public void pauseRoll() {
        // Both lifecycle methods are no-ops until a banner row has been bound, and each checks the
        // turning state so repeated calls do nothing.
        if (banner != null && banner.isTurning()) {
            banner.stopTurning();
        }
    }

    public void continueRoll() {
        if (banner != null && !banner.isTurning()) {
            banner.startTurning();
        }
    }
}
