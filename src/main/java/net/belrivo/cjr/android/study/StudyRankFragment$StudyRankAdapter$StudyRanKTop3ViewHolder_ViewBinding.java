/*
 * Wires the nine podium views (three avatars, three names, three times) to the holder's fields and
 * clears them again through ButterKnife's Unbinder contract. The constructor finds each view by id
 * in the inflated item view and assigns it. A view that is missing from the layout, or is of
 * another type, therefore fails here rather than later at bind time. unbind may run only once
 * after construction: it drops the holder reference first, then nulls every field.
 */
package net.belrivo.cjr.android.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class StudyRankFragment$StudyRankAdapter$StudyRanKTop3ViewHolder_ViewBinding implements Unbinder {
    private StudyRankFragment.StudyRankAdapter.StudyRanKTop3ViewHolder target;

    @UiThread
    public StudyRankFragment$StudyRankAdapter$StudyRanKTop3ViewHolder_ViewBinding(StudyRankFragment.StudyRankAdapter.StudyRanKTop3ViewHolder target, View source) {
        // Kept so that unbind can reach the same holder; a null value later marks the binding as
        // released.
        this.target = target;

        target.mImageAva1 = Utils.findRequiredViewAsType(source, R.id.image_top_1_avatar, "field 'mImageAva1'", ImageView.class);
        target.mImageAva2 = Utils.findRequiredViewAsType(source, R.id.image_top_2_avatar, "field 'mImageAva2'", ImageView.class);
        target.mImageAva3 = Utils.findRequiredViewAsType(source, R.id.image_top_3_avatar, "field 'mImageAva3'", ImageView.class);
        target.mTextName1 = Utils.findRequiredViewAsType(source, R.id.text_top_1_name, "field 'mTextName1'", TextView.class);
        target.mTextName2 = Utils.findRequiredViewAsType(source, R.id.text_top_2_name, "field 'mTextName2'", TextView.class);
        target.mTextName3 = Utils.findRequiredViewAsType(source, R.id.text_top_3_name, "field 'mTextName3'", TextView.class);
        target.mTextTime1 = Utils.findRequiredViewAsType(source, R.id.text_top_1_time, "field 'mTextTime1'", TextView.class);
        target.mTextTime2 = Utils.findRequiredViewAsType(source, R.id.text_top_2_time, "field 'mTextTime2'", TextView.class);
        target.mTextTime3 = Utils.findRequiredViewAsType(source, R.id.text_top_3_time, "field 'mTextTime3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyRankFragment.StudyRankAdapter.StudyRanKTop3ViewHolder target = this.target;
        // A second unbind call lands here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageAva1 = null;
        target.mImageAva2 = null;
        target.mImageAva3 = null;
        target.mTextName1 = null;
        target.mTextName2 = null;
        target.mTextName3 = null;
        target.mTextTime1 = null;
        target.mTextTime2 = null;
        target.mTextTime3 = null;
    }
}
