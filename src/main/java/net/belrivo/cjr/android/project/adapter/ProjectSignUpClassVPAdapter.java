/*
 * Supplies a ViewPager with fragment pages and their tab titles, taken from a list and an array
 * that are held as given and read by position.
 */
package net.belrivo.cjr.android.project.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ProjectSignUpClassVPAdapter extends FragmentPagerAdapter {

    //存放切换内容
    private final ArrayList<Fragment> fragments;
    //存放切换标签
    private final String[] titles;

    /**
     * Position i pairs fragments.get(i) with titles[i], so titles needs at least as many entries
     * as fragments. The behavior value goes to FragmentPagerAdapter unchanged.
     */
    public ProjectSignUpClassVPAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<Fragment> f, String[] t) {
        super(fm, behavior);
        fragments = f;
        titles = t;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the titles array.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
