/*
 * Supplies a ViewPager with a fixed list of fragments and optional tab titles. Pages map
 * one-to-one to list positions, and the page count is the size of the fragment list.
 */
package net.belrivo.cjr.android.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * Used as passed in; changes made to the list outside the adapter are seen through getItem and
     * getCount.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public BaseFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public BaseFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the base title when titles is null, empty or too short. With two titles,
        // position 3 returns super.getPageTitle(3).
        return titles != null && position < titles.size() && titles.size() > 0 ? titles.get(position) : super.getPageTitle(position);
    }
}
