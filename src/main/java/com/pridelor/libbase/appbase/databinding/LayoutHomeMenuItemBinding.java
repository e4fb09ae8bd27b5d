/*
 * Holds the views of the layout_home_menu_item layout and exposes its single TextView as
 * tvItemName. Each static factory resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and then casts the result. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the overloads that take one.
 * The concrete Impl subclass hands the looked-up TextView to the protected constructor.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class LayoutHomeMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemName;

  /**
   * _localFieldCount is the number of observable fields a subclass watches; the Impl passes 0
   * because nothing in this layout is observed.
   */
  protected LayoutHomeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives root and attachToRoot unchanged, so with attachToRoot false the
    // parent only supplies layout params and the caller must add the view.
    return (LayoutHomeMenuItemBinding)ViewDataBinding.<LayoutHomeMenuItemBinding>inflateInternal(inflater, R.layout.layout_home_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag give a detached view with no parent layout params.
    return (LayoutHomeMenuItemBinding)ViewDataBinding.<LayoutHomeMenuItemBinding>inflateInternal(inflater, R.layout.layout_home_menu_item, null, false, component);
  }

  public static LayoutHomeMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated from this layout instead of inflating a new one.
    return (LayoutHomeMenuItemBinding)bind(component, view, R.layout.layout_home_menu_item);
  }
}
