/*
 * Binds class cards showing a cover image, name, teacher, time and a status badge. The
 * showClassStatus flag, fixed at construction, chooses what the badge means. It either shows class
 * progress through bindClassStatus, or the user's sign-up state plus a signed count through
 * bindSignStatus. bindItem stores the holder's badge view in statusView before either binder runs.
 * The badge is registered for child clicks so the host can react to taps on it.
 */
package net.belrivo.cjr.android.project.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.project.ClassListBean;

public class ClassListAdapter extends BaseQuickAdapter<ClassListBean, BaseViewHolder> {
    /**
     * Holds the badge of the holder most recently bound. The two status binders style this view
     * instead of looking it up, so they are only correct when called from bindItem right after it
     * is set.
     */
    private TextView statusView;
    /**
     * True shows class progress and false shows sign-up state and count; the value is fixed for
     * the adapter's life.
     */
    private final boolean showClassStatus;

    public ClassListAdapter(int layoutResId, boolean showClassStatus) {
        super(layoutResId);
        this.showClassStatus = showClassStatus;
        // Taps on the badge are delivered to the item child click listener that the host sets.
        addChildClickViewIds(R.id.item_project_class_classify);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ClassListBean item) {
        bindItem(baseViewHolder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder baseViewHolder, ClassListBean item) {
        if (item != null) {
            ImageView ivCurriculum = baseViewHolder.getView(R.id.item_iv_project_class);
            statusView = baseViewHolder.getView(R.id.item_project_class_classify);
            // The cover is loaded rounded with a placeholder, and the teacher name is inserted
            // into a string resource template.
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_top_left_right_corner_holder, item.getCoverImg(), 4, ivCurriculum);
            baseViewHolder.setText(R.id.tv_project_class_name, item.getClassName());
            baseViewHolder.setText(R.id.tv_project_class_teacher_name, String.format(getContext().getResources().getString(R.string.str_class_teacher_name), item.getTeacherName()));
            baseViewHolder.setText(R.id.tv_project_class_date, item.getDisplayTime());
            if (showClassStatus) {
                bindClassStatus(baseViewHolder, item.getClassStatus());
            } else {
                // In sign-up mode the signed count is formatted and its view made visible; in
                // class-status mode this view is left untouched.
                baseViewHolder.setText(R.id.tv_project_class_num, String.format(getContext().getString(R.string.str_project_sign_up_num), item.getSignedNum()));
                baseViewHolder.setGone(R.id.tv_project_class_num, false);
                bindSignStatus(baseViewHolder, item.getStatus());
            }
        }
    }

    /**
     * Maps class progress to badge text, background and date colour: "0" is not started in green,
     * "1" is in progress in orange, and "2" is ended in grey.
     */
    void bindClassStatus(BaseViewHolder baseViewHolder, String status) {
        // Null becomes "" so the switch cannot throw. "" and any unlisted value fall to default
        // and change nothing, leaving the styles from the row's previous binding.
        switch (status == null ? "" : status) {
            case "0":
                statusView.setText("未开始");
                statusView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_green_38));
                statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.standardWhite));
                baseViewHolder.setTextColor(R.id.tv_project_class_date, ContextCompat.getColor(getContext(), R.color.color_1fcca9));
                break;
            case "1":
                statusView.setText("进行中");
                statusView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_orange_38));
                statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.standardWhite));
                baseViewHolder.setTextColor(R.id.tv_project_class_date, ContextCompat.getColor(getContext(), R.color.color_f57610));
                break;
            case "2":
                statusView.setText("已结束");
                statusView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gray_d8d8d8_38));
                statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.standardWhite));
                baseViewHolder.setTextColor(R.id.tv_project_class_date, ContextCompat.getColor(getContext(), R.color.colorGray9B));
                break;
            default:
                break;
        }
    }

    /**
     * Maps the sign-up state to badge text, background and text colour, and to the date and count
     * colours. "1" is signed up on a white badge with teal text, "2" is open for sign-up in green,
     * "3" full and "4" started are orange, and "5" ended is grey.
     */
    void bindSignStatus(BaseViewHolder baseViewHolder, String status) {
        switch (status == null ? "" : status) {
            // Only "1" shows the count in dark text; every other handled state greys it.
            case "1":
                statusView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_38));
                statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_127E89));
                statusView.setText("已报名");
                baseViewHolder.setTextColor(R.id.tv_project_class_date, ContextCompat.getColor(getContext(), R.color.color_127E89));
                baseViewHolder.setTextColor(R.id.tv_project_class_num, ContextCompat.getColor(getContext(), R.color.colorBlack2d));
                break;
            case "2":
                statusView.setText("报名");
                statusView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_green_38));
                statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.standardWhite));
                baseViewHolder.setTextColor(R.id.tv_project_class_date, ContextCompat.getColor(getContext(), R.color.color_1fcca9));
                baseViewHolder.setTextColor(R.id.tv_project_class_num, ContextCompat.getColor(getContext(), R.color.colorGray9B));
                break;
            case "3":
                statusView.setText("已满");
                statusView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_orange_38));
                statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.standardWhite));
                baseViewHolder.setTextColor(R.id.tv_project_class_date, ContextCompat.getColor(getContext(), R.color.color_f57610));
                baseViewHolder.setTextColor(R.id.tv_project_class_num, ContextCompat.getColor(getContext(), R.color.colorGray9B));
                break;
            case "4":
                statusView.setText("已开课");
                statusView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_orange_38));
                statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.standardWhite));
                baseViewHolder.setTextColor(R.id.tv_project_class_date, ContextCompat.getColor(getContext(), R.color.color_f57610));
                baseViewHolder.setTextColor(R.id.tv_project_class_num, ContextCompat.getColor(getContext(), R.color.colorGray9B));
                break;
            case "5":
                statusView.setText("已结束");
                statusView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gray_d8d8d8_38));
                statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.standardWhite));
                baseViewHolder.setTextColor(R.id.tv_project_class_date, ContextCompat.getColor(getContext(), R.color.colorGray9B));
                baseViewHolder.setTextColor(R.id.tv_project_class_num, ContextCompat.getColor(getContext(), R.color.colorGray9B));
                break;
            // Unlisted or null states leave the badge and colours as last set.
            default:
                break;
        }
    }
}
