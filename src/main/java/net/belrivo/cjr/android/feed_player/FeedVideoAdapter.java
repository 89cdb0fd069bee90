/*
 * Binds each CourseItemBean to a feed row. The play URL goes through the shared
 * HttpProxyCacheServer and is set on the row's CustomVideoPlayer as a looping source. The cover
 * image is sized to the screen width and the item's aspect ratio. The row whose layout position
 * equals currentPosition starts playing as soon as it is bound, and FeedPlayerFragment sets that
 * position to the start item before adding data.
 */
package net.belrivo.cjr.android.feed_player;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.jzvd.JZDataSource;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.danikula.videocache.HttpProxyCacheServer;

import net.belrivo.cjr.android.MyApplicationLike;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.JZMediaExo;

/**
 * 视频列表
 */
public class FeedVideoAdapter extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> implements LoadMoreModule {
    private int currentPosition = 0;

    public FeedVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseItemBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,
                            CourseItemBean item) {
        if (helper == null || item == null) return;
        String cover = item.cover;
        String playUrl = item.playUrl;
        String width = item.width;
        String height = item.height;
        CustomVideoPlayer videoView = helper.getView(R.id.video_view);
        ImageView imageView = videoView.thumbImageView;
        if (!TextUtils.isEmpty(playUrl)) {
            // With an empty URL, setUp is skipped and the player keeps whatever source it had.
            HttpProxyCacheServer proxy = MyApplicationLike.getProxy(getContext());
            //加入缓存
            String proxyUrl = proxy.getProxyUrl(playUrl);
            // Playback uses the proxy URL, so the cache server serves the stream.
            JZDataSource source = new JZDataSource(proxyUrl);
            // Flag looping on the data source is set to true for every feed item.
            source.looping = true;
            videoView.setUp(source, 0, JZMediaExo.class);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = ScreenUtils2.getScreenWidth(getContext());
        if (StringUtils.safeParseInt(height) > 0 && StringUtils.safeParseInt(width) > 0) {
            // Height is the screen width times height divided by width, in integer maths. Example:
            // a 1080 screen and a 720×1280 item give 1080 × 1280 / 720 = 1920. Sizes that do not
            // parse above zero fall back to 16:9 portrait, so 1080 gives 1920.
            int newHeight = ScreenUtils2.getScreenWidth(getContext()) * StringUtils.safeParseInt(height) / StringUtils.safeParseInt(width);
            params.height = newHeight;
        } else {
            params.height = ScreenUtils2.getScreenWidth(getContext()) * 16 / 9;
        }
        imageView.setLayoutParams(params);
        GlideUtils.loadCenterCrop(getContext(), cover, videoView.thumbImageView);
        // Layout position counts the header, so currentPosition must include it; the check runs on
        // every bind of that position.
        if (helper.getLayoutPosition() == currentPosition) {
            videoView.startVideo();
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
