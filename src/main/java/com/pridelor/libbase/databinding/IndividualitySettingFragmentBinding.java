/*
 * Declares the views and the bindable view model of the individuality setting layout, plus static
 * inflate and bind entry points. The toolbar is held as its own IncludeBaseToolbarBinding rather
 * than a plain view, so callers reach the toolbar views through it. setViewModel is left to the
 * subclass, which writes mViewModel and schedules a rebind. getViewModel only reads that field.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel;

public abstract class IndividualitySettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final IncludeBaseToolbarBinding toolbarBinding;

  @NonNull
  public final TextView tvIndividualityAdHint;

  @NonNull
  public final TextView tvIndividualityAdTitle;

  /**
   * Only the subclass setter writes this field, so getViewModel returns null until a view model is
   * set.
   */
  @Bindable
  protected IndividualityAdSettingViewModel mViewModel;

  protected IndividualitySettingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToggleButton toggleButton, IncludeBaseToolbarBinding toolbarBinding,
      TextView tvIndividualityAdHint, TextView tvIndividualityAdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleButton = toggleButton;
    this.toolbarBinding = toolbarBinding;
    this.tvIndividualityAdHint = tvIndividualityAdHint;
    this.tvIndividualityAdTitle = tvIndividualityAdTitle;
  }

  public abstract void setViewModel(@Nullable IndividualityAdSettingViewModel viewModel);

  @Nullable
  public IndividualityAdSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IndividualitySettingFragmentBinding>inflateInternal(inflater, R.layout.individuality_setting_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached view tree; the caller adds binding's root to a parent.
    return ViewDataBinding.<IndividualitySettingFragmentBinding>inflateInternal(inflater, R.layout.individuality_setting_fragment, null, false, component);
  }

  public static IndividualitySettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndividualitySettingFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout instead of inflating a new one.
    return (IndividualitySettingFragmentBinding)bind(component, view, R.layout.individuality_setting_fragment);
  }
}
