/*
 * Builds one child view per adapter item in setAdapter and wires each click to toggle. toggle
 * keeps selectedPositions, the views' selected state and the adapter hooks in step. Positions
 * double as child indexes, since views are added in item order and nothing else is added. A new
 * adapter clears the selection and the old views.
 */
package net.belrivo.cjr.android.views.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

import net.belrivo.cjr.android.R;

/**
 * 功能 : 可以选择的标签流式布局
 * <p>
 * Shows one tag per adapter item and toggles a tag's selection when it is tapped, at most
 * tfl_maxSelect tags at once (-1, the default, for no limit). Each change is passed to the
 * adapter's onSelected / onUnselected and then to the OnSelectListener with the selected
 * positions.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private final int maxSelect;
    /**
     * Keeps insertion order, so the first element is the oldest selected position.
     */
    private final Set<Integer> selectedPositions = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Read once; -1, or any value of 0 or less, means no limit, since only positive values are
        // checked.
        maxSelect = a.getInt(R.styleable.TagFlowLayout_tfl_maxSelect, -1);
        a.recycle();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        selectedPositions.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, v);
                }
            });
            addView(tagView);
        }
    }

    /**
     * The selected positions, in the order they were selected.
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the selection through it.
        return new LinkedHashSet<>(selectedPositions);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    private void toggle(int position, View tagView) {
        if (selectedPositions.contains(position)) {
            // On a Set the int is boxed and removed as a value, not as an index.
            selectedPositions.remove(position);
            tagView.setSelected(false);
            adapter.onUnselected(position, tagView);
        } else {
            // With max 1 and tag 2 selected, tapping tag 5 unselects 2 and selects 5.
            if (maxSelect == 1 && selectedPositions.size() == 1) {
                // With a single choice the new tag replaces the old one.
                Integer old = selectedPositions.iterator().next();
                selectedPositions.remove(old);
                // getChildAt(old) finds the old tag because a child's index equals its item
                // position.
                View oldView = getChildAt(old);
                oldView.setSelected(false);
                adapter.onUnselected(old, oldView);
            } else if (maxSelect > 0 && selectedPositions.size() >= maxSelect) {
                // With a larger limit already reached, for example max 3 with three selected, the
                // tap is ignored and the listener is not called.
                return;
            }
            selectedPositions.add(position);
            tagView.setSelected(true);
            adapter.onSelected(position, tagView);
        }
        if (onSelectListener != null) {
            // The listener gets a fresh copy after the adapter hook has run.
            onSelectListener.onSelect(getSelectedList());
        }
    }

    public interface OnSelectListener {
        void onSelect(Set<Integer> selectedList);
    }
}
