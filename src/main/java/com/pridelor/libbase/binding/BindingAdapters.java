package com.pridelor.libbase.binding;

import android.view.View;

/**
 * Binding adapters of the libbase layouts: visibility from a flag or from a visibility code, and
 * the VIP style as the view's selected state.
 */
public class BindingAdapters {

    /** Shown when true, gone when false. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void bindVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void bindVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVipVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void applyState(View view, boolean visible) {
        setVisible(view, visible);
    }

    /** A visibility code from the integer resources: 0 visible, 1 invisible, 2 gone. */
    public static void setVisibility(View view, int code) {
        view.setVisibility(code == 2 ? View.GONE : code == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /** VIP views carry their VIP look in their selected-state drawables and colours. */
    public static void setVipStyle(View view, boolean vip) {
        view.setSelected(vip);
    }

    public static void bindVipStyle(View view, boolean vip) {
        setVipStyle(view, vip);
    }
}
