package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import java.util.List;

public class FragmentSwitcher {
    /**
     * selectPosition must be a valid index into fragmentList. The selected entry goes through c()
     * and every other entry through b(), each in its own a()...d() chain.
     */
    public static void showFragment(
            android.support.v4.app.n fragmentManager,
            List<android.support.v4.app.j> fragmentList, int selectPosition, String tag, int containerId) {

        android.support.v4.app.j selectFragment = fragmentList.get(selectPosition);
        if (!selectFragment.w()) {
            fragmentManager.a().a(containerId, selectFragment, tag).d();
        }
        fragmentManager.a().c(selectFragment).d();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (selectPosition != i) {
                fragmentManager.a().b(fragmentList.get(i)).d();
            }
        }

    }
}
