/*
 * Pages through a caller-supplied fragment list like FragmentListPagerAdapter, and adds a fixed
 * title for each page position.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TitledPagerAdapter extends FragmentPagerAdapter {


    /**
     * Titles exist only for positions 0 to 2, and getPageTitle indexes this array directly, so the
     * fragment list can hold at most three pages.
     */
    private String[] titles = new String[]{"New", "New1", "New2"};

    private List<Fragment> fragments;

    public TitledPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // A null list gives zero pages, and getItem then returns null.
        if (fragments != null) {
            return fragments.get(i);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
