/*
 * Holds the two image views of a selected-image list item and offers static inflate and bind entry
 * points. All overloads reach ViewDataBinding with R.layout.item_image_selected, and the subclass
 * supplies the views from its mapped bindings array. No variable is declared, so the class serves
 * only as a typed view holder.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class ItemImageSelectedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMediaIcon;

  @NonNull
  public final ImageView ivRemove;

  /**
   * Both views are assigned once and are final afterwards.
   */
  protected ItemImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMediaIcon, ImageView ivRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMediaIcon = ivMediaIcon;
    this.ivRemove = ivRemove;
  }

  @NonNull
  public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil before delegating to the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImageSelectedBinding>inflateInternal(inflater, R.layout.item_image_selected, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds binding's root to its
    // container.
    return ViewDataBinding.<ItemImageSelectedBinding>inflateInternal(inflater, R.layout.item_image_selected, null, false, component);
  }

  public static ItemImageSelectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageSelectedBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of creating a new tree.
    return (ItemImageSelectedBinding)bind(component, view, R.layout.item_image_selected);
  }
}
