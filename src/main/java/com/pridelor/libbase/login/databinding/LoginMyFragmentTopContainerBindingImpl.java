/*
 * Keeps the views of login_my_fragment_top_container in step with five LiveData fields of
 * MyTopContainerViewModel, and routes clicks on four views to a MyTopClickHandler. Setters and
 * LiveData changes only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits, rereads and re-registers the affected LiveData, and updates only the
 * views whose inputs changed. Bits 0x1 to 0x80 mark input sources, and higher bits record which
 * side of a condition was taken during a pass. hidesSwitchLiveData gates the avatar, the vip views
 * and the container text, while loginStateLiveData on its own drives the container's visibility.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.binding.BindingAdapters;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.binding.viewadapter.image.ImageBindingAdapter;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

/**
 * Implements ClickCallbackTarget so each of the four ViewClickListener instances routes its clicks
 * back to onViewClick with its own id.
 */
public class LoginMyFragmentTopContainerBindingImpl extends LoginMyFragmentTopContainerBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickCallbackTarget {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The center-line view has an id but no binding expression, so it is given slot 9 of the
        // bindings array by id; the bound views fill slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csl_vip_container_center_line, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView3;
    /**
     * Each listener is created once in the constructor and carries the source id that onViewClick
     * switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public LoginMyFragmentTopContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array and covers slots 0 to 9, which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LoginMyFragmentTopContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of LiveData slots, 0 to 4, that onFieldChange handles; the array
        // indices place each view, for example bindings[1] is the avatar and bindings[9] the
        // center line.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Each bound view's tag is cleared once the views are mapped, leaving the tags free for
        // app code.
        this.container.setTag(null);
        this.myFragmentTopContainerAvatar.setTag(null);
        this.myFragmentTopContainerVipIcon.setTag(null);
        this.myFragmentTopContainerVipLayout.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.myVipContainerMoreText.setTag(null);
        this.myVipContainerText.setTag(null);
        this.myVipContainerTextMargin.setTag(null);
        this.myVipContainerTextTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 3);
        mCallback2 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 2);
        mCallback1 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
        mCallback4 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 4);
        // Starts the first pass as a full pass, so every view and listener is set up once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so the next pass
                // recomputes all values and attaches the listeners; the flags are replaced rather
                // than ORed because a full pass already covers every pending bit.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the all-ones starting value, means executeBindings has
            // not yet used up a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so generic callers can tell
        // the variable was not applied.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.my.MyTopContainerViewModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.pridelor.libbase.login.ui.my.MyTopContainerFragment.MyTopClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.my.MyTopContainerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every value mask except the click handler's, so a new view model rereads
            // all five LiveData fields and moves their observer registrations to the new
            // instances.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.pridelor.libbase.login.ui.my.MyTopContainerFragment.MyTopClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x40 is in no mask that executeBindings tests; the listeners read mClickHandler at
            // click time, so no view has to change.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is hidesSwitchLiveData,
        // 1 vipInfoLiveData, 2 avatarLiveData, 3 loginStateLiveData and 4 userInfoLiveData.
        // Returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelVipInfo((androidx.lifecycle.MutableLiveData<com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity>) object, fieldId);
            case 2 :
                return onChangeViewModelIntValue((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoginFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoginFlag, int fieldId) {
        // A change to the LiveData value arrives as BR._all, and only that sets this slot's bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVipInfo(androidx.lifecycle.MutableLiveData<com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity> ViewModelVipInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIntValue(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIntValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean> ViewModelUserInfo, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyTopContainerViewModel viewModel = mViewModel;
        MyTopContainerFragment.MyTopClickHandler clickHandler = mClickHandler;
        boolean vipTextVisible = false;
        boolean viewModelLoginFlag;
        int viewModelIntValue;
        String viewModelVipInfoSlogan;
        boolean viewModelVipInfoIsVip;
        String viewModelVipInfoTitle;
        String moreText;
        boolean viewModelFlag;
        boolean vipLayoutVisible;

        // 0xbf is every source bit except the click handler's 0x40, so a pass caused only by a new
        // click handler skips all view-model reads.
        if ((dirtyFlags & 0xbfL) != 0) {
            // 0xb5 covers hidesSwitch 0x1, avatar 0x4, userInfo 0x10, the view model 0x20 and a
            // full pass 0x80, which are the inputs of the avatar and the container text.
            long loginFlagDirty = dirtyFlags & 0xb5L;
            if (loginFlagDirty != 0) {
                MutableLiveData<Boolean> loginStateLiveData;
                MutableLiveData<Integer> intValueLiveData;
                if (viewModel != null) {
                    loginStateLiveData = viewModel.hidesSwitchLiveData;
                    intValueLiveData = viewModel.avatarLiveData;
                } else {
                    loginStateLiveData = null;
                    intValueLiveData = null;
                }
                // Registering again on each pass moves the observer when the view model or its
                // LiveData has changed; passing null clears the slot.
                updateLiveDataRegistration(0, loginStateLiveData);
                updateLiveDataRegistration(2, intValueLiveData);
                Boolean loginStateValue = loginStateLiveData != null ? loginStateLiveData.getValue() : null;
                Integer intValue = intValueLiveData != null ? intValueLiveData.getValue() : null;
                // A null value unboxes to false or 0.
                viewModelLoginFlag = ViewDataBinding.safeUnbox(loginStateValue);
                viewModelIntValue = ViewDataBinding.safeUnbox(intValue);
                if (loginFlagDirty != 0) {
                    // 0x400 means the hide flag read false, which makes the user info's icon URL
                    // needed for the avatar; 0x800 means it read true.
                    if (viewModelLoginFlag) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModelLoginFlag) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // 0x10000, set when the flag is false, later pulls in the user info for the
                // container text; 0x20000 stands for the welcome-string side.
                if ((dirtyFlags & 0xb1L) != 0) {
                    if (viewModelLoginFlag) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // When the hide flag is true both vip views are hidden; otherwise both follow
                // R.bool.isOpenLoginVip.
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModelLoginFlag) {
                        vipLayoutVisible = false;
                    } else {
                        vipLayoutVisible = myFragmentTopContainerVipLayout.getResources().getBoolean(R.bool.isOpenLoginVip);
                    }
                    if (!viewModelLoginFlag) {
                        vipTextVisible = myVipContainerText.getResources().getBoolean(R.bool.isOpenLoginVip);
                    }
                } else {
                    vipLayoutVisible = false;
                    vipTextVisible = false;
                }
            } else {
                vipLayoutVisible = false;
                vipTextVisible = false;
                viewModelLoginFlag = false;
                viewModelIntValue = 0;
            }
            // 0xa2 means the vip info changed, a new view model was set, or this is a full pass.
            long vipInfoDirty = dirtyFlags & 0xa2L;
            if (vipInfoDirty != 0) {
                MutableLiveData<VipInfoEntity> vipInfoLiveData;
                if (viewModel != null) {
                    vipInfoLiveData = viewModel.vipInfoLiveData;
                } else {
                    vipInfoLiveData = null;
                }
                updateLiveDataRegistration(1, vipInfoLiveData);
                VipInfoEntity vipInfo;
                if (vipInfoLiveData != null) {
                    vipInfo = vipInfoLiveData.getValue();
                } else {
                    vipInfo = null;
                }
                // A null VipInfoEntity shows a null title and slogan with the non-vip style.
                if (vipInfo != null) {
                    viewModelVipInfoSlogan = vipInfo.slogan;
                    viewModelVipInfoIsVip = vipInfo.isVip;
                    viewModelVipInfoTitle = vipInfo.title;
                } else {
                    viewModelVipInfoTitle = null;
                    viewModelVipInfoSlogan = null;
                    viewModelVipInfoIsVip = false;
                }
                if (vipInfoDirty != 0) {
                    dirtyFlags |= viewModelVipInfoIsVip ? 0x2000L : 0x1000L;
                }
                // For example, isVip true shows my_vip_container_more_text_selected and false
                // shows the unselected string.
                moreText = viewModelVipInfoIsVip ? myVipContainerMoreText.getResources().getString(R.string.my_vip_container_more_text_selected)
                        : myVipContainerMoreText.getResources().getString(R.string.my_vip_container_more_text_unselected);
            } else {
                viewModelVipInfoTitle = null;
                viewModelVipInfoSlogan = null;
                moreText = null;
                viewModelVipInfoIsVip = false;
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                MutableLiveData<Boolean> flagLiveData;
                if (viewModel != null) {
                    flagLiveData = viewModel.loginStateLiveData;
                } else {
                    flagLiveData = null;
                }
                updateLiveDataRegistration(3, flagLiveData);
                viewModelFlag = ViewDataBinding.safeUnbox(flagLiveData != null ? flagLiveData.getValue() : null);
            } else {
                viewModelFlag = false;
            }
        } else {
            vipLayoutVisible = false;
            viewModelVipInfoTitle = null;
            viewModelVipInfoSlogan = null;
            moreText = null;
            viewModelFlag = false;
            vipTextVisible = false;
            viewModelLoginFlag = false;
            viewModelIntValue = 0;
            viewModelVipInfoIsVip = false;
        }
        UserInfoBean userInfo;
        String avatarUrl;
        boolean isLogin;
        // 0x10400 is set only when the hide flag read false in this pass, through 0x400 or
        // 0x10000, so the user info is read and its slot registered only then.
        if ((dirtyFlags & 0x10400L) != 0) {
            MutableLiveData<UserInfoBean> userInfoLiveData;
            if (viewModel != null) {
                userInfoLiveData = viewModel.userInfoLiveData;
            } else {
                userInfoLiveData = null;
            }
            updateLiveDataRegistration(4, userInfoLiveData);
            if (userInfoLiveData != null) {
                userInfo = userInfoLiveData.getValue();
            } else {
                userInfo = null;
            }
            // Only the avatar side (0x400) uses the icon URL.
            avatarUrl = (dirtyFlags & 0x400L) != 0 && userInfo != null ? userInfo.getIconUrl() : null;
            long isLoginDirty = dirtyFlags & 0x10000L;
            if (isLoginDirty != 0) {
                if (userInfo != null) {
                    isLogin = userInfo.isLogin();
                } else {
                    isLogin = false;
                }
                if (isLoginDirty != 0) {
                    // isLogin true sets 0x200000 so the user name is used; false sets 0x100000 so
                    // a logged-out text is used.
                    if (isLogin) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                isLogin = false;
            }
        } else {
            userInfo = null;
            avatarUrl = null;
            isLogin = false;
        }
        // no avatar while the login flag is set
        if ((dirtyFlags & 0xb5L) == 0 || viewModelLoginFlag) {
            // The URL is also dropped when the avatar inputs did not change, but loadImage is
            // skipped in that case anyway.
            avatarUrl = null;
        }
        long loggedOutDirty = dirtyFlags & 0x100000L;
        if (loggedOutDirty != 0) {
            // For a logged-out user, isOpenLoginVip chooses the text: true sets 0x200, so
            // viewModel.getTitle() is used; false leaves the welcome string.
            boolean openLoginVip = myVipContainerText.getResources().getBoolean(R.bool.isOpenLoginVip);
            if (loggedOutDirty != 0) {
                if (openLoginVip) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        String userName = (dirtyFlags & 0x200000L) != 0 && userInfo != null ? userInfo.getUserName() : null;
        String loggedOutText = (dirtyFlags & 0x200L) != 0 && viewModel != null ? viewModel.getTitle() : null;
        // Trace: hide flag false, user not logged in and isOpenLoginVip false sets 0x10000,
        // 0x100000 and 0x100, so loggedOutText becomes text_welcome_use and that string is shown
        // on myVipContainerText.
        if ((dirtyFlags & 0x100000L) != 0) {
            if (!myVipContainerText.getResources().getBoolean(R.bool.isOpenLoginVip)) {
                loggedOutText = myVipContainerText.getResources().getString(R.string.text_welcome_use);
            }
        } else {
            loggedOutText = null;
        }
        // A logged-in user keeps the name from getUserName(); a null user info counts as logged
        // out.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (!isLogin) {
                userName = loggedOutText;
            }
        } else {
            userName = null;
        }
        long containerTextDirty = dirtyFlags & 0xb1L;
        // A true hide flag shows text_welcome_use; a false one shows the user name or the
        // logged-out text chosen above.
        String containerText = containerTextDirty != 0 ? viewModelLoginFlag ? myVipContainerText.getResources().getString(R.string.text_welcome_use) : userName : null;

        // The listeners and the background-split view are set only on full passes, because the
        // callbacks never change and the split view depends only on a resource.
        if ((dirtyFlags & 0x80L) != 0) {
            this.container.setOnClickListener(mCallback3);
            this.myFragmentTopContainerVipLayout.setOnClickListener(mCallback1);
            BindingAdapters.setVisible(this.mboundView3, this.mboundView3.getResources().getBoolean(R.bool.is_show_vip_container_background_spit));
            this.myVipContainerMoreText.setOnClickListener(mCallback4);
            this.myVipContainerText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // The container's visibility follows loginStateLiveData and is false when that value
            // is null.
            BindingAdapters.setVisible(this.container, viewModelFlag);
        }
        if ((dirtyFlags & 0xb5L) != 0) {
            // The avatar's int value, 0 when absent, is passed for both int arguments.
            ImageBindingAdapter.loadImage(this.myFragmentTopContainerAvatar, avatarUrl, viewModelIntValue, viewModelIntValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            BindingAdapters.setVipStyle(this.myFragmentTopContainerVipIcon, viewModelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.myVipContainerMoreText, moreText);
            BindingAdapters.setVipStyle(this.myVipContainerMoreText, viewModelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.myVipContainerTextMargin, viewModelVipInfoSlogan);
            BindingAdapters.setVipStyle(this.myVipContainerTextMargin, viewModelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.myVipContainerTextTitle, viewModelVipInfoTitle);
            BindingAdapters.setVipStyle(this.myVipContainerTextTitle, viewModelVipInfoIsVip);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            BindingAdapters.setVisible(this.myFragmentTopContainerVipLayout, vipLayoutVisible);
            BindingAdapters.setVisible(this.myVipContainerText, vipTextVisible);
        }
        if (containerTextDirty != 0) {
            TextViewBindingAdapter.setText(this.myVipContainerText, containerText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        boolean _viewModelNotNull = false;
        // Ids 1 (vip layout) and 2 (vip text) call onAvatarClick, while 3 (container) and 4 (more
        // text) call onVipClick; with no click handler set, a click does nothing.
        switch(sourceId) {
            case 3: {
                _viewModelNotNull = this.mClickHandler != null;
                if (_viewModelNotNull) {
                    // onVipClick
            this.mClickHandler.onVipClick();
                }
            break;
            }
            case 2: {
                _viewModelNotNull = this.mClickHandler != null;
                if (_viewModelNotNull) {
                    // onAvatarClick
            this.mClickHandler.onAvatarClick();
                }
            break;
            }
            case 1: {
                _viewModelNotNull = this.mClickHandler != null;
                if (_viewModelNotNull) {
                    // onAvatarClick
            this.mClickHandler.onAvatarClick();
                }
            break;
            }
            case 4: {
                _viewModelNotNull = this.mClickHandler != null;
                if (_viewModelNotNull) {
                    // onVipClick
            this.mClickHandler.onVipClick();
                }
            break;
            }
            default: {
                // do nothing
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
