/*
 * Feeds a ranking list whose entries come in two kinds: a header entry carrying the top three
 * records, and ordinary entries carrying one record each. The constructor maps each kind to its
 * layout and registers the avatar, nickname and top-three card views as child click targets.
 * convert hands every entry to bindItem, which routes it by type to bindTopThree or bindRankRow.
 */
package net.belrivo.cjr.android.customization.study.rank;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.rank.RankItemBean;
import net.ralmevio.android.utils.StringUtils;

public class RankingListAdapter extends BaseMultiItemQuickAdapter<RankItemEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, RankItemEntity item) {
        bindItem(helper, item);
    }

    public RankingListAdapter(List<RankItemEntity> data) {
        super(data);
        addItemType(RankItemEntity.TYPE_HEADER, R.layout.item_rank_list_head);
        addItemType(RankItemEntity.TYPE_ITEM, R.layout.item_rank_list_item);

        // Clicks on these child views go to whatever child-click listener the owner sets on the
        // adapter; this class handles none of them itself.
        addChildClickViewIds(R.id.img_rank_avatar, R.id.txt_rank_nickname, R.id.cl_rank_fir,
                R.id.cl_rank_sec, R.id.cl_rank_third);
    }

    protected void bindItem(BaseViewHolder holder, RankItemEntity item) {
        if (item == null) {
            return;
        }
        // Entries whose type is neither header nor item bind nothing.
        int itemType = item.getItemType();
        List<RankItemBean> topItems = item.getTopItems();
        RankItemBean itemRank = item.getRankItem();
        if (itemType == RankItemEntity.TYPE_HEADER) {
            bindTopThree(holder, topItems);
        } else if (itemType == RankItemEntity.TYPE_ITEM) {
            bindRankRow(holder, itemRank);
        }
    }

    private void bindTopThree(BaseViewHolder holder, List<RankItemBean> items) {
        // With no records, every podium slot and its myself marker is hidden.
        if (items == null || items.size() <= 0) {
            holder.setVisible(R.id.group_rank_fir, false);
            holder.setVisible(R.id.txt_rank_fir_myself, false);
            holder.setVisible(R.id.group_rank_sec, false);
            holder.setVisible(R.id.txt_rank_sec_myself, false);
            holder.setVisible(R.id.group_rank_third, false);
            holder.setVisible(R.id.txt_rank_third_myself, false);
            return;
        }
        ImageView avatarFir = holder.getView(R.id.img_rank_fir_avatar);
        ImageView avatarSec = holder.getView(R.id.img_rank_sec_avatar);
        ImageView avatarThird = holder.getView(R.id.img_rank_third_avatar);
        // Records are placed by parsed rank, not by list order: ranks "2" then "1" fill the second
        // and first slots. Ranks other than 1 to 3 and null records are skipped, and slots with no
        // matching record are left as they were.
        for (RankItemBean item : items) {
            if (item == null) {
                continue;
            }
            if (StringUtils.safeParseInt(item.rank) == 1) {
                holder.setVisible(R.id.group_rank_fir, true);
                // Without userInfo the avatar and nickname are not updated, but the time, minute
                // label and marker still are.
                if (item.userInfo != null) {
                    GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, item.userInfo.avatar, avatarFir);
                    holder.setText(R.id.txt_rank_nickname, item.userInfo.nickName);
                }
                holder.setText(R.id.txt_rank_fir_time, item.duration);
                // Passing false to setGone makes the minute label visible; the myself marker stays
                // only when isMyself is exactly "1".
                holder.setGone(R.id.tv_rank_fir_min, false);
                holder.setGone(R.id.txt_rank_fir_myself, !TextUtils.equals(item.isMyself, "1"));
            } else if (StringUtils.safeParseInt(item.rank) == 2) {
                holder.setVisible(R.id.group_rank_sec, true);
                if (item.userInfo != null) {
                    GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, item.userInfo.avatar, avatarSec);
                    holder.setText(R.id.txt_rank_sec_nickname, item.userInfo.nickName);
                }
                holder.setText(R.id.txt_rank_sec_time, item.duration);
                holder.setGone(R.id.tv_rank_sec_min, false);
                holder.setGone(R.id.txt_rank_sec_myself, !TextUtils.equals(item.isMyself, "1"));
            } else if (StringUtils.safeParseInt(item.rank) == 3) {
                holder.setVisible(R.id.group_rank_third, true);
                if (item.userInfo != null) {
                    GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, item.userInfo.avatar, avatarThird);
                    holder.setText(R.id.txt_rank_third_nickname, item.userInfo.nickName);
                }
                holder.setText(R.id.txt_rank_third_time, item.duration);
                holder.setGone(R.id.tv_rank_third_min, false);
                holder.setGone(R.id.txt_rank_third_myself, !TextUtils.equals(item.isMyself, "1"));
            }
        }
    }

    private void bindRankRow(BaseViewHolder holder, RankItemBean item) {
        if (item == null) {
            return;
        }
        ImageView avatarRow = holder.getView(R.id.img_rank_avatar);
        // Rank and duration are shown as raw text here, unlike the header, which uses the rank
        // only to choose a slot.
        holder.setText(R.id.txt_rank_num, item.rank);
        if (item.userInfo != null) {
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, item.userInfo.avatar, avatarRow);
            holder.setText(R.id.txt_rank_nickname, item.userInfo.nickName);
        }
        // Any isMyself other than "1", including null, hides the marker.
        holder.setVisible(R.id.txt_rank_myself, TextUtils.equals(item.isMyself, "1"));

        holder.setText(R.id.txt_rank_duration, item.duration);
    }
}
