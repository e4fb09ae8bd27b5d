/*
 * Declares the binding for bind_phone_repeat_bind_dialog. It exposes the layout's one message
 * TextView and two bindable variables: a BindPhoneRepeatViewModel and a DismissHandler listener.
 * The setters are abstract for a subclass to implement. The static inflate and bindView overloads
 * pass this layout id to ViewDataBinding's inflateInternal or bind, using DataBindingUtil's
 * default component unless one is given.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel;

public abstract class BindPhoneRepeatBindDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessage;

  /**
   * Holds the value set through the abstract setViewModel; getViewModel returns it unchanged.
   */
  @Bindable
  protected BindPhoneRepeatViewModel mViewModel;

  /**
   * Holds the listener set through the abstract setListener; getListener returns it unchanged,
   * null until set.
   */
  @Bindable
  protected BindPhoneRepeatDialog.DismissHandler mListener;

  protected BindPhoneRepeatBindDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvMessage) {
    // _localFieldCount tells the base class how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
  }

  public abstract void setViewModel(@Nullable BindPhoneRepeatViewModel viewModel);

  @Nullable
  public BindPhoneRepeatViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable BindPhoneRepeatDialog.DismissHandler listener);

  @Nullable
  public BindPhoneRepeatDialog.DismissHandler getListener() {
    return mListener;
  }

  @NonNull
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the dialog layout. With attachToParent true, the root is added to parent.
    return ViewDataBinding.<BindPhoneRepeatBindDialogBinding>inflateInternal(inflater, R.layout.bind_phone_repeat_bind_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached and is not given layout params from any
    // parent.
    return ViewDataBinding.<BindPhoneRepeatBindDialogBinding>inflateInternal(inflater, R.layout.bind_phone_repeat_bind_dialog, null, false, component);
  }

  @NonNull
  public static BindPhoneRepeatBindDialogBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneRepeatBindDialogBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from bind_phone_repeat_bind_dialog, since
    // bind resolves the binding by that layout id.
    return (BindPhoneRepeatBindDialogBinding)bind(component, view, R.layout.bind_phone_repeat_bind_dialog);
  }
}
