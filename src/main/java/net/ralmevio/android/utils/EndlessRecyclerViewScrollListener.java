/*
 * Empty abstract RecyclerView scroll listener; subclasses supply all scroll handling.
 */
package net.ralmevio.android.utils;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
}
