/*
 * Declares the binding for the base_item_entry layout: an image view, the root ConstraintLayout
 * and a text view, plus one bindable GridEntryViewModel. A subclass supplies setViewModel, while
 * getViewModel returns the stored field. The static inflate and bind methods create an instance
 * from the layout or from a view already inflated from it, using DataBindingUtil's default
 * component unless one is given.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public abstract class BaseItemEntryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView;

  /**
   * Protected so the implementing setter can assign it; it stays null until a setter stores a
   * value.
   */
  @Bindable
  protected GridEntryViewModel viewModel;

  protected BaseItemEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, ConstraintLayout rootLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  public abstract void setViewModel(@Nullable GridEntryViewModel viewModel);

  @Nullable
  public GridEntryViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component form with the default component, keeping root and attachToRoot as
    // given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseItemEntryBinding>inflateInternal(inflater, R.layout.base_item_entry, root, attachToRoot, component);
  }

  @NonNull
  public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<BaseItemEntryBinding>inflateInternal(inflater, R.layout.base_item_entry, null, false, component);
  }

  public static BaseItemEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseItemEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from base_item_entry; the result is cast to this type.
    return (BaseItemEntryBinding)bind(component, view, R.layout.base_item_entry);
  }
}
