/*
 * Builds the onboarding pages once, in the constructor, and serves them from a fixed list. The
 * showGuide flag is handed to both guide fragments and also decides whether the purchase page is
 * appended, giving either two or three pages. The constructor also registers the guide fragments
 * on the pager it receives, so that pager should be the one this adapter is set on.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment.GuideFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment.GuidePurchaseFragment;

/**
 * Two guide pages are fixed at indexes 0 and 1, then the subscription page when shown. Each
 * guide page also listens to the pager's page changes.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private boolean showGuide;

    private ViewPager viewPager;

    public GuidePagerAdapter(FragmentManager fm, ViewPager viewPager, boolean showGuide) {
        super(fm);

        this.showGuide = showGuide;
        this.viewPager = viewPager;

        fragments = new ArrayList<>();
        fragments.add(GuideFragment.newInstance(0, showGuide));
        fragments.add(GuideFragment.newInstance(1, showGuide));

        if (this.showGuide) {
            fragments.add(GuidePurchaseFragment.newInstance(2));
        }
        // Every page-change listener already on the pager is dropped first, including any
        // registered by other code, so each guide fragment is attached exactly once for this
        // adapter.
        this.viewPager.clearOnPageChangeListeners();
        for (Fragment fragment : fragments) {
            // Only GuideFragment instances are registered, and the cast relies on that class being
            // a page-change listener; the purchase page gets no page-change events.
            if (fragment instanceof GuideFragment)
                this.viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) fragment);
        }
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are just the index as text, for example "0", "1" and "2" when the purchase page
        // is present.
        return String.valueOf(position);
    }
}
