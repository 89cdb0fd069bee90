/*
 * Binds the favorites list, where type 0 rows are courses and type 1 rows are library files, each
 * with its own layout. Every row shares a swipe-to-delete root and a check selector. Their state
 * depends on the adapter-wide editMode and on the item's checked flag. The item type then decides
 * which fields fill the row.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.SwipeMenuLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.mine.common.CollectEntity;
import net.belrivo.cjr.android.response.bean.CollectData;
import net.ralmevio.android.utils.NumberUtils;

public class CollectListAdapter extends BaseMultiItemQuickAdapter<CollectEntity, BaseViewHolder> {

    //是否是编辑模式
    private boolean editMode = false;

    //是否已全选
    private boolean allSelected = false;


    public CollectListAdapter(List<CollectEntity> data) {
        super(data);
        addItemType(0, R.layout.item_collect_layout);
        addItemType(1, R.layout.item_collect_lib_layout);
        // Delete and content taps are registered as child clicks, so the hosting screen handles
        // them.
        addChildClickViewIds(R.id.fl_delete, R.id.cl_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectEntity item) {
        bindCollect(helper, item);
    }

    /**
     * 设置编辑模式
     *
     * @param yes 是否进入编辑模式
     */
    public void setEditMode(boolean yes) {
        editMode = yes;
        // notifyDataSetChanged rebinds every row, so the swipe lock and the selector visibility
        // switch for all rows at once.
        notifyDataSetChanged();
    }

    protected void bindCollect(BaseViewHolder helper, CollectEntity item) {
        if (item != null) {
            int itemType = item.getItemType();
            CollectData.CollectItemBean collectItem = item.getCollectItem();
            if (collectItem != null) {
                SwipeMenuLayout itemRoot = helper.getView(R.id.sl_collect_root);
                ImageView imgSelector = helper.getView(R.id.cb_selector);
                // In edit mode swiping is turned off and the selector is shown; outside it the
                // selector is GONE and rows can swipe open.
                itemRoot.setSwipeEnable(!editMode);
                imgSelector.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // The check icon is set on every bind, in edit mode or not, so a reused holder
                // never shows another row's state.
                imgSelector.setImageResource(collectItem.isChecked() ? R.drawable.icon_checked : R.drawable.icon_un_checked);
                if (itemType == 0) {
                    String cover = collectItem.getCover_img_url();
                    String title = collectItem.getName();
                    String collectTime = collectItem.getCollect_time();
                    helper.setText(R.id.tv_collect_title, title);
                    helper.setText(R.id.tv_collect_time, collectTime);
                    ImageView ivCollectCover = helper.getView(R.id.iv_cover);
                    // The no-rule tip shows for every course_rule other than "1", null included.
                    helper.setVisible(R.id.tv_no_rule_tips, !TextUtils.equals(collectItem.getCourse_rule(), "1"));
                    // The cover is drawn with a placeholder and rounded corners of radius 5.
                    GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_small_holder, cover, 5, ivCollectCover);
                } else if (itemType == 1) {
                    String dataName = collectItem.getTitle();
                    String dataSize = collectItem.getSize();
                    String dataTime = collectItem.getCreateTime();
                    // The cover URL for library rows is read from getFormat.
                    String coverUrl = collectItem.getFormat();
                    String viewNum = collectItem.getReviewNum();
                    String downloadNum = collectItem.getDownloadNum();
                    helper.setText(R.id.txt_data_title, dataName);
                    helper.setText(R.id.txt_data_time, dataTime);
                    helper.setText(R.id.txt_data_size, dataSize);
                    // Both counts go through NumberUtils.formatCount before they are shown.
                    helper.setText(R.id.txt_data_look_num, NumberUtils.formatCount(viewNum));
                    helper.setText(R.id.txt_data_download, NumberUtils.formatCount(downloadNum));
                    ImageView imgDataCover = helper.getView(R.id.img_data_cover);
                    GlideUtils.loadCenterCrop(getContext(), coverUrl, imgDataCover);
                }
            }
        }
    }

    public void selectAll() {
        allSelected = true;

    }
}
