/*
 * Binds the image picker screen's views to an ImageSelectViewModel and an ImageClickHandler. The
 * constructor maps the inflated tree into a 16-slot array, hands the views to the superclass,
 * creates two click callbacks and calls invalidateAll. executeBindings consumes mDirtyFlags,
 * observes viewModel.loading as LiveData slot 0 and shows or hides containerLayout from its value.
 * The setters and the LiveData watcher only set bits and request a rebind. Clicks reach
 * onViewClick, which forwards them to whichever handler is set at that moment.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;

public class ImageSelectFragmentBindingImpl extends ImageSelectFragmentBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickCallbackTarget {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 4 to 15 of the bindings array; slots 0 to 3 are filled without an id
        // entry and are read directly by the constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 4);
        sViewsWithIds.put(R.id.view_top, 5);
        sViewsWithIds.put(R.id.pop_anchor, 6);
        sViewsWithIds.put(R.id.tv_folder_name, 7);
        sViewsWithIds.put(R.id.tv_save, 8);
        sViewsWithIds.put(R.id.gallery, 9);
        sViewsWithIds.put(R.id.iv_empty, 10);
        sViewsWithIds.put(R.id.tv_empty, 11);
        sViewsWithIds.put(R.id.cl_selected_list_container, 12);
        sViewsWithIds.put(R.id.iv_delete_tag, 13);
        sViewsWithIds.put(R.id.tv_selected_count_text, 14);
        sViewsWithIds.put(R.id.rv_selected_list, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Bit 0x1 is the loading LiveData, 0x2 the view model, 0x4 the actions handler and 0x8 a full
     * refresh; -1 marks everything dirty until invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ImageSelectFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 16 is the highest slot, 15, plus one, so any slot added to the layout must raise this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ImageSelectFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used by updateLiveDataRegistration(0, ...) for
        // viewModel.loading.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[5]
            );
        this.backButton.setTag(null);
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.containerLayout.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the sourceId values onViewClick switches on; executeBindings puts 1 on
        // bottomLayout and 2 on backButton.
        mCallback1 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
        mCallback2 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough: 8 & 0xb and 8 & 0x8 are both nonzero, so the first pass
                // reads loading and attaches both listeners.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller knows the value was not taken; a value of the
        // wrong type fails in the cast with ClassCastException.
        boolean variableSet = true;
        if (com.pridelor.libbase.BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.selector.ImageSelectViewModel) variable);
        }
        else if (com.pridelor.libbase.BR.actions == variableId) {
            setActions((com.pridelor.libbase.ui.selector.ImageSelectFragment.ImageClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.selector.ImageSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.pridelor.libbase.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setActions(@Nullable com.pridelor.libbase.ui.selector.ImageSelectFragment.ImageClickHandler Actions) {
        // Bit 0x4 is in no mask in executeBindings, so this rebind changes no view; the new
        // handler is used because onViewClick reads mActions on each click.
        this.mActions = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.pridelor.libbase.BR.actions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            // Any change of the LiveData marks bit 0x1; returning true tells the base class a
            // rebind is needed.
            case com.pridelor.libbase.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // Flags are copied and cleared under the lock so a setter running during this pass
            // schedules a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoading = false;
        com.pridelor.libbase.ui.selector.ImageSelectViewModel viewModel = this.mViewModel;
        com.pridelor.libbase.ui.selector.ImageSelectFragment.ImageClickHandler actions = this.mActions;

        // 0xb covers the LiveData (0x1), the view model (0x2) and a full refresh (0x8); for
        // example setViewModel sets 0x2, 0x2 & 0xb = 2, so loading is read and observed again.
        if ((dirtyFlags & 0xbL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading1 = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading1 = viewModel.loading;
                }
                // registration also runs with null to drop a previous observer
                updateLiveDataRegistration(0, viewModelLoading1);

                java.lang.Boolean viewModelLoadingValue = null;
                if (viewModelLoading1 != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingValue = viewModelLoading1.getValue();
                }

                // A null view model, null LiveData or null value all unbox to false.
                viewModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingValue);
        }
        // Listeners are set only on a full refresh because both callbacks are fixed at
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback2);
            this.bottomLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Uses the same mask as the read above, so viewModelLoading here is always a value
            // read in this pass.
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.containerLayout, viewModelLoading);
        }
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            case 1: {
                com.pridelor.libbase.ui.selector.ImageSelectFragment.ImageClickHandler actions = this.mActions;
                if (actions != null) {
                    actions.onFolderClick();
                }
                break;
            }
            case 2: {
                com.pridelor.libbase.ui.selector.ImageSelectFragment.ImageClickHandler actions = this.mActions;
                if (actions != null) {
                    actions.onBackClick();
                }
                break;
            }
        }

    }
}
