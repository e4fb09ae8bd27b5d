/*
 * Declares the binding for bind_phone_fragment. It holds final references to the layout's views,
 * including the nested toolbar binding, and two bindable variables: a BindPhoneViewModel and a
 * BindPhoneClickHandler. Setters are abstract and implemented by a subclass that tracks changes;
 * the getters return the stored fields. The static inflate and bindView overloads all pass this
 * layout id to ViewDataBinding's inflateInternal or bind, using DataBindingUtil's default
 * component unless one is given.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

public abstract class BindPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton checkBox;

  @NonNull
  public final AppCompatEditText etInputPhone;

  @NonNull
  public final EditText etInputVerification;

  @NonNull
  public final IncludeBaseToolbarBinding ibToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvMessageCode;

  @NonNull
  public final TextView tvYinsi;

  @NonNull
  public final TextView tvVipLogin;

  @NonNull
  public final View viewPhoneLine;

  @NonNull
  public final View viewVerificationLine;

  /**
   * Holds the last value given to setViewModel. The getter returns it, and the subclass reads it
   * on each rebind to compute view states.
   */
  @Bindable
  protected BindPhoneViewModel mViewModel;

  /**
   * Holds the last value given to setClickHandler. The subclass reads it when a click happens, so
   * while it is null, clicks do nothing.
   */
  @Bindable
  protected BindPhoneFragment.BindPhoneClickHandler mClickHandler;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The subclass passes 4:
   * the toolbar plus three LiveData fields. Every view argument must already be resolved from the
   * inflated layout.
   */
  protected BindPhoneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton checkBox, AppCompatEditText etInputPhone, EditText etInputVerification,
      IncludeBaseToolbarBinding ibToolbar, ImageView ivBack, LinearLayout llCheck,
      AppCompatButton loginBtn, TextView tvLoginHint, TextView tvLoginTitle, TextView tvProtocol,
      TextView tvMessageCode, TextView tvYinsi, TextView tvVipLogin, View viewPhoneLine,
      View viewVerificationLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.etInputPhone = etInputPhone;
    this.etInputVerification = etInputVerification;
    this.ibToolbar = ibToolbar;
    this.ivBack = ivBack;
    this.llCheck = llCheck;
    this.loginBtn = loginBtn;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginTitle = tvLoginTitle;
    this.tvProtocol = tvProtocol;
    this.tvMessageCode = tvMessageCode;
    this.tvYinsi = tvYinsi;
    this.tvVipLogin = tvVipLogin;
    this.viewPhoneLine = viewPhoneLine;
    this.viewVerificationLine = viewVerificationLine;
  }

  /**
   * The implementation stores the value, sets its dirty bit, notifies listeners and requests a
   * rebind instead of updating views at once.
   */
  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickHandler(@Nullable BindPhoneFragment.BindPhoneClickHandler clickHandler);

  @Nullable
  public BindPhoneFragment.BindPhoneClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component as the binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates bind_phone_fragment and returns its binding. attachToParent is
    // passed through, so with true the root is added to parent.
    return ViewDataBinding.<BindPhoneFragmentBinding>inflateInternal(inflater, R.layout.bind_phone_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add getRoot to a view hierarchy itself.
    return ViewDataBinding.<BindPhoneFragmentBinding>inflateInternal(inflater, R.layout.bind_phone_fragment, null, false, component);
  }

  @NonNull
  public static BindPhoneFragmentBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneFragmentBinding bindView(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding for this layout id on an already inflated view. The cast holds
    // only when the view came from bind_phone_fragment.
    return (BindPhoneFragmentBinding)bind(component, view, R.layout.bind_phone_fragment);
  }
}
