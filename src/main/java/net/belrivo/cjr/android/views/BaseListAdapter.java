/*
 * Backs a list view with a list of items: each row is inflated once from layoutId, its holder is
 * kept in the row's tag, and subclasses fill the row in convert.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : ListLayout的适配器
 * <p>
 * Inflates layoutId for every item and hands it to convert with its item and position.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> data;
    @LayoutRes
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this.context = context;
        // A null list becomes an empty one, so getCount gives 0; a given list is kept, not copied,
        // so later changes to it show up after notifyDataSetChanged.
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    /**
     * Fills the item view of position.
     */
    public abstract void convert(ListViewHolder holder, T item, int position);

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows its previous item, so convert must set every view it
            // uses.
            holder = (ListViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
