/*
 * Binds each entry of a single-layout list of lives in progress: cover image, online count, title
 * and start time, all taken from a LiveItemBean. The caller supplies the row layout, which must
 * contain the four view ids that bindLiveItem looks up.
 */
package net.belrivo.cjr.android.live.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.live.LiveItemBean;

/**
 * 正在直播
 */
public class LivingListAdapter extends BaseQuickAdapter<LiveItemBean,BaseViewHolder> {

    /**
     * layoutResId is the row layout inflated for every item.
     */
    public LivingListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveItemBean item) {
        bindLiveItem(helper,item);
    }

    //直播项
    protected void bindLiveItem(BaseViewHolder helper,LiveItemBean item){
        // A null bean is skipped, so the row keeps its previous bindings.
        if(item == null)
            return;
        ImageView imageView = helper.getView(R.id.img_live_cover);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_small_holder, item.imgUrl, 4, imageView);
        // The online count is formatted into a string resource template, which needs a placeholder
        // that matches the type of onlineNum.
        helper.setText(R.id.txt_online_num,String.format(getContext().getString(R.string.str_live_online_num),item.onlineNum));
        helper.setText(R.id.txt_live_title,item.liveTitle);
        helper.setText(R.id.txt_live_time,item.startTime);
    }
}
