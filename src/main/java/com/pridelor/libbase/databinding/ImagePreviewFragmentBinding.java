/*
 * Declares the data-binding contract for the image preview screen. It has final fields for the
 * back, delete, save and share buttons, the preview image, the page indicator and the pager, plus
 * two bindable variables: a view model and a set of preview actions. The setters are abstract, so
 * a concrete subclass stores the value and schedules a rebind, while the getters here just return
 * the stored fields. Every inflate and bind overload ends in the ViewDataBinding helpers with the
 * image_preview_fragment layout, using the default binding component unless one is passed.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.preview.ImagePreviewFragment;
import com.pridelor.libbase.ui.preview.ImagePreviewViewModel;
import com.pridelor.libbase.view.HackyViewPager;

public abstract class ImagePreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final HackyViewPager viewPager;

  /**
   * Written by setViewModel in the concrete subclass and read there while binding expressions are
   * evaluated.
   */
  @Bindable
  protected ImagePreviewViewModel mViewModel;

  @Bindable
  protected ImagePreviewFragment.PreviewActions mActions;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * concrete class passes 2.
   */
  protected ImagePreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageView previewImage, TextView deleteButton, TextView saveButton,
      TextView shareButton, TextView pageIndicator, HackyViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.previewImage = previewImage;
    this.deleteButton = deleteButton;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable ImagePreviewViewModel viewModel);

  @Nullable
  public ImagePreviewViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setActions(@Nullable ImagePreviewFragment.PreviewActions actions);

  @Nullable
  public ImagePreviewFragment.PreviewActions getActions() {
    return mActions;
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding class registered for this layout
    // id, returned here as the abstract type.
    return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, null, false, component);
  }

  @NonNull
  public static ImagePreviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImagePreviewFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind finds the binding for the layout id and returns it as a
    // generic ViewDataBinding, hence the cast.
    return (ImagePreviewFragmentBinding)bind(component, view, R.layout.image_preview_fragment);
  }
}
