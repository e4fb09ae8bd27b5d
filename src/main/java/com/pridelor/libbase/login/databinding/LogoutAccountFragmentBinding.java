/*
 * Declares the typed views and bindable variables of the logout_account_fragment layout: a button,
 * a content layout and the binding of an included base toolbar, plus a LogoutAccountViewModel and
 * a LogoutClickHandler. The static inflate and bind methods hand this layout's id to
 * ViewDataBinding, which builds the concrete subclass and fills the view fields once through the
 * constructor. setViewModel and setClickHandler are left to that subclass, and the getters return
 * whatever was last stored.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel;

public abstract class LogoutAccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton logoutButton;

  @NonNull
  public final LinearLayoutCompat logoutContentLayout;

  /**
   * Child binding for the included toolbar layout; the toolbar's own views are reached through it
   * rather than through fields here.
   */
  @NonNull
  public final IncludeBaseToolbarBinding toolbar;

  @Bindable
  protected LogoutAccountViewModel mViewModel;

  @Bindable
  protected LogoutAccountFragment.LogoutClickHandler mClickHandler;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass tracks.
   */
  protected LogoutAccountFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton logoutButton, LinearLayoutCompat logoutContentLayout,
      IncludeBaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoutButton = logoutButton;
    this.logoutContentLayout = logoutContentLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable LogoutAccountViewModel vm);

  @Nullable
  public LogoutAccountViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickHandler(LogoutAccountFragment.LogoutClickHandler clickHandler);

  public LogoutAccountFragment.LogoutClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the registered default DataBindingComponent, which is null when none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root is returned detached and without parent layout
    // params.
    return ViewDataBinding.<LogoutAccountFragmentBinding>inflateInternal(inflater, R.layout.logout_account_fragment, null, false, component);
  }

  @NonNull
  public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the root is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LogoutAccountFragmentBinding>inflateInternal(inflater, R.layout.logout_account_fragment, root, attachToRoot, component);
  }

  public static LogoutAccountFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LogoutAccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of logout_account_fragment, so the mapper returns this
    // layout's binding.
    return (LogoutAccountFragmentBinding)bind(component, view, R.layout.logout_account_fragment);
  }
}
