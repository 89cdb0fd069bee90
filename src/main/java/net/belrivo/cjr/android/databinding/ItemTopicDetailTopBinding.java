/*
 * Binds a topic-detail header layout: the static bind looks up one image button and three text
 * views by resource ID, then passes them with the root ConstraintLayout to the private
 * constructor, which stores them in final fields. Callers read those public fields directly, and
 * getRoot and getRootView both return the stored root.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.belrivo.cjr.android.R;

public final class ItemTopicDetailTopBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView btnAttention;
    public final AppCompatTextView txtTopicDesc;
    public final AppCompatTextView txtTopicNumTips;
    public final AppCompatTextView txtTopicTitle;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    private ItemTopicDetailTopBinding(ConstraintLayout rootView, AppCompatImageView btnAttention, AppCompatTextView txtTopicDesc, AppCompatTextView txtTopicNumTips, AppCompatTextView txtTopicTitle) {
        this.rootView = rootView;
        this.btnAttention = btnAttention;
        this.txtTopicDesc = txtTopicDesc;
        this.txtTopicNumTips = txtTopicNumTips;
        this.txtTopicTitle = txtTopicTitle;
    }

    /**
     * Each lookup runs only after the previous one found its view, and missingViewName is updated
     * before each null check, so it names the first absent view when the chain falls through. The
     * passed view itself is cast to ConstraintLayout, so it must be that layout's root or the cast
     * throws ClassCastException.
     */
    public static ItemTopicDetailTopBinding bind(View view) {
        AppCompatImageView btnAttention = (AppCompatImageView) view.findViewById(R.id.btn_attention);
        String missingViewName = "btnAttention";
        if (btnAttention != null) {
            AppCompatTextView txtTopicDesc = (AppCompatTextView) view.findViewById(R.id.txt_topic_desc);
            missingViewName = "txtTopicDesc";
            if (txtTopicDesc != null) {
                AppCompatTextView txtTopicNumTips = (AppCompatTextView) view.findViewById(R.id.txt_topic_num_tips);
                missingViewName = "txtTopicNumTips";
                if (txtTopicNumTips != null) {
                    AppCompatTextView txtTopicTitle = (AppCompatTextView) view.findViewById(R.id.txt_topic_title);
                    missingViewName = "txtTopicTitle";
                    if (txtTopicTitle != null) {
                        return new ItemTopicDetailTopBinding((ConstraintLayout) view, btnAttention, txtTopicDesc, txtTopicNumTips, txtTopicTitle);
                    }
                }
            }
        }
        // Reached when any lookup returns null; for example, if txt_topic_num_tips is absent, the
        // message ends with txtTopicNumTips.
        throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
    }
}
