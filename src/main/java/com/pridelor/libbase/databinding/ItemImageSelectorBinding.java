/*
 * Serves as a typed view holder for a selector list item: a root ConstraintLayout, an image and a
 * text view, plus static inflate and bind entry points that all resolve to
 * R.layout.item_image_selector. The overloads without a component fetch DataBindingUtil's default
 * component before delegating, while the deprecated ones take it explicitly. A subclass
 * constructor fills the views through the protected constructor.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class ItemImageSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final TextView tvSelector;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the three views are
   * fixed once set.
   */
  protected ItemImageSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView ivSelector, TextView tvSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivSelector = ivSelector;
    this.tvSelector = tvSelector;
  }

  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the item is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemImageSelectorBinding>inflateInternal(inflater, R.layout.item_image_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ItemImageSelectorBinding>inflateInternal(inflater, R.layout.item_image_selector, null, false, component);
  }

  public static ItemImageSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of creating a new tree.
    return (ItemImageSelectorBinding)bind(component, view, R.layout.item_image_selector);
  }
}
