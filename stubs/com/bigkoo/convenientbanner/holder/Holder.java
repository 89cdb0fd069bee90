/*
 * Stand-in for ConvenientBanner 2.x (not served): one banner page. The constructor calls
 * initView(itemView) so the subclass can look up its views; updateUI(data) then binds each page.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
