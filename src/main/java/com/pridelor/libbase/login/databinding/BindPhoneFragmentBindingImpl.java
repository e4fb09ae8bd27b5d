/*
 * Implements the bind-phone fragment binding. It maps inflated views into fields, records changes
 * as bits in mDirtyFlags, and applies them in executeBindings. Each source owns one bit: the
 * toolbar, three view-model LiveData fields, the view model, the click handler and a full-refresh
 * bit. Setters and onFieldChange set bits and request a rebind. The login button is enabled only
 * when loadingCode and bindEnabled are both true; tvYinsi only when loadingBind is false and
 * loadingCode true. Five listeners route clicks by id through onViewClick to the handler.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public class BindPhoneFragmentBindingImpl extends BindPhoneFragmentBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickCallbackTarget {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seventeen slots cover every mapped view. Slots 0 to 6 are the views bound by index in the
    // constructor, slot 7 is the included toolbar, and slots 8 to 16 are views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // The toolbar layout is included inside slot 1, the ConstraintLayout, and its binding is
    // placed in slot 7.
    sIncludes.setIncludes(1, 
            new String[] {"include_base_toolbar"},
            new int[] {7},
            new int[] {R.layout.include_base_toolbar});
    // These views have ids but no expressions; mapping them fills slots 8 to 16 so the base
    // constructor receives them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_message_code, 8);
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_phone, 9);
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_phone_line, 10);
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_verification, 11);
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_verification_line, 12);
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.ll_check, 13);
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.check_box, 14);
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_login_hint, 15);
    sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_vip_login, 16);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
  /**
   * Each listener forwards its click to onViewClick with a fixed id. The instances are kept so
   * that rebinding reattaches the same objects.
   */
  @NonNull
  private final android.view.View.OnClickListener mCallback9;
  @NonNull
  private final android.view.View.OnClickListener mCallback7;
  @NonNull
  private final android.view.View.OnClickListener mCallback10;
  @NonNull
  private final android.view.View.OnClickListener mCallback8;
  @NonNull
  private final android.view.View.OnClickListener mCallback11;
  // dirty flags
  private long mDirtyFlags = -1L;

  public BindPhoneFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and returns the 17-slot array that the private constructor
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private BindPhoneFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of local observed fields that onFieldChange handles: 0 is the toolbar, 1
    // loadingBind, 2 the loadingCode LiveData, 3 bindEnabled.
    super(bindingComponent, root, 4
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
        , (android.widget.EditText) bindings[11]
        , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[13]
        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[16]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[12]
        );
    // Links the included toolbar to this binding, so rebind requests from it go through this one.
    setContainedBinding(this.ibToolbar);
    // Clearing the tags removes the markers used to find these views during mapping.
    this.ivBack.setTag(null);
    this.loginBtn.setTag(null);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.tvLoginTitle.setTag(null);
    this.tvProtocol.setTag(null);
    this.tvYinsi.setTag(null);
    // Tags the root with this binding so a later bind on the same view finds it.
    setRootTag(root);
    // listeners
    mCallback9 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 4);
    // Ids map as follows: 1 is ivBack and clears phone input, 3 is loginBtn and binds, 4 is
    // tvLoginTitle and opens the privacy policy, 5 is tvProtocol and opens the user agreement, 2
    // is tvYinsi and starts the countdown.
    mCallback7 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
    mCallback10 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 5);
    mCallback8 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 3);
    mCallback11 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 2);
    // Starts with the full-refresh bit, so the first executeBindings reads every source and
    // attaches all listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because bit 0x40 by itself enters every branch; pending
        // partial bits add nothing.
        mDirtyFlags = 0x40L;
    }
    // The toolbar keeps its own flags, so it must be invalidated separately.
    ibToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending if this binding has any bit set, or if the toolbar has pending work of its own.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (ibToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown variable ids return false, so callers can tell this layout has no such variable.
    if (com.pridelor.libbase.login.BR.viewModel == variableId) {
      setViewModel((com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel) variable);
    }
    else if (com.pridelor.libbase.login.BR.clickHandler == variableId) {
      setClickHandler((com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.BindPhoneClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x10 is in both masks, 0x56 and 0x5c, so a new view model recomputes both enabled
        // states.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(com.pridelor.libbase.login.BR.viewModel);
    super.requestRebind();
  }
  @Override
  public void setClickHandler(@Nullable com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.BindPhoneClickHandler ClickHandler) {
    this.mClickHandler = ClickHandler;
    synchronized(this) {
        // Bit 0x20 is in no mask in executeBindings. Clicks read mClickHandler when they happen,
        // so a new handler works without touching any view.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(com.pridelor.libbase.login.BR.clickHandler);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The toolbar needs the same owner so its own LiveData observers follow the lifecycle.
    ibToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the base class that a bit was set and a rebind is needed. Ids outside 0
    // to 3 return false.
    switch (localFieldId) {
      case 0 :
        return onChangeIbToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
      case 1 :
        return onChangeViewModelLoadingBind((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelAgreed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelBindEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIbToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding IbToolbar, int fieldId) {
    // Only the whole-object id BR._all marks the toolbar dirty; specific property ids return
    // false.
    if (fieldId == com.pridelor.libbase.login.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoadingBind(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingBind, int fieldId) {
    // Bit 0x2 is in mask 0x56 only, so a loadingBind change recomputes tvYinsi's enabled state.
    if (fieldId == com.pridelor.libbase.login.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAgreed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreed, int fieldId) {
    if (fieldId == com.pridelor.libbase.login.BR._all) {
      synchronized(this) {
        // Bit 0x4 is in both 0x56 and 0x5c, so a loadingCode change updates both tvYinsi and
        // loginBtn.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBindEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBindEnabled, int fieldId) {
    if (fieldId == com.pridelor.libbase.login.BR._all) {
      synchronized(this) {
        // Bit 0x8 is in 0x5c only, so a bindEnabled change updates loginBtn alone.
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the bits under the lock. Changes arriving during this pass set fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelLoadingBindGetValue = null;
    com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel viewModel = mViewModel;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingBind = null;
    boolean notViewModelLoadingBind = false;
    com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.BindPhoneClickHandler clickHandler = mClickHandler;
    java.lang.Boolean viewModelAgreedGetValue = null;
    boolean viewModelAgreedGetValueBoolean = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreed = null;
    boolean viewModelBindEnabledGetValueBoolean = false;
    java.lang.Boolean viewModelBindEnabledGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBindEnabled = null;
    boolean tvYinsiEnabled = false;
    boolean loginBtnEnabled = false;

    // 0x5e is the union of the two masks below. When only 0x1 or 0x20 is set, no view-model value
    // is read.
    if ((dirtyFlags & 0x5eL) != 0) {


        // 0x56 covers loadingBind, loadingCode, the view model and full refresh, which are the
        // inputs of tvYinsi's enabled state.
        if ((dirtyFlags & 0x56L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingBind
                    viewModelLoadingBind = viewModel.loadingBind;
                }
                // Re-registering slot 1 moves the observer to the current LiveData. A null view
                // model passes null here.
                updateLiveDataRegistration(1, viewModelLoadingBind);


                if (viewModelLoadingBind != null) {
                    // read viewModel.loadingBind.getValue()
                    viewModelLoadingBindGetValue = viewModelLoadingBind.getValue();
                }
                // read !viewModel.loadingBind.getValue()
                notViewModelLoadingBind = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingBindGetValue);
            // Records which side of the conditional applies: 0x100 when loadingBind is false or
            // null, since safeUnbox turns null into false, and 0x80 otherwise.
            if((dirtyFlags & 0x56L) != 0) {
                if(notViewModelLoadingBind) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // 0x5c covers loadingCode, bindEnabled, the view model and full refresh, which are the
        // inputs of loginBtn's enabled state.
        if ((dirtyFlags & 0x5cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.agreed
                    viewModelAgreed = viewModel.loadingCode;
                }
                // Slot 2 observes viewModel.loadingCode; the local name and the field differ.
                updateLiveDataRegistration(2, viewModelAgreed);


                if (viewModelAgreed != null) {
                    // read viewModel.agreed.getValue()
                    viewModelAgreedGetValue = viewModelAgreed.getValue();
                }
                // read viewModel.agreed.getValue()
                viewModelAgreedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreedGetValue);
            // Sets 0x400 when loadingCode is true and 0x200 when it is false or null. bindEnabled
            // is then read only when it can change the result.
            if((dirtyFlags & 0x5cL) != 0) {
                if(viewModelAgreedGetValueBoolean) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
    }
        // When only 0x2 is dirty, the 0x5c block is skipped, so loadingCode must still be read
        // here. Example: loadingBind becomes false and the flags go from 0x2 to 0x102. This block
        // reads loadingCode as true, and tvYinsi becomes enabled.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.agreed
                    viewModelAgreed = viewModel.loadingCode;
                }
                updateLiveDataRegistration(2, viewModelAgreed);


                if (viewModelAgreed != null) {
                    // read viewModel.agreed.getValue()
                    viewModelAgreedGetValue = viewModelAgreed.getValue();
                }
        }
        // bindEnabled is observed and read only under 0x400, that is, when loadingCode is true.
        // Otherwise its boolean stays false.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bindEnabled
                    viewModelBindEnabled = viewModel.bindEnabled;
                }
                updateLiveDataRegistration(3, viewModelBindEnabled);


                if (viewModelBindEnabled != null) {
                    // read viewModel.bindEnabled.getValue()
                    viewModelBindEnabledGetValue = viewModelBindEnabled.getValue();
                }
                // read viewModel.bindEnabled.getValue()
                viewModelBindEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBindEnabledGetValue);
        }

        // safeUnbox makes a null loadingCode count as false.
        if ((dirtyFlags & 0x56L) != 0) {
                // !viewModel.loadingBind.getValue() ? viewModel.agreed.getValue() : false
                tvYinsiEnabled = androidx.databinding.ViewDataBinding.safeUnbox(notViewModelLoadingBind ? viewModelAgreedGetValue : false);
        }
        // Example: loadingCode true with bindEnabled null gives false. loadingCode false gives
        // false whatever bindEnabled holds.
        if ((dirtyFlags & 0x5cL) != 0) {
                // viewModel.agreed.getValue() ? viewModel.bindEnabled.getValue() : false
                loginBtnEnabled = viewModelAgreedGetValueBoolean ? viewModelBindEnabledGetValueBoolean : false;
        }
        // Listeners are attached only on full refresh, because the listener objects never change
        // after construction.
        if ((dirtyFlags & 0x40L) != 0) {

            this.ivBack.setOnClickListener(mCallback7);
            this.loginBtn.setOnClickListener(mCallback8);
            this.tvLoginTitle.setOnClickListener(mCallback9);
            this.tvProtocol.setOnClickListener(mCallback10);
            this.tvYinsi.setOnClickListener(mCallback11);
        }
        // Each view property is written only when its own mask is dirty, so unrelated changes
        // leave it untouched.
        if ((dirtyFlags & 0x5cL) != 0) {

            this.loginBtn.setEnabled(loginBtnEnabled);
        }
        if ((dirtyFlags & 0x56L) != 0) {

            this.tvYinsi.setEnabled(tvYinsiEnabled);
        }
        // Runs the toolbar's pending bindings in the same pass, after this layout's own.
        executeBindingsOn(ibToolbar);
  }
  // callback impls
  @Override
  public final void onViewClick(int callbackArg_0, android.view.View callbackArg_1) {
    // The id comes from the listener built in the constructor; any other id does nothing.
    switch(callbackArg_0) {
        case 4: {
            // localize variables for thread safety
            // clickHandler
            com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.BindPhoneClickHandler clickHandler = mClickHandler;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            // Reading the field once into a local keeps the null check and the call on the same
            // handler, even if setClickHandler runs in between.
            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {

                clickHandler.onPrivacyPolicyClick();
            }
            break;
        }
        case 3: {
            // localize variables for thread safety
            // clickHandler
            com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.BindPhoneClickHandler clickHandler = mClickHandler;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {

                clickHandler.onBindPhoneClick();
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // clickHandler
            com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.BindPhoneClickHandler clickHandler = mClickHandler;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {

                clickHandler.onCountdownClick();
            }
            break;
        }
        case 5: {
            // localize variables for thread safety
            // clickHandler
            com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.BindPhoneClickHandler clickHandler = mClickHandler;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {

                clickHandler.onUserAgreementClick();
            }
            break;
        }
        case 1: {
            // localize variables for thread safety
            // clickHandler
            com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.BindPhoneClickHandler clickHandler = mClickHandler;
            // clickHandler != null
            boolean clickHandlerJavaLangObjectNull = false;

            clickHandlerJavaLangObjectNull = (clickHandler) != (null);
            if (clickHandlerJavaLangObjectNull) {

                clickHandler.clearPhoneInput();
            }
            break;
        }
    }
  }
}
