/*
 * Holds the tag data for TagFlowLayout. TagFlowLayout calls getCount, getItem and getView once per
 * item when the adapter is set, and calls the selection hooks on each toggle.
 */
package net.belrivo.cjr.android.views.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : TagFlowLayout的适配器
 * <p>
 * getView makes the view of one tag; onSelected / onUnselected restyle it when its selection
 * changes.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        // A null list becomes an empty one, so getCount returns 0.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void onUnselected(int position, View view) {
    }
}
