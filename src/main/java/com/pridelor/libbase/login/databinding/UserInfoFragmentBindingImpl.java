/*
 * Binds the user info screen. It maps the inflated view tree into fields, records what changed as
 * bits in mDirtyFlags, and on each binding pass copies view model LiveData values into the views.
 * Setting the view model or listener, or a change reported by an observed LiveData, sets a bit and
 * requests a rebind. executeBindings then takes and clears the bits and recomputes only the views
 * whose mask matches. Clicks on four views reach onViewClick through numbered ViewClickListener
 * callbacks. The included toolbar binding is invalidated, checked, given the lifecycle owner and
 * executed together with this one.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;

/**
 * Implementing the callback target lets each ViewClickListener call onViewClick with the source id
 * it was built with.
 */
public class UserInfoFragmentBindingImpl extends UserInfoFragmentBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickCallbackTarget {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 slots match the bindings array. The root layout at slot 0 includes the toolbar
        // layout, whose binding lands at index 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[]{"include_base_toolbar"},
            new int[]{11},
            new int[]{com.pridelor.libbase.R.layout.include_base_toolbar});
        // Views that carry ids but no bound expressions get fixed indices 12 and 13, after the
        // tagged views 0 to 10 and the include at 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_phone_right, 12);
        sViewsWithIds.put(R.id.view_outlogin_top_line, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the root once and fills a 14-element array that the private constructor
     * unpacks by index.
     */
    public UserInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UserInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 gives observer slots 0 to 4, used by updateLiveDataRegistration
        // and dispatched back through onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[13]
            );
        // Clearing each mapped view's tag removes the layout marker that mapBindings used to find
        // it.
        this.avatarImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Registers the toolbar binding as a child so it is handled together with this binding.
        setContainedBinding(this.includeBaseToolbar);
        this.tvLogout.setTag(null);
        this.tvUserName.setTag(null);
        // Stores this binding on the root view, so a later lookup from the view finds it.
        setRootTag(root);
        // listeners
        mCallback7 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 3);
        // Each callback carries the id that onViewClick switches on. The wiring is 1 for index 3,
        // 2 for index 7, 3 for index 9 and 4 for the logout text; executeBindings attaches them.
        mCallback3 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
        mCallback9 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 4);
        mCallback5 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 2);
        // Runs last, once every field is assigned, so that the first pass binds everything,
        // including the click listeners that only bit 0x80 attaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask tested in executeBindings includes
                // 0x80. It also replaces the initial all-ones value with this one bit.
                mDirtyFlags = 0x80L;
        }
        // The child is invalidated as well, so a full rebind here also refreshes the toolbar.
        includeBaseToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any dirty bit here is set, or if the toolbar reports its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBaseToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, letting a generic caller know the
        // variable was ignored.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.pridelor.libbase.login.ui.userinfo.UserInfoFragment.UserInfoClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every recompute mask (0xb1, 0xa1, 0xa2, 0xa4). A new view model
            // therefore rereads and re-registers all four LiveData sources and refreshes every
            // dependent view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.pridelor.libbase.login.ui.userinfo.UserInfoFragment.UserInfoClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No view depends on this bit, because onViewClick reads mListener at click time. The
            // rebind only lets the pass run.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the toolbar's own LiveData observers follow the same
        // lifecycle.
        includeBaseToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registrations in executeBindings: 0 userInfoLiveData, 1 loadingLiveData,
        // 2 loggedOutLiveData, 4 headerLiveData, and 3 the toolbar binding.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfoLiveData((androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean>) object, fieldId);
            case 1 :
                return onChangeBindPhoneLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVipFlagLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
            case 4 :
                return onChangeStatusLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeUserInfoLiveData(androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean> UserInfoLiveData, int fieldId) {
        // A LiveData change arrives as BR._all. Marking bit 0x1 and returning true causes a rebind
        // that refreshes the user info views and the avatar.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds loadingLiveData, registered in executeBindings. Its bit 0x2 therefore drives
     * only the visibility of the view at index 3.
     */
    private boolean onChangeBindPhoneLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BindPhoneLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds loggedOutLiveData. Its bit 0x4 drives only the visibility of the view at index
     * 7.
     */
    private boolean onChangeVipFlagLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VipFlagLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds headerLiveData. Its bit 0x10 is in mask 0xb1 but not 0xa1, so a change reloads
     * only the avatar.
     */
    private boolean onChangeStatusLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> StatusLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserInfoLiveDataGetUserName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoggedOutLiveData = null;
        java.lang.String viewModelUserInfoLiveDataGetPhone = null;
        int viewModelStatusLiveDataGetValue = 0;
        java.lang.String viewModelUserInfoLiveDataGetIconUrl = null;
        java.lang.String viewModelUserInfoLiveDataGetLoginType = null;
        // Working from local copies keeps one pass consistent even if a setter replaces mViewModel
        // or mListener meanwhile.
        com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhone = null;
        com.pridelor.libbase.login.http.entity.bean.UserInfoBean viewModelUserInfoLiveDataGetValue = null;
        boolean viewModelVipFlagLiveDataGetValue = false;
        boolean viewModelIsVip = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingLiveData = null;
        boolean viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhoneEmpty = false;
        com.pridelor.libbase.login.ui.userinfo.UserInfoFragment.UserInfoClickHandler listener = mListener;
        androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean> viewModelUserInfoLiveData = null;
        boolean viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhoneEmptyViewModelVipFlagLiveDataGetValueJavaLangStringEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelStatusLiveData = null;
        java.lang.String viewModelVipFlagLiveDataGetValueMboundView6AndroidStringUserInfoVipStatusYesViewModelVipFlagLiveDataGetValueMboundView6AndroidStringUserInfoVipStatusNo = null;
        java.lang.Boolean viewModelLoadingLiveDataGetValue = null;
        int viewModelVipFlagLiveDataGetValueMboundView6AndroidColorColor865300MboundView6AndroidColorLoginColorWhite = 0;
        boolean viewModelLoggedOutLiveDataGetValue = false;

        // 0xb7 combines every mask that needs reads from the view model: 0x1, 0x2, 0x4, 0x10, 0x20
        // and 0x80.
        if ((dirtyFlags & 0xb7L) != 0) {


            // Covers userInfo (0x1), header (0x10), view model (0x20) and full invalidation
            // (0x80). For example, a header change alone (0x10) enters here but skips the inner
            // 0xa1 block.
            if ((dirtyFlags & 0xb1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.userInfoLiveData
                        viewModelUserInfoLiveData = viewModel.userInfoLiveData;
                        // read viewModel.headerLiveData
                        viewModelStatusLiveData = viewModel.headerLiveData;
                    }
                    // Registration runs even when the value is null, which unregisters the
                    // previously observed LiveData so a replaced view model stops triggering
                    // rebinds.
                    updateLiveDataRegistration(0, viewModelUserInfoLiveData);
                    updateLiveDataRegistration(4, viewModelStatusLiveData);


                    if (viewModelUserInfoLiveData != null) {
                        // read viewModel.userInfoLiveData.getValue()
                        viewModelUserInfoLiveDataGetValue = viewModelUserInfoLiveData.getValue();
                    }
                    if (viewModelStatusLiveData != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.headerLiveData.getValue())
                        viewModelStatusLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusLiveData.getValue());
                    }


                    // Excludes the header bit, because the name, phone, login type and VIP views
                    // do not depend on it.
                    if ((dirtyFlags & 0xa1L) != 0) {

                            // With a null bean these values stay at their defaults: null strings
                            // and isVip false. The VIP text then shows the "no" string in white.
                            if (viewModelUserInfoLiveDataGetValue != null) {
                                // read viewModel.userInfoLiveData.getValue().getPhone()
                                viewModelUserInfoLiveDataGetPhone = viewModelUserInfoLiveDataGetValue.getPhone();
                                // read viewModel.userInfoLiveData.getValue().getUserName()
                                viewModelUserInfoLiveDataGetUserName = viewModelUserInfoLiveDataGetValue.getUserName();
                                // read viewModel.userInfoLiveData.getValue().getLoginType()
                                viewModelUserInfoLiveDataGetLoginType = viewModelUserInfoLiveDataGetValue.getLoginType();
                                // read viewModel.userInfoLiveData.getValue().isVip()
                                viewModelIsVip = viewModelUserInfoLiveDataGetValue.isVip();
                            }


                            if ((dirtyFlags & 0xa1L) != 0) {
                                if(viewModelIsVip) {
                                        dirtyFlags |= 0x800L;
                                        dirtyFlags |= 0x2000L;
                                }
                                else {
                                        dirtyFlags |= 0x400L;
                                        dirtyFlags |= 0x1000L;
                                }
                            }
                        // read viewModelUserInfoLiveDataGetPhone.empty
                        viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhoneEmpty = android.text.TextUtils.isEmpty(viewModelUserInfoLiveDataGetPhone);
                        // read !viewModelUserInfoLiveDataGetLoginType.empty
                        viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhoneEmptyViewModelVipFlagLiveDataGetValueJavaLangStringEmpty = !android.text.TextUtils.isEmpty(viewModelUserInfoLiveDataGetLoginType);
                        // read viewModelIsVip ? @string/user_info_vip_status_yes : @string/user_info_vip_status_no
                        viewModelVipFlagLiveDataGetValueMboundView6AndroidStringUserInfoVipStatusYesViewModelVipFlagLiveDataGetValueMboundView6AndroidStringUserInfoVipStatusNo = ((viewModelIsVip) ? (mboundView4.getResources().getString(R.string.user_info_vip_status_yes)) : (mboundView4.getResources().getString(R.string.user_info_vip_status_no)));
                        // read viewModelIsVip ? @color/color_865300 : @color/login_color_white
                        viewModelVipFlagLiveDataGetValueMboundView6AndroidColorColor865300MboundView6AndroidColorLoginColorWhite = ((viewModelIsVip) ? (getColorFromResource(mboundView4, R.color.color_865300)) : (getColorFromResource(mboundView4, R.color.login_color_white)));

                        if ((dirtyFlags & 0xa1L) != 0) {
                            if(viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhoneEmpty) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }

                        // read viewModelUserInfoLiveDataGetPhone.empty ? @string/user_info_not_bind_phone : viewModelUserInfoLiveDataGetPhone
                        viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhone = ((viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhoneEmpty) ? (mboundView8.getResources().getString(R.string.user_info_not_bind_phone)) : (viewModelUserInfoLiveDataGetPhone));
                    }

                    // Read outside the 0xa1 block so that a header-only change still passes the
                    // current icon URL to the avatar loader.
                    if (viewModelUserInfoLiveDataGetValue != null) {
                        // read viewModel.userInfoLiveData.getValue().getIconUrl()
                        viewModelUserInfoLiveDataGetIconUrl = viewModelUserInfoLiveDataGetValue.getIconUrl();
                    }
            }
            // Covers the loading slot (0x2), view model and full invalidation.
            if ((dirtyFlags & 0xa2L) != 0) {


                    // read viewModel.loadingLiveData
                    viewModelLoadingLiveData = (viewModel != null) ? viewModel.loadingLiveData : null;
                    updateLiveDataRegistration(1, viewModelLoadingLiveData);


                    if (viewModelLoadingLiveData != null) {
                        // read viewModel.loadingLiveData.getValue()
                        viewModelLoadingLiveDataGetValue = viewModelLoadingLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingLiveData.getValue())
                    viewModelVipFlagLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingLiveDataGetValue);
            }
            // Covers the logged-out slot (0x4), view model and full invalidation.
            if ((dirtyFlags & 0xa4L) != 0) {


                    // read viewModel.loggedOutLiveData
                    viewModelLoggedOutLiveData = (viewModel != null) ? viewModel.loggedOutLiveData : null;
                    updateLiveDataRegistration(2, viewModelLoggedOutLiveData);


                    if (viewModelLoggedOutLiveData != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loggedOutLiveData.getValue())
                        viewModelLoggedOutLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoggedOutLiveData.getValue());
                    }
            }
        }
        if ((dirtyFlags & 0xb1L) != 0) {

            // The avatar gets the icon URL, a literal 0 and the header value, and is reloaded
            // whenever either the user info or the header changes.
            com.pridelor.libbase.login.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.avatarImage, viewModelUserInfoLiveDataGetIconUrl, 0, viewModelStatusLiveDataGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // The view at index 3 is visible exactly while the loading LiveData holds true.
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.mboundView3, viewModelVipFlagLiveDataGetValue);
        }
        // Listeners are attached only on a full invalidation, as after the constructor. They never
        // need rebinding because each one reads the handler at click time.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback7);
            this.tvLogout.setOnClickListener(mCallback9);
        }
        // All user info views update together from the values computed under the same 0xa1 mask.
        if ((dirtyFlags & 0xa1L) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.setVipStyle(this.mboundView4, viewModelIsVip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelVipFlagLiveDataGetValueMboundView6AndroidStringUserInfoVipStatusYesViewModelVipFlagLiveDataGetValueMboundView6AndroidStringUserInfoVipStatusNo);
            this.mboundView4.setTextColor(viewModelVipFlagLiveDataGetValueMboundView6AndroidColorColor865300MboundView6AndroidColorLoginColorWhite);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.mboundView5, viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhoneEmptyViewModelVipFlagLiveDataGetValueJavaLangStringEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelUserInfoLiveDataGetLoginType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelUserInfoLiveDataGetPhoneJavaLangStringViewModelUserInfoLiveDataGetPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewModelUserInfoLiveDataGetUserName);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // The view at index 7 is visible exactly while loggedOutLiveData holds true. A null
            // value counts as false.
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.mboundView7, viewModelLoggedOutLiveDataGetValue);
        }
        // The toolbar runs after this binding's own views, and only if it has pending work of its
        // own.
        executeBindingsOn(includeBaseToolbar);
    }
    /**
     * Maps source ids to handler methods: 1 VIP, 2 bind phone, 3 safe center, 4 logout. With a
     * null listener a click does nothing, and an unknown id falls through the switch.
     */
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.pridelor.libbase.login.ui.userinfo.UserInfoFragment.UserInfoClickHandler listener = mListener;
        switch(sourceId) {
            case 1: {
                // listener.onVipClick()
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onVipClick();
                }



                break;
            }
            case 2: {
                // listener.onBindPhoneClick()
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onBindPhoneClick();
                }



                break;
            }
            case 4: {
                // listener.onLogoutClick()
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onLogoutClick();
                }



                break;
            }
            case 3: {
                // listener.onSafeCenterClick()
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onSafeCenterClick();
                }



                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
