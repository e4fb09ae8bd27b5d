/*
 * Gives typed access to the user_info_fragment layout. It holds six view references that are fixed
 * at construction, and two bindable variables: a view model and a click handler. Subclasses supply
 * the setters for those variables. The static inflate and bind methods pass the layout resource id
 * to ViewDataBinding, which returns the binding for that layout. Overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;

/**
 * Abstract base whose public final fields are the views a fragment can reach directly. The bound
 * values themselves are pushed into the views by the subclass.
 */
public abstract class UserInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemPhoneRight;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final IncludeBaseToolbarBinding includeBaseToolbar;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewOutloginTopLine;

  /**
   * Read back by getViewModel. The subclass setter assigns it before scheduling a rebind, so it
   * holds the latest view model even before the views update.
   */
  @Bindable
  protected UserInfoViewModel mViewModel;

  /**
   * Stored here so that click handling can read whatever handler is current at the time of the
   * click.
   */
  @Bindable
  protected UserInfoFragment.UserInfoClickHandler mListener;

  /**
   * Each view argument is stored as given. The local field count is passed to ViewDataBinding,
   * which sizes its observer slots from it.
   */
  protected UserInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemPhoneRight, ShapeableImageView avatarImage,
      IncludeBaseToolbarBinding includeBaseToolbar, TextView tvLogout, TextView tvUserName,
      View viewOutloginTopLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemPhoneRight = ivItemPhoneRight;
    this.avatarImage = avatarImage;
    this.includeBaseToolbar = includeBaseToolbar;
    this.tvLogout = tvLogout;
    this.tvUserName = tvUserName;
    this.viewOutloginTopLine = viewOutloginTopLine;
  }

  /**
   * Subclasses must store the value in mViewModel and schedule a rebind. A null value is allowed
   * by the annotation.
   */
  public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);

  @Nullable
  public UserInfoViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable UserInfoFragment.UserInfoClickHandler listener);

  @Nullable
  public UserInfoFragment.UserInfoClickHandler getListener() {
    return mListener;
  }

  @NonNull
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to root only when attachToRoot is true. A null root with false inflates a detached
   * tree.
   */
  @NonNull
  @Deprecated
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserInfoFragmentBinding>inflateInternal(inflater, R.layout.user_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and unattached, the same as passing a null root and false
    // to the four-argument form.
    return ViewDataBinding.<UserInfoFragmentBinding>inflateInternal(inflater, R.layout.user_info_fragment, null, false, component);
  }

  public static UserInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from user_info_fragment.
    return (UserInfoFragmentBinding) bind(component, view, R.layout.user_info_fragment);
  }
}
