/*
 * Binds the safe-center layout to a view model and a click handler. The constructor maps the tree
 * into a 3-slot array, registers the included toolbar as a child and schedules a first full pass.
 * Setters and toolbar change notices set bits in a dirty mask guarded by the instance lock.
 * executeBindings drains that mask and, on the first full pass, puts one click listener on the
 * inner RelativeLayout. A click on that layout goes through onViewClick to whichever handler is
 * set when the click happens.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;

public class SafeCenterFragmentBindingImpl extends SafeCenterFragmentBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickCallbackTarget {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 3 slots are 0 for the root, 1 for the RelativeLayout and 2 for the included toolbar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"include_base_toolbar"},
                new int[]{2},
                new int[]{R.layout.include_base_toolbar});
        // Null because every mapped view here carries a binding tag; no view is kept by id alone.
        sViewsWithIds = null;
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * All bits set at the start, so hasPendingBindings is true before any pass has run.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public SafeCenterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 3-entry array in a single walk of the tree, in the slot order
        // sIncludes describes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SafeCenterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 keeps field id 0 for the toolbar, which onFieldChange reads.
        super(bindingComponent, root, 1
                , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Kept so that executeBindings can attach the click listener to it.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Without this call, toolbar changes would not reach onChangeToolbar as field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback2 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
        // Sets bit 0x8 so that the first executeBindings installs mCallback2, which was created on
        // the line above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 requests a full pass. Assigning it replaces other bits, because that pass
            // handles everything.
            mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's mask; the toolbar checks its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores a variable by BR id and returns false for any id this layout does not use, such
        // as one from another screen.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SafeCenterViewModel) variable);
        } else if (BR.clickHandler == variableId) {
            setClickHandler((com.pridelor.libbase.login.ui.safe.SafeCenterFragment.SafeCenterClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SafeCenterViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setClickHandler(@Nullable com.pridelor.libbase.login.ui.safe.SafeCenterFragment.SafeCenterClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // Bit 0x4 marks a click handler change, OR-ed in so that bits already pending stay
            // set.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the toolbar's observers follow the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the toolbar. Other ids return false, which asks the base class for no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object notice, BR._all, sets bit 0x1 and returns true.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the mask and clearing it in one locked step means that a change made mid-pass
            // sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.login.ui.safe.SafeCenterFragment.SafeCenterClickHandler clickHandler = mClickHandler;
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is set only on a full pass. Later handler changes still apply because
            // mCallback2 reads mClickHandler on each click.
            this.mboundView1.setOnClickListener(mCallback2);
        }
        // The toolbar's pending work runs as part of this binding's pass.
        executeBindingsOn(toolbar);
    }

    // callback impls
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.pridelor.libbase.login.ui.safe.SafeCenterFragment.SafeCenterClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // sourceId is ignored because callback id 1 is the only one. A null handler turns a click
        // into a no-op.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onLogOutAccountClick();
        }
    }
}
