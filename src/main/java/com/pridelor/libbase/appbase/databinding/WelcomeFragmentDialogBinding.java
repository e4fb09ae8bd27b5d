/*
 * Holds the views of the welcome_fragment_dialog layout: a root ConstraintLayout and a ViewPager2.
 * Each static factory resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout id and then casts the result to this type. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the overloads that take one. No bindable
 * variables are declared, so the binding only gives typed access to the two views, and a subclass
 * passes them through the protected constructor.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pridelor.libbase.appbase.R;

public abstract class WelcomeFragmentDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * A subclass supplies rootLayout first and viewPager second, together with its count of observed
   * fields.
   */
  protected WelcomeFragmentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params, so the caller must still add the
    // view to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the component that is passed in, and the result is cast to this binding type.
    return (WelcomeFragmentDialogBinding)ViewDataBinding.<WelcomeFragmentDialogBinding>inflateInternal(inflater, R.layout.welcome_fragment_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag return a detached view with no parent layout params.
    return (WelcomeFragmentDialogBinding)ViewDataBinding.<WelcomeFragmentDialogBinding>inflateInternal(inflater, R.layout.welcome_fragment_dialog, null, false, component);
  }

  public static WelcomeFragmentDialogBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeFragmentDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view by layout id instead of inflating a new one.
    return (WelcomeFragmentDialogBinding)bind(component, view, R.layout.welcome_fragment_dialog);
  }
}
