/*
 * Base type for the safe-center screen's data binding. It holds the included toolbar binding and
 * two bindable variables, a view model and a click handler, whose setters a subclass implements.
 * Every static inflate and bind overload resolves to the library's inflateInternal or bind with
 * the layout safe_center_fragment. The default binding component is used unless a caller passes
 * one, and the library picks the concrete subclass for that layout.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;

public abstract class SafeCenterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final IncludeBaseToolbarBinding toolbar;

  /**
   * The field is protected so that the subclass setter can write it; the getter reads it directly
   * with no lookup.
   */
  @Bindable
  protected SafeCenterViewModel mViewModel;

  @Bindable
  protected SafeCenterFragment.SafeCenterClickHandler mClickHandler;

  /**
   * _localFieldCount tells the base class how many observed fields to track, which the subclass
   * sets to 1 for the toolbar.
   */
  protected SafeCenterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SafeCenterViewModel viewModel);

  @Nullable
  public SafeCenterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickHandler(@Nullable SafeCenterFragment.SafeCenterClickHandler clickHandler);

  @Nullable
  public SafeCenterFragment.SafeCenterClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout by id and builds the binding mapped to it, so the result is
    // a concrete subclass of this type.
    return ViewDataBinding.<SafeCenterFragmentBinding>inflateInternal(inflater, R.layout.safe_center_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the tree is built without a parent, as in the one-argument overload.
    return ViewDataBinding.<SafeCenterFragmentBinding>inflateInternal(inflater, R.layout.safe_center_fragment, null, false, component);
  }

  @NonNull
  public static SafeCenterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafeCenterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the binding for this layout id on an existing view, and the cast relies on
    // that binding being a subtype of this class.
    return (SafeCenterFragmentBinding)bind(component, view, R.layout.safe_center_fragment);
  }
}
