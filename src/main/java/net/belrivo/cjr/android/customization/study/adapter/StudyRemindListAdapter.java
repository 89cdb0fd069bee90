/*
 * Adapter for study reminder rows. Each row shows the reminder's hour and minute through a format
 * string resource, plus a switch that is checked when status is "1". The switch track is styled
 * from the stored user's brandType. Taps on the time text and on the switch are registered as
 * child clicks.
 */
package net.belrivo.cjr.android.customization.study.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.plan.RemindItem;
import net.ralmevio.android.utils.UserDataUtils;

public class StudyRemindListAdapter extends BaseQuickAdapter<RemindItem, BaseViewHolder> {

    public StudyRemindListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.txt_remind_time, R.id.switch_remind_time);
    }

    @Override
    protected void convert(BaseViewHolder holder, RemindItem item) {
        bindRemindItem(holder, item);
    }

    protected void bindRemindItem(BaseViewHolder holder, RemindItem item) {
        if (item != null) {
            holder.setText(R.id.txt_remind_time, String.format(getContext().getString(R.string.str_remind_time), item.remindHour, item.remindMinute));
            SwitchCompat switchView = holder.getView(R.id.switch_remind_time);
            // Any status other than "1", including null, shows the switch off.
            switchView.setChecked(TextUtils.equals(item.status, "1"));
            Drawable drawable;
            // brandType values "1", "2" and "3" each pick their own track selector. Any other
            // value, and a missing user record, fall back to the default selector. The track is
            // set on every bind, so each row's switch gets its track whichever item it showed
            // before.
            if (UserDataUtils.getUserDBData() != null) {
                String brandType = UserDataUtils.getUserDBData().brandType;
                if (TextUtils.equals(brandType, "1")) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.drawable_haval_track_selector);
                } else if (TextUtils.equals(brandType, "2")) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.drawable_wey_track_selector);
                } else if (TextUtils.equals(brandType, "3")) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.drawable_ora_track_selector);
                } else {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.drawable_cjr_track_selector);
                }
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.drawable_cjr_track_selector);
            }
            switchView.setTrackDrawable(drawable);
        }
    }
}
