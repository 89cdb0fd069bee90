/*
 * Binds ProfileItem rows: a title with an optional leading icon, a flower count, an optional arrow
 * and divider, and either a circular avatar or a tips text on the right, plus an optional label
 * strip. Skin values come from a QMUI builder acquired for each bind. When a label equal to "+" is
 * clicked, the callback set through setAddLabelListener is invoked.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.ArrayList;

import net.belrivo.cjr.android.R;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.LabelsView;

public class ProfileAdapter extends BaseQuickAdapter<ProfileItem, BaseViewHolder> {

    /**
     * Every row uses the single layout passed in, so that layout must contain all the ids bound
     * below.
     */
    public ProfileAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfileItem item) {
        convertProfile(helper, item);
    }

    protected void convertProfile(BaseViewHolder helper, ProfileItem item) {
        if (item != null) {
            TextView tvItemName = helper.getView(R.id.tv_info_title);
            TextView tvTips = helper.getView(R.id.tv_right_tips);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            LabelsView labelsView = helper.getView(R.id.label_job);
            ArrayList<String> labels = item.getLabels();
            // The builder is released right after setSkinValue in each branch that applies a skin
            // value.
            QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
            //分割线
            helper.setVisible(R.id.divide_view, item.isShowDivider());
            //鲜花
            helper.setVisible(R.id.tv_flower_num, StringUtils.safeParseInt(item.getFlowerCount()) > 0);
            // The flower icon and count are both shown only when the parsed count is above 0; "3"
            // shows "+3".
            helper.setVisible(R.id.img_flower, StringUtils.safeParseInt(item.getFlowerCount()) > 0);
            // The text is set even when hidden, so a count of "0" gives "+0" in the invisible
            // view.
            helper.setText(R.id.tv_flower_num, "+" + item.getFlowerCount());
            //箭头
            helper.setVisible(R.id.iv_right, item.isShowArrow());
            //显示标题
            tvItemName.setText(item.getTitle());
            //前缀
            tvItemName.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId() > 0 ? item.getIconResId() : 0, 0, 0, 0);
            //头像或tips
            if (item.isShowAvatar()) {
                // In avatar mode the tips string is treated as the avatar image URL, and the tips
                // text view is hidden while keeping its space.
                tvTips.setVisibility(View.INVISIBLE);
                ivAvatar.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTips())) {
                    GlideUtils.loadCircleNoPlaceholder(getContext(), item.getTips(), ivAvatar);
                } else {
                    //默认头像
                    builder.src(R.attr.app_skin_default_avatar);
                    // An empty URL falls back to the skin's default-avatar attribute instead of a
                    // Glide load.
                    com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(ivAvatar, builder);
                    builder.release();
                }

            } else {
                tvTips.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.INVISIBLE);
                tvTips.setText(item.getTips());
                tvTips.setTextColor(item.getTipsColor());
                // A positive skin attribute becomes the tips' left compound drawable; otherwise
                // the drawables are cleared so a reused row drops an old icon.
                if (item.getTipsSkinAttr() > 0) {
                    builder.textCompoundLeftSrc(item.getTipsSkinAttr());
                    com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(tvTips, builder);
                    builder.release();
                } else {
                    tvTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            //标签初始化
            if (labels != null && labels.size() > 0) {
                labelsView.setVisibility(View.VISIBLE);
                labelsView.setLabels(labels);
                labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(View view, String label, int position) {
                        // Only the label text "+" triggers addLabel; other labels and onCancel do
                        // nothing. The listener field is read at click time, so setting it after
                        // binding still takes effect.
                        if (TextUtils.equals(label, "+")) {
                            if (labelListener != null) {
                                labelListener.addLabel();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                // A null or empty label list hides the strip with GONE, so it takes no space.
                labelsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stays null until setAddLabelListener is called; a "+" click before then does nothing.
     */
    private AddLabelListener labelListener;

    public void setAddLabelListener(AddLabelListener listener) {
        this.labelListener = listener;
    }

    public interface AddLabelListener {
        void addLabel();
    }
}
