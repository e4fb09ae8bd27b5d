/*
 * Declares the binding for the appbase_dialog_video_edit_save layout, exposing its LinearLayout
 * llAd and TextView tvAd; the layout has no bindable variables. The static methods either inflate
 * that layout or wrap a view already inflated from it, using DataBindingUtil's default component
 * when none is passed.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class AppbaseDialogVideoEditSaveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final TextView tvAd;

  protected AppbaseDialogVideoEditSaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llAd, TextView tvAd) {
    // Both views come in already resolved from the inflated layout, so the final fields are set
    // once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.llAd = llAd;
    this.tvAd = tvAd;
  }

  @NonNull
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the component form. root may be null, and attachToRoot decides whether the new
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppbaseDialogVideoEditSaveBinding>inflateInternal(inflater, R.layout.appbase_dialog_video_edit_save, root, attachToRoot, component);
  }

  @NonNull
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a hierarchy itself.
    return ViewDataBinding.<AppbaseDialogVideoEditSaveBinding>inflateInternal(inflater, R.layout.appbase_dialog_video_edit_save, null, false, component);
  }

  public static AppbaseDialogVideoEditSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppbaseDialogVideoEditSaveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the result to this type.
    return (AppbaseDialogVideoEditSaveBinding)bind(component, view, R.layout.appbase_dialog_video_edit_save);
  }
}
