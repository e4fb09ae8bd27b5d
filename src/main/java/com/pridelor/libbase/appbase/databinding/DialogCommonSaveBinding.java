/*
 * Declares the typed binding for the dialog_common_save layout: two public final view references,
 * llAd and tvAd, plus static factories that either inflate that layout or bind a view already
 * built from it. Each short overload passes DataBindingUtil.getDefaultComponent() to the
 * deprecated overload that takes a component, and that overload hands the layout id to the data
 * binding library.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class DialogCommonSaveBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout llAd;
    @NonNull
    public final android.widget.TextView tvAd;

    /**
     * The two views arrive already cast by the implementation's constructor; _localFieldCount is
     * passed straight to ViewDataBinding.
     */
    protected DialogCommonSaveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llAdd, android.widget.TextView tvAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAd = llAdd;
        this.tvAd = tvAdd;
    }


    @NonNull
    public static DialogCommonSaveBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogCommonSaveBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<DialogCommonSaveBinding>inflateInternal(inflater, com.pridelor.libbase.appbase.R.layout.dialog_common_save, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCommonSaveBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogCommonSaveBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the view is inflated unattached, so the caller
        // must add the binding's root view to a parent or window.
        return androidx.databinding.ViewDataBinding.<DialogCommonSaveBinding>inflateInternal(inflater, com.pridelor.libbase.appbase.R.layout.dialog_common_save, null, false, component);
    }

    public static DialogCommonSaveBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogCommonSaveBinding bindLayout(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from dialog_common_save.
        return (DialogCommonSaveBinding)bind(component, view, com.pridelor.libbase.appbase.R.layout.dialog_common_save);
    }

}
