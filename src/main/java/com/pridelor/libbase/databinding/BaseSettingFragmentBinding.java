/*
 * Describes the data binding for the base_setting_fragment layout: a toolbar sub-binding, a
 * bindable SettingViewModel and a bindable RecyclerView adapter, plus static factories that either
 * inflate the layout or bind an existing view. The setters are abstract and
 * BaseSettingFragmentBindingImpl supplies them, pushing the values into views; the getters only
 * return the last value stored.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public abstract class BaseSettingFragmentBinding extends ViewDataBinding {
  /**
   * Sub-binding for the included toolbar, fixed at construction; the subclass forwards
   * invalidation, the lifecycle owner and each rebind pass to it.
   */
  @NonNull
  public final IncludeBaseToolbarBinding includeBaseToolbar;

  /**
   * Holds the value most recently given to setViewModel; stays null until a view model is set.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  @Bindable
  protected RecyclerView.Adapter mAdapter;

  protected BaseSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBaseToolbarBinding includeBaseToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeBaseToolbar = includeBaseToolbar;
  }

  /**
   * Implementations must store the adapter and schedule a rebind so it reaches the RecyclerView.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component and delegates to the four-argument overload, which does
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding mapped to it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<BaseSettingFragmentBinding>inflateInternal(inflater, R.layout.base_setting_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller is responsible for adding the returned root view
    // to a hierarchy.
    return ViewDataBinding.<BaseSettingFragmentBinding>inflateInternal(inflater, R.layout.base_setting_fragment, null, false, component);
  }

  public static BaseSettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseSettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only if the view came from
    // base_setting_fragment.
    return (BaseSettingFragmentBinding)bind(component, view, R.layout.base_setting_fragment);
  }
}
