/*
 * Routes a back press through a FragmentManager. Visible fragments implementing BackPressHandler
 * get the first chance, newest first, and the back stack is popped only if none of them consumes
 * it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 使用这个工具去处理Fragment的后退逻辑。
 */

public class FragmentBackHelper {
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static boolean handleBackStack(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        if (null == fragments) return false;

        // Walks from the end of the list, so the most recently added fragment is asked first; the
        // first fragment that handles the press stops the search.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (canHandleBack(fragments.get(i))) {
                return true;
            }
        }

        // With an empty back stack this returns false, leaving the caller's own back behaviour to
        // run.
        int backStackCount = manager.getBackStackEntryCount();
        if (backStackCount > 0) {
            manager.popBackStack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Searches only this child manager; deeper managers are reached only if a fragment's
     * handleBackPressed calls this method itself.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static boolean handleFragmentBack(Fragment fragment) {
        FragmentManager manager = fragment.getChildFragmentManager();
        return handleBackStack(manager);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static boolean handleActivityBack(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        return handleBackStack(manager);
    }

    /**
     * Short-circuit order matters: handleBackPressed runs only for a non-null fragment that is
     * visible, has a true user-visible hint and implements BackPressHandler.
     */
    public static boolean canHandleBack(Fragment fragment) {
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPressed();
    }
}
