package com.minovex.library.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** The child view with this id, or null (also for a null root). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller, not here.
        return root == null ? null : (T) root.findViewById(id);
    }

    public static View find(View root, int id) {
        return findView(root, id);
    }
}
