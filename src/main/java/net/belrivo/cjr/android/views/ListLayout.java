/*
 * Shows every adapter item as a child of a LinearLayout, with no recycling. setAdapter moves the
 * data-set observer from the old adapter to the new one and fills the layout at once. Both change
 * and invalidation notices refill it by removing all children and asking getView for each
 * position.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 功能 : 不能滚动的列表
 * <p>
 * A LinearLayout (vertical unless the layout sets android:orientation) that shows every item of
 * its adapter as a child, for short lists inside a scrolling page. It is filled again when the
 * adapter reports a change.
 */
public class ListLayout extends LinearLayout {

    private BaseAdapter adapter;
    /**
     * Kept in a field so the same instance can be unregistered when the adapter is replaced.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public ListLayout(Context context) {
        this(context, null);
    }

    public ListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout reads android:orientation itself; without it the list is vertical.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    /**
     * Takes a BaseListAdapter but stores it as a BaseAdapter; passing null detaches the old
     * adapter and empties the layout.
     */
    public void setAdapter(BaseListAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    private void fillViews() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // With a null convertView, the adapter is asked for new item views on every refill.
            addView(adapter.getView(i, null, this));
        }
    }
}
