/*
 * Declares the view fields of the toolbar include layout and the static entry points that inflate
 * or bind it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.include_base_toolbar, and bind casts the base class result for that layout. A subclass
 * constructor supplies the three views through the protected constructor.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libbase.R;

public abstract class IncludeBaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarViewDivider;

  /**
   * Fields are final and set once here; _localFieldCount is the number of observable slots the
   * subclass uses.
   */
  protected IncludeBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, MaterialToolbar toolbar, View toolbarViewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarViewDivider = toolbarViewDivider;
  }

  @NonNull
  public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with true the new view is added to root, and with false
    // root only supplies layout parameters.
    return ViewDataBinding.<IncludeBaseToolbarBinding>inflateInternal(inflater, R.layout.include_base_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places binding's root itself.
    return ViewDataBinding.<IncludeBaseToolbarBinding>inflateInternal(inflater, R.layout.include_base_toolbar, null, false, component);
  }

  public static IncludeBaseToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBaseToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create for an already inflated view.
    return (IncludeBaseToolbarBinding)bind(component, view, R.layout.include_base_toolbar);
  }
}
