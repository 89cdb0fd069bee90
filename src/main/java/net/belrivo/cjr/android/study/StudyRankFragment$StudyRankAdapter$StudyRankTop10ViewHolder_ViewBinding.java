/*
 * Binds the list row's single ListLayout to its holder field by id and releases it on unbind. It
 * follows the same once-only Unbinder contract as the podium binding: a second unbind throws
 * because the target is already null.
 */
package net.belrivo.cjr.android.study;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.ListLayout;

public class StudyRankFragment$StudyRankAdapter$StudyRankTop10ViewHolder_ViewBinding implements Unbinder {
    private StudyRankFragment.StudyRankAdapter.StudyRankTop10ViewHolder target;

    @UiThread
    public StudyRankFragment$StudyRankAdapter$StudyRankTop10ViewHolder_ViewBinding(StudyRankFragment.StudyRankAdapter.StudyRankTop10ViewHolder target, View source) {
        this.target = target;

        target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list_layout_study_rank_top_10, "field 'mListLayout'", ListLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyRankFragment.StudyRankAdapter.StudyRankTop10ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes any later unbind call fail fast on the check
        // above.
        this.target = null;

        target.mListLayout = null;
    }
}
