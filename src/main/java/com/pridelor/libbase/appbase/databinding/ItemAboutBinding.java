/*
 * Declares the typed binding for the item_about layout: a root ConstraintLayout, a right-hand
 * ImageButton, a right-hand text and a title text, each exposed as a public final field. The
 * layout has no variables, so there are no getters or setters. The static factories only inflate
 * item_about or bind a view already built from it, and the short overloads pass
 * DataBindingUtil.getDefaultComponent() along.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemAboutBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Holds the top ConstraintLayout; in the implementation it is the view from slot 0 of the
     * mapped bindings.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.ImageButton ibRightIcon;
    @NonNull
    public final android.widget.TextView tvRightText;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The root parameter becomes the ConstraintLayout field, while _root is the inflated view
     * handed on to ViewDataBinding.
     */
    protected ItemAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageButton ibRightIcon, android.widget.TextView tvRightText, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.ibRightIcon = ibRightIcon;
        this.tvRightText = tvRightText;
        this.tvTitle = tvTitle;
    }


    @NonNull
    public static ItemAboutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAboutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated view to the given parent; false only uses the parent
        // for layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemAboutBinding>inflateInternal(inflater, com.pridelor.libbase.appbase.R.layout.item_about, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAboutBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAboutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemAboutBinding>inflateInternal(inflater, com.pridelor.libbase.appbase.R.layout.item_about, null, false, component);
    }

    public static ItemAboutBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemAboutBinding bindLayout(@NonNull View view, @Nullable Object component) {
        return (ItemAboutBinding)bind(component, view, com.pridelor.libbase.appbase.R.layout.item_about);
    }

}
