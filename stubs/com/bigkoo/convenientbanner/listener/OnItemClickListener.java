/*
 * Stand-in for ConvenientBanner 2.x (not served): a tap on a page, with the page's position in
 * the list given to setPages.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
