/*
 * Holds the views of the welcome_child_fragment layout so callers can reach them without id
 * lookups. These are two AppCompatImageViews, two TextViews, a ConstraintLayout, a plain View and
 * a VideoView. Each static factory resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and then casts the result. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). No bindable variables are
 * declared, so the binding only carries views, and the Impl fills them through the protected
 * constructor.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class WelcomeChildFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backgroundIcon;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final AppCompatImageView leftTopIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView rightTopText;

  @NonNull
  public final VideoView videoView;

  /**
   * The parameter order differs from the field order: both image views come first, then
   * rootLayout, statusBarView, bottomText, rightTopText and videoView. Callers must pass views in
   * this parameter order, because swapping the two TextViews, which share a type, would still
   * compile.
   */
  protected WelcomeChildFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backgroundIcon, AppCompatImageView leftTopIcon,
      ConstraintLayout rootLayout, View statusBarView, TextView bottomText, TextView rightTopText,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundIcon = backgroundIcon;
    this.bottomText = bottomText;
    this.leftTopIcon = leftTopIcon;
    this.rootLayout = rootLayout;
    this.statusBarView = statusBarView;
    this.rightTopText = rightTopText;
    this.videoView = videoView;
  }

  @NonNull
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller must add the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the component that is passed in, and the result is cast to this binding type.
    return (WelcomeChildFragmentBinding)ViewDataBinding.<WelcomeChildFragmentBinding>inflateInternal(inflater, R.layout.welcome_child_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag give a detached view with no parent layout params.
    return (WelcomeChildFragmentBinding)ViewDataBinding.<WelcomeChildFragmentBinding>inflateInternal(inflater, R.layout.welcome_child_fragment, null, false, component);
  }

  public static WelcomeChildFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeChildFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from this layout instead of inflating a new one.
    return (WelcomeChildFragmentBinding)bind(component, view, R.layout.welcome_child_fragment);
  }
}
