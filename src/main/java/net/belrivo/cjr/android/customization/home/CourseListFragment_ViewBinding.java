/*
 * Connects CourseListFragment's annotated fields and back-button handler to views in its inflated
 * layout, then detaches them again. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. It wires the back layout to onBackClick through a listener that
 * ignores rapid repeat clicks. unbind clears the fields and that listener and may run only once.
 */
package net.belrivo.cjr.android.customization.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class CourseListFragment_ViewBinding implements Unbinder {
    private CourseListFragment target;
    /**
     * Kept so that unbind can remove the click listener from this same view.
     */
    private View backView;

    public CourseListFragment_ViewBinding(final CourseListFragment target, View source) {
        this.target = target;

        View view;
        target.mRvCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'mRvCourseList'", RecyclerView.class);
        target.mRefreshCourseList = Utils.findRequiredViewAsType(source, R.id.refresh_course_list, "field 'mRefreshCourseList'", CustomRefreshLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        final CourseListFragment target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvCourseList = null;
        target.mRefreshCourseList = null;
        target.mTitleView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
