/*
 * Declares the typed binding for entry_list_fragment: it exposes the RecyclerView and holds two
 * @Bindable variables, a GridEntryViewModel and a BaseEntryAdapter, that feed the list. The
 * getters return the stored fields, while the setters are abstract so the generated implementation
 * can mark dirty bits and schedule a rebind when either changes. Static factories inflate the
 * layout or bind an existing view from it, each short overload passing the default binding
 * component through.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class EntryListFragmentBinding extends androidx.databinding.ViewDataBinding {
 /**
  * Null until set; with no view model, the entries, span count and ready values bound from it fall
  * back to null, 0 and false.
  */
 @Nullable
 @Bindable
 protected com.pridelor.libbase.appbase.ui.list.GridEntryViewModel viewModel;
 /**
  * Set through setAdapter; the implementation passes it to recyclerView whenever it changes or on
  * a full rebind.
  */
 @Nullable
 @Bindable
 protected com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter adapter;

    protected EntryListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @Nullable
    public com.pridelor.libbase.appbase.ui.list.GridEntryViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter getAdapter() {
        return adapter;
    }

    /**
     * Implementations must store the value in the protected field and mark it dirty; assigning the
     * field directly would set no dirty bit and request no rebind.
     */
    public abstract void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.list.GridEntryViewModel viewModel);
    public abstract void setAdapter(@Nullable com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter adapter);
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public static EntryListFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EntryListFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through the data binding library, which creates the implementation
        // registered for this layout id.
        return androidx.databinding.ViewDataBinding.<EntryListFragmentBinding>inflateInternal(inflater, com.pridelor.libbase.appbase.R.layout.entry_list_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static EntryListFragmentBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EntryListFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<EntryListFragmentBinding>inflateInternal(inflater, com.pridelor.libbase.appbase.R.layout.entry_list_fragment, null, false, component);
    }

    public static EntryListFragmentBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EntryListFragmentBinding bindLayout(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from entry_list_fragment.
        return (EntryListFragmentBinding)bind(component, view, com.pridelor.libbase.appbase.R.layout.entry_list_fragment);
    }

}
