/*
 * Wraps one item view and caches child lookups by id in a SparseArray, so repeated getView calls
 * for an id search the view tree only once.
 */
package net.belrivo.cjr.android.views;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

/**
 * 功能 : ListLayout中一行的ViewHolder
 * <p>
 * Holds one item view of a BaseListAdapter and caches the children looked up in it.
 */
public class ListViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ListViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The child with this id, looked up once and then cached; null if the item has none.
     */
    public View getView(@IdRes int id) {
        View view = views.get(id);
        // A missing id is stored as null, which reads back as a miss, so the search repeats on
        // every later call for that id.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * An alias of getView, so lookups through either name share the cache.
     */
    public View findViewById(@IdRes int id) {
        return getView(id);
    }
}
