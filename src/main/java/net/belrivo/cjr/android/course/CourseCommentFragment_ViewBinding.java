/*
 * Connects the fragment's RecyclerView field to the view with id recycler_course_commit on
 * construction, failing if it is missing, and clears the field on unbind.
 */
package net.belrivo.cjr.android.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class CourseCommentFragment_ViewBinding implements Unbinder {

    private CourseCommentFragment target;

    public CourseCommentFragment_ViewBinding(CourseCommentFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_course_commit, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CourseCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a second unbind call throw the exception above.
            this.target = null;

            target.mRecyclerView = null;
        }
    }
}
