/*
 * Holds the views of the tab_fragment layout, which are a bottom line, a centre icon, a TabLayout
 * and a NoScrollViewPager, together with a bindable TabViewModel. Callers get an instance from the
 * static factories. Each factory resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The view model is assigned through setViewModel, which
 * the Impl implements so that the new model marks the binding dirty and schedules a rebind of the
 * tab layout.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.tab.TabViewModel;
import com.pridelor.libbase.view.NoScrollViewPager;

public abstract class TabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatImageView centerIcon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Holds the last value given to setViewModel, which may be null; the Impl reads it during each
   * rebind.
   */
  @Bindable
  protected TabViewModel viewModel;

  /**
   * Parameter order here is bottomLine, centerIcon, tabLayout, viewPager, and the Impl must pass
   * its array slots in this same order.
   */
  protected TabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, AppCompatImageView centerIcon, TabLayout tabLayout,
      NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.centerIcon = centerIcon;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Setting a model, or null, makes the Impl recompute the tab layout's visibility on the next
   * rebind.
   */
  public abstract void setViewModel(@Nullable TabViewModel viewModel);

  @Nullable
  public TabViewModel getViewModel() {
    // Returns null until setViewModel has been called with a non-null model.
    return viewModel;
  }

  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the view
    // itself.
    return (TabFragmentBinding)ViewDataBinding.<TabFragmentBinding>inflateInternal(inflater, R.layout.tab_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag give a detached view with no parent layout params.
    return (TabFragmentBinding)ViewDataBinding.<TabFragmentBinding>inflateInternal(inflater, R.layout.tab_fragment, null, false, component);
  }

  public static TabFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated from this layout, with no new inflation.
    return (TabFragmentBinding)bind(component, view, R.layout.tab_fragment);
  }
}
