package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import java.util.List;

public class FragmentSwitcher {
    /**
     * selectPosition must be a valid index into fragmentList. The selected entry is shown and every
     * other entry hidden, each in its own transaction.
     */
    public static void showFragment(
            androidx.fragment.app.FragmentManager fragmentManager,
            List<androidx.fragment.app.Fragment> fragmentList, int selectPosition, String tag, int containerId) {

        androidx.fragment.app.Fragment selectFragment = fragmentList.get(selectPosition);
        if (!selectFragment.isAdded()) {
            fragmentManager.beginTransaction().add(containerId, selectFragment, tag).commitAllowingStateLoss();
        }
        fragmentManager.beginTransaction().show(selectFragment).commitAllowingStateLoss();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (selectPosition != i) {
                fragmentManager.beginTransaction().hide(fragmentList.get(i)).commitAllowingStateLoss();
            }
        }

    }
}
