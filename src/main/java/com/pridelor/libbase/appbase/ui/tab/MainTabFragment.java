package com.pridelor.libbase.appbase.ui.tab;

import androidx.fragment.app.Fragment;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryFragment;

import java.util.List;

/**
 * The main screen's tabs (array_bottom_tab_title): the entry grid, and the "Me" page with the
 * user, VIP and menu panel.
 */
public class MainTabFragment extends TabFragment {

    @Override
    protected void initFragments(List<Fragment> fragments, String[] titles) {
        // Fragments go in tab order, so the order here must follow array_bottom_tab_title: the
        // grid first, then the Me page.
        fragments.add(new GridEntryFragment());
        // The Me page only inflates its layout and has no code of its own.
        fragments.add(new Fragment(R.layout.qnet_appbase_mine_page));
    }
}
