/*
 * Binds follow and fan rows with a circular avatar, a nickname and a follow button whose icon
 * shows the relation status. The button and the avatar are registered for child clicks, so taps on
 * them go to whoever listens on this adapter.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.FollowFansData;
import net.ralmevio.android.utils.UserDataUtils;

public class FollowFansAdapter extends BaseQuickAdapter<FollowFansData.ListBean, BaseViewHolder> {

    public FollowFansAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_attention_status, R.id.iv_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowFansData.ListBean item) {
        bindFollow(helper, item);
    }

    protected void bindFollow(BaseViewHolder helper, FollowFansData.ListBean item) {
        if (item != null) {
            String avatarUrl = item.getAvatar();
            String nickname = item.getNickname();
            String relStatus = item.getRel_status();
            ImageView avatarView= helper.getView(R.id.iv_avatar);
            ImageView attentionBtn= helper.getView(R.id.btn_attention_status);
            helper.setText(R.id.tv_nickname, nickname);
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_big_hold, avatarUrl,
                    avatarView);
            // Compares the row's uid with UserDataUtils.getUid(). INVISIBLE, unlike GONE, keeps
            // the button's space in the layout on the user's own row.
            if (TextUtils.equals(UserDataUtils.getUid(), item.getUid())){
                //当前　ｕｉｄ与用户ｕｉｄ一致,此时是本人
                attentionBtn.setVisibility(View.INVISIBLE);
            }else{
                //不是本人 此时显示按钮
                attentionBtn.setVisibility(View.VISIBLE);
                // rel_status "4" and "2" each get their own icon; any other value, null included,
                // gets the plain follow icon. Visibility and icon are set on every bind because
                // holders are reused.
                if (TextUtils.equals(relStatus,"4")){
                    //互相关注
                    attentionBtn.setImageResource(R.drawable.icon_attention_each);
                }else if (TextUtils.equals(relStatus,"2")){
                    //已关注
                    attentionBtn.setImageResource(R.drawable.icon_attentioned);
                }else{
                    attentionBtn.setImageResource(R.drawable.icon_attention);
                }
            }
        }
    }
}
