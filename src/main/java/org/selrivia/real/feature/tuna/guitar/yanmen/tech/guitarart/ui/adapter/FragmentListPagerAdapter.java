/*
 * Feeds a caller-supplied list of fragments to a ViewPager, one page per list entry, in list
 * order. A null list gives zero pages and makes getItem return null.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {


    /**
     * Held by reference, so a change made to the caller's list after construction shows up in
     * getItem and getCount.
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        if (fragments != null) {
            return fragments.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
