/*
 * Binds a multi-type recycler list of live-course home items. Type 5 rows show one live entry with
 * its title, online count and a rounded cover. Type 6 rows only resize a container. Both branches
 * size views from the screen width minus 42 dp, scaled against a 331-unit design width, so the
 * pictures keep their design ratio on any screen. convert hands each item to bindRecommendItem,
 * which picks the branch by item type and passes the item's live bean down only for type 5.
 */
package net.belrivo.cjr.android.live.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.live.item.LiveHomeItem;
import net.belrivo.cjr.android.response.bean.live.LiveItemBean;
import net.ralmevio.android.utils.ScreenUtils2;

/**
 * 直播课程
 */
public class LiveRecommendAdapter extends BaseMultiItemQuickAdapter<LiveHomeItem,BaseViewHolder> {

    /**
     * Types 5 and 6 must match what LiveHomeItem.getItemType returns, since these two calls are
     * the only layout mappings this adapter registers.
     */
    public LiveRecommendAdapter(List<LiveHomeItem> data) {
        super(data);
        addItemType(5, R.layout.item_live_recommend);
        addItemType(6, R.layout.layout_live_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveHomeItem item) {
        bindRecommendItem(helper,item);
    }

    //绑定直播推荐
    protected void bindRecommendItem(BaseViewHolder helper,LiveHomeItem item){
        // A null item is skipped, so the row keeps whatever it showed before.
        if(item == null)
            return;
        int itemType = item.getItemType();
        LiveItemBean liveItem = item.getLiveItem();
        if(itemType == 5){
            bindLiveItem(helper,liveItem);
        }else if(itemType == 6){
            ConstraintLayout layout = helper.getView(R.id.cl_live_more);
            int width = (int) (ScreenUtils2.getScreenWidth(getContext())-ScreenUtils2.dpToPx(42.0F));
            //根据原始图片尺寸，计算目标宽度动态生成高度
            int height = 88*width/331;
            // Example: a 1080 px screen at 3x density gives width 1080-126=954, height
            // 88*954/331=253 and imageWidth 52*954/331=149, with integer division truncating;
            // multiplying before dividing keeps the precision.
            int imageWidth = 52*width/331;
            // A new LayoutParams object replaces the container's existing one, so constraints from
            // the layout XML are not carried over; only the size and the 14 dp start and end
            // margins apply.
            ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(imageWidth,height);
            imageParams.setMarginStart((int) ScreenUtils2.dpToPx(14.0F));
            imageParams.setMarginEnd((int) ScreenUtils2.dpToPx(14.0F));
            layout.setLayoutParams(imageParams);
        }
    }

    //直播项
    private void bindLiveItem(BaseViewHolder helper,LiveItemBean liveItem){
        if(liveItem == null)
            return;
        helper.setText(R.id.txt_live_play_num,String.format(getContext().getString(R.string.str_live_online_num),liveItem.onlineNum));
        helper.setText(R.id.txt_live_title,liveItem.liveTitle);
        //根据原始图片尺寸，计算目标宽度动态生成高度
        ImageView imageView = helper.getView(R.id.img_live_recommend_cover);
        // With the same 954 px width, imageWidth is 954*156/331=449 and height is 449*88/156=253,
        // so the cover keeps roughly a 156:88 ratio.
        int width = (int) (ScreenUtils2.getScreenWidth(getContext())-ScreenUtils2.dpToPx(42.0F));
        int imageWidth = width*156/331;
        int height = imageWidth*88/156;
        // The cover's own params object is changed in place, which keeps its layout constraints;
        // only width and height are overwritten.
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.width = imageWidth;
        imageParams.height = height;
        // Loads imgUrl into the cover with a corner value of 4, showing the small course
        // placeholder drawable while it loads.
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_small_holder,liveItem.imgUrl,4,imageView);
    }
}
