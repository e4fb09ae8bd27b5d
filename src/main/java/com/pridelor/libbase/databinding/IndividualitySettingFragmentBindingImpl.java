/*
 * Connects the individuality setting layout to an IndividualityAdSettingViewModel and drives the
 * nested toolbar binding. The constructor maps five slots, with the included toolbar binding in
 * slot 2, attaches it with setContainedBinding and invalidates both bindings. executeBindings
 * observes viewModel.adEnabled through LiveData slot 0, sets the ToggleButton's checked state from
 * it, and then runs the toolbar's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to the toolbar binding so that the two stay in step.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;

public class IndividualitySettingFragmentBindingImpl extends IndividualitySettingFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 contains include_base_toolbar, whose binding is placed in slot 2; 5
        // is the slot count handed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {com.pridelor.libbase.R.layout.include_base_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_individuality_ad_title, 3);
        sViewsWithIds.put(R.id.tv_individuality_ad_hint, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    /**
     * Bit 0x1 is adEnabled, 0x2 the toolbar binding, 0x4 the view model and 0x8 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public IndividualitySettingFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IndividualitySettingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the adEnabled LiveData and 1 for the toolbar binding, as
        // dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ToggleButton) bindings[1]
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.toggleButton.setTag(null);
        // Makes this the containing binding, so a rebind the toolbar requests is routed through
        // this binding.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated as well; without this a full refresh would leave its views
        // unbound.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.pridelor.libbase.BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.pridelor.libbase.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the include observes LiveData with the same owner as this binding.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToggleStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onToolbarBindingChanged((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToggleStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ToggleState, int fieldId) {
        switch (fieldId) {
            case com.pridelor.libbase.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onToolbarBindingChanged(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            case com.pridelor.libbase.BR._all: {
                synchronized(this) {
                        // Bit 0x2 lies outside the 0xd mask, so a toolbar change never resets the
                        // toggle.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelAdEnabled = false;
        com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel viewModel = mViewModel;

        // 0xd = 0x8 | 0x4 | 0x1, meaning a full refresh, a new view model or an adEnabled change;
        // after setViewModel only 0x4 is set, 0x4 & 0xd = 4, so adEnabled is read again.
        if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAdEnabled1 = null;
                if (viewModel != null) {
                    // read viewModel.adEnabled
                    viewModelAdEnabled1 = viewModel.adEnabled;
                }
                // registration also runs with null to drop a previous observer
                updateLiveDataRegistration(0, viewModelAdEnabled1);

                java.lang.Boolean viewModelAdEnabledValue = null;
                if (viewModelAdEnabled1 != null) {
                    // read viewModel.adEnabled.getValue()
                    viewModelAdEnabledValue = viewModelAdEnabled1.getValue();
                }

                // A null view model, LiveData or value gives false, so the toggle shows as
                // unchecked.
                viewModelAdEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAdEnabledValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The adapter calls setChecked only when the state differs, which avoids a redundant
            // checked-change callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleButton, viewModelAdEnabled);
        }
        // Runs after this binding's own views, so the toolbar is brought up to date in the same
        // pass.
        executeBindingsOn(toolbarBinding);
    }
}
