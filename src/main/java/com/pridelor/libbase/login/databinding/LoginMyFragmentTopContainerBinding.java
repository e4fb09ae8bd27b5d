/*
 * Declares the typed views and bindable variables of the login_my_fragment_top_container layout: a
 * MyTopContainerViewModel that feeds the content and a MyTopClickHandler that receives clicks. The
 * static inflate and bind methods go through ViewDataBinding, which builds the concrete
 * LoginMyFragmentTopContainerBindingImpl. That subclass maps the views out of the layout and fills
 * these fields once, through the constructor. Callers set both variables after creation, and the
 * bound views update when the pending bindings run.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

public abstract class LoginMyFragmentTopContainerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View cslVipContainerCenterLine;

  @NonNull
  public final ShapeableImageView myFragmentTopContainerAvatar;

  @NonNull
  public final ImageView myFragmentTopContainerVipIcon;

  @NonNull
  public final ConstraintLayout myFragmentTopContainerVipLayout;

  @NonNull
  public final TextView myVipContainerMoreText;

  @NonNull
  public final TextView myVipContainerText;

  @NonNull
  public final TextView myVipContainerTextMargin;

  @NonNull
  public final TextView myVipContainerTextTitle;

  /**
   * The view model last passed to setViewModel, read on each binding pass; null until set.
   */
  @Bindable
  protected MyTopContainerViewModel mViewModel;

  /**
   * Read when a bound view is clicked, not at bind time, so it can be set or replaced after the
   * listeners are attached.
   */
  @Bindable
  protected MyTopContainerFragment.MyTopClickHandler mClickHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the Impl passes 5, one
   * for each LiveData it watches.
   */
  protected LoginMyFragmentTopContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, View cslVipContainerCenterLine,
      ShapeableImageView myFragmentTopContainerAvatar, ImageView myFragmentTopContainerVipIcon,
      ConstraintLayout myFragmentTopContainerVipLayout, TextView myVipContainerMoreText,
      TextView myVipContainerText, TextView myVipContainerTextMargin,
      TextView myVipContainerTextTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cslVipContainerCenterLine = cslVipContainerCenterLine;
    this.myFragmentTopContainerAvatar = myFragmentTopContainerAvatar;
    this.myFragmentTopContainerVipIcon = myFragmentTopContainerVipIcon;
    this.myFragmentTopContainerVipLayout = myFragmentTopContainerVipLayout;
    this.myVipContainerMoreText = myVipContainerMoreText;
    this.myVipContainerText = myVipContainerText;
    this.myVipContainerTextMargin = myVipContainerTextMargin;
    this.myVipContainerTextTitle = myVipContainerTextTitle;
  }

  public abstract void setViewModel(@Nullable MyTopContainerViewModel vm);

  @Nullable
  public MyTopContainerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickHandler(MyTopContainerFragment.MyTopClickHandler clickHandler);

  public MyTopContainerFragment.MyTopClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent registered through DataBindingUtil, which is null when
    // none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the returned root is detached and has no parent
    // layout params.
    return ViewDataBinding.<LoginMyFragmentTopContainerBinding>inflateInternal(inflater, R.layout.login_my_fragment_top_container, null, false, component);
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginMyFragmentTopContainerBinding>inflateInternal(inflater, R.layout.login_my_fragment_top_container, root, attachToRoot, component);
  }

  public static LoginMyFragmentTopContainerBinding bind(@NonNull View view) {
    // view must be the root of this layout, because the lookup is keyed by this layout's id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginMyFragmentTopContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the mapper returns this layout's binding for the given view.
    return (LoginMyFragmentTopContainerBinding)bind(component, view, R.layout.login_my_fragment_top_container);
  }
}
