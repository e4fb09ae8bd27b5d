/*
 * Data-binding base for the base_item_set row layout. Its public fields expose eight views, and
 * mViewModel holds the SettingViewModel whose LiveData drive the row. The class is abstract:
 * BaseItemSetBindingImpl supplies setViewModel and the binding logic. Every inflate and bind
 * overload funnels into ViewDataBinding.inflateInternal or bind with R.layout.base_item_set, using
 * DataBindingUtil's default component when none is given.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public abstract class BaseItemSetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final View viewLineBottom;

  @Bindable
  protected SettingViewModel mViewModel;

  protected BaseItemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowIcon, AppCompatImageView iconImage, ConstraintLayout itemLayout,
      View topDivider, TextView titleText, TextView tipText, TextView versionText,
      View viewLineBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.iconImage = iconImage;
    this.itemLayout = itemLayout;
    this.topDivider = topDivider;
    this.titleText = titleText;
    this.tipText = tipText;
    this.versionText = versionText;
    this.viewLineBottom = viewLineBottom;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is handed to the library here, whereas the plain view-binding classes add the
    // root themselves.
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, parent, attachToParent, component);
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, null, false, component);
  }

  @NonNull
  public static BaseItemSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static lookup by layout ID and casts the result to this type.
    return (BaseItemSetBinding)bind(component, view, R.layout.base_item_set);
  }
}
