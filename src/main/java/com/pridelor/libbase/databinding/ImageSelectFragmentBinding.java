/*
 * Declares the data-binding contract for the image selection screen. It has final fields for the
 * root layout, the image and folder lists, header icons and texts, the preview and confirm
 * buttons, the bottom bar pieces and an overlay view, plus two bindable variables: a view model
 * and an image click handler. The setters are abstract and left to a concrete subclass, while the
 * getters return the protected fields. All inflate and bind overloads resolve to the
 * image_select_fragment layout through the ViewDataBinding helpers, taking the default binding
 * component when none is given.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;

public abstract class ImageSelectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Typed as plain View, so code using bottomBar, bottomDivider or overlayView gets no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View bottomBar;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView previewButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final View overlayView;

  /**
   * Set through setViewModel in the subclass; protected so the subclass can read it when
   * evaluating binding expressions.
   */
  @Bindable
  protected ImageSelectViewModel mViewModel;

  @Bindable
  protected ImageSelectFragment.ImageClickHandler mActions;

  /**
   * The base constructor gets the binding component, the root and the count of observed fields.
   * The view arguments are supplied by the subclass and stored unchanged in the public fields.
   */
  protected ImageSelectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView imageList, ImageButton backButton,
      ImageView checkIcon, ImageView closeIcon, View bottomBar, RecyclerView folderList,
      LinearLayout bottomLayout, View bottomDivider, TextView titleText, TextView subtitleText,
      TextView previewButton, TextView confirmButton, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageList = imageList;
    this.backButton = backButton;
    this.checkIcon = checkIcon;
    this.closeIcon = closeIcon;
    this.bottomBar = bottomBar;
    this.folderList = folderList;
    this.bottomLayout = bottomLayout;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.previewButton = previewButton;
    this.confirmButton = confirmButton;
    this.overlayView = overlayView;
  }

  public abstract void setViewModel(@Nullable ImageSelectViewModel viewModel);

  @Nullable
  public ImageSelectViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setActions(@Nullable ImageSelectFragment.ImageClickHandler actions);

  @Nullable
  public ImageSelectFragment.ImageClickHandler getActions() {
    return mActions;
  }

  @NonNull
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set by DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed to inflateInternal, which inflates R.layout.image_select_fragment and
    // returns the binding class mapped to that layout.
    return ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, null, false, component);
  }

  @NonNull
  public static ImageSelectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageSelectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an image_select_fragment layout; the generic bind result is
    // cast to this type.
    return (ImageSelectFragmentBinding)bind(component, view, R.layout.image_select_fragment);
  }
}
