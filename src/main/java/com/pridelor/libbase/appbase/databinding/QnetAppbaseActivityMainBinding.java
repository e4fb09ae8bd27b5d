/*
 * Holds the views of the qnet_appbase_activity_main layout and exposes its FragmentContainerView
 * as fragmentContainer. Each static factory resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and then casts the result to this type. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the overloads that
 * take one. The Impl subclass supplies the container through the protected constructor.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.pridelor.libbase.appbase.R;

public abstract class QnetAppbaseActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * _localFieldCount counts the observable fields a subclass watches; the Impl passes 0.
   */
  protected QnetAppbaseActivityMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params, so the caller still has to add
    // the view to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (QnetAppbaseActivityMainBinding)ViewDataBinding.<QnetAppbaseActivityMainBinding>inflateInternal(inflater, R.layout.qnet_appbase_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag return a detached view that has no parent layout params.
    return (QnetAppbaseActivityMainBinding)ViewDataBinding.<QnetAppbaseActivityMainBinding>inflateInternal(inflater, R.layout.qnet_appbase_activity_main, null, false, component);
  }

  public static QnetAppbaseActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QnetAppbaseActivityMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated from this layout, so no new inflation takes place.
    return (QnetAppbaseActivityMainBinding)bind(component, view, R.layout.qnet_appbase_activity_main);
  }
}
