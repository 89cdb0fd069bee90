/*
 * Stand-in for ConvenientBanner 2.x (not served): makes the page holders. getLayoutId() is the
 * page layout the banner inflates; createHolder wraps the inflated view.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
