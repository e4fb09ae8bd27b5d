/*
 * Binds the logout-account layout to a view model and a click handler. The constructor maps the
 * inflated tree into an array, attaches the included toolbar binding as a child and schedules a
 * first full pass. Setters and toolbar change notices set bits in one shared dirty mask under the
 * instance lock. executeBindings swaps that mask to zero and acts on the bits it found. One click
 * listener on the logout button sends clicks to onViewClick, which reads the current click handler
 * when the click happens.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel;

public class LogoutAccountFragmentBindingImpl extends LogoutAccountFragmentBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickCallbackTarget {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The table has 4 slots, matching the casts in the private constructor: 0 is the root, 1
        // the logout button, 2 the included toolbar and 3 the reminder container.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The root, at slot 0, includes the toolbar layout, and mapBindings stores that binding in
        // slot 2.
        sIncludes.setIncludes(0,
                new String[]{"include_base_toolbar"},
                new int[]{2},
                new int[]{R.layout.include_base_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The reminder container is found only by its id and stored in slot 3, because nothing
        // binds an expression to it.
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.ll_remind_container, 3);
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starting at -1 sets every bit, so any check made before the first invalidateAll reports
     * pending work.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LogoutAccountFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 4-entry array indexed as sIncludes and
        // sViewsWithIds describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LogoutAccountFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the toolbar, and onFieldChange reads
        // that id.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[1]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
        );
        // Clears the tag that mapBindings used to find this view.
        this.logoutButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child so that its change notices arrive as field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
        // Sets bit 0x8 so that the first executeBindings attaches mCallback1 to the button, which
        // is why the callback is created just before this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 means "bind everything". Assigning it rather than OR-ing it drops the
            // smaller bits, because a full pass covers them.
            mDirtyFlags = 0x8L;
        }
        // The toolbar keeps its own dirty state, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the read of this binding's own mask is locked. The toolbar's pending state is
        // checked after the lock is released.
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
        // Dispatches on the BR id. It returns false for any id this layout does not declare, so a
        // caller can tell a stored variable from an ignored one.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LogoutAccountViewModel) variable);
        } else if (BR.clickHandler == variableId) {
            setClickHandler((com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LogoutAccountViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setClickHandler(@Nullable com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // Bit 0x4 marks a click handler change. It is OR-ed in so that other pending bits
            // survive.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the toolbar observes under the same lifecycle as this
        // binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is tracked. Any other id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. A change to a single toolbar property
        // returns false here.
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
            // Reading the mask and zeroing it under one lock means that a change arriving during
            // the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler clickHandler = mClickHandler;
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full pass. A new handler still takes effect
            // because mCallback1 reads mClickHandler at click time.
            this.logoutButton.setOnClickListener(mCallback1);
        }
        // The toolbar's pending bindings run inside this pass.
        executeBindingsOn(toolbar);
    }

    // callback impls
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // sourceId is not consulted, since only callback id 1 exists. With no handler set, a click
        // does nothing.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onLogoutClick();
        }
    }
}
