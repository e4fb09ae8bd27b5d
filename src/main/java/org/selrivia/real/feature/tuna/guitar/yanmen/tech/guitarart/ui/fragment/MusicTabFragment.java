/*
 * Hosts a ViewPager with a single page, a MusicDetailFragment, linked to a SlidingTabLayout above
 * it. The view fields are filled by ButterKnife.bind in onViewCreated, which must run before
 * initViewPager, because the pager and tab layout are null until then. The page fragment is
 * created through the child fragment manager, so this fragment owns it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.TitledPagerAdapter;

import real.guitar.learn.model.R;

public class MusicTabFragment extends BaseFragment {

    /**
     * The view fields are package-private so MusicTabFragment_ViewBinding can assign and clear
     * them.
     */
    SlidingTabLayout slidingTabLayout;

    ViewPager viewPager;

    private List<Fragment> fragments;
    private TitledPagerAdapter pagerAdapter;

    public static MusicTabFragment newInstance() {

        Bundle args = new Bundle();

        MusicTabFragment fragment = new MusicTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initViewPager();
        placeholder();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(MusicDetailFragment.newInstance());

        pagerAdapter = new TitledPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // The tab layout reads the pager's adapter, so the adapter must be set first.
        slidingTabLayout.setViewPager(viewPager);
    }

    private void placeholder(){
    }
}
