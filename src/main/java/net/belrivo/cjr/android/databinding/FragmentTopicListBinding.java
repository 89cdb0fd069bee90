/*
 * Binds a ConstraintLayout root holding a CustomRefreshLayout and the RecyclerView that shows
 * topics. bind finds both children by id, throws on the first one that is absent, and otherwise
 * wraps them with the root in a new instance.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public final class FragmentTopicListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CustomRefreshLayout refreshView;
    public final RecyclerView topicList;

    /**
     * Private, so an instance exists only once bind has confirmed both children are present.
     */
    private FragmentTopicListBinding(ConstraintLayout rootView, CustomRefreshLayout refreshView, RecyclerView topicList) {
        this.rootView = rootView;
        this.refreshView = refreshView;
        this.topicList = topicList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks refresh_view before topic_list, so when both are absent the message names
     * refreshView. The view argument itself is cast to become the ConstraintLayout root, so it
     * must be the layout's top view and not a child.
     */
    public static FragmentTopicListBinding bind(View view) {
        String missingId;
        CustomRefreshLayout customRefreshLayout = (CustomRefreshLayout) view.findViewById(R.id.refresh_view);
        if (customRefreshLayout != null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.topic_list);
            if (recyclerView != null) {
                return new FragmentTopicListBinding((ConstraintLayout) view, customRefreshLayout, recyclerView);
            }
            missingId = "topicList";
        } else {
            missingId = "refreshView";
        }
        // Reached only when a lookup returned null; missingId holds the field name of that first
        // missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
