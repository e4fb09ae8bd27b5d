package com.pridelor.libbase.binding;

import android.view.View;

/**
 * Binding adapters of the libbase layouts: visibility from a flag or a visibility value, and the
 * VIP look (the selected state, which the views' selectors draw).
 */
public class BindingAdapters {

    public static void setVisible(View view, boolean visible) {
        // false gives GONE rather than INVISIBLE, so the view also gives up its space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static void setVipStyle(View view, boolean vip) {
        // Only the selected state changes. The look comes entirely from the view's selector
        // drawables.
        view.setSelected(vip);
    }
}
