/*
 * Connects a GridEntryViewModel and a BaseEntryAdapter to the fragment's RecyclerView. Setting
 * either variable, or a change in one of the view model's three LiveData fields (entries,
 * spanCount and ready in slots 0 to 2), ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings takes and clears those bits and re-reads only the LiveData selected by them. It
 * then passes the results to RecyclerViewUtils: bindAdapter first, then submitList2,
 * setGridSpanCount and notifyDataChanged. The adapter bit is kept out of the LiveData reads, so
 * replacing the adapter alone only rebinds the adapter.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.StateCodes;

public class EntryListFragmentBindingImpl extends EntryListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * No id table: the two mapped views, the root at slot 0 and the RecyclerView at slot 1, are
     * found through their layout tags, both cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // state status: bits 0-2 view model LiveData, bit 3 view model, bit 4 adapter, bit 5 full rebind
    private long mDirtyFlags = -1L;

    public EntryListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewsWithIds));
    }
    private EntryListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, one per view model LiveData slot.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 5, which every mask in executeBindings includes, so the next pass binds
                // the adapter and reads all three LiveData values.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // STATE_EMPTY selects the view model and STATE_LOADING the adapter; any other id returns
        // false, and a value of the wrong type under either id throws ClassCastException from the
        // cast.
        if (StateCodes.STATE_EMPTY == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.list.GridEntryViewModel) variable);
        }
        else if (StateCodes.STATE_LOADING == variableId) {
            setAdapter((com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.list.GridEntryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is in the 0x29, 0x2a and 0x2c masks but not in 0x30, so a new view model
            // re-reads all three LiveData values without rebinding the adapter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(StateCodes.STATE_EMPTY);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            // Bit 4 is in 0x30 only. Example: after setAdapter alone the flags are 0x10, and 0x10
            // & 0x2f is 0, so no LiveData is read; of the four calls, only bindAdapter runs.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(StateCodes.STATE_LOADING);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the ids given to updateLiveDataRegistration: 0 entries, 1 spanCount, 2
        // ready. Each handler sets bit 0, 1 or 2 only when fieldId equals StateCodes.STATE_IDLE,
        // and returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onListChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.appbase.bean.BaseEntryBean>>) object, fieldId);
            case 1 :
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.appbase.bean.BaseEntryBean>> List, int fieldId) {
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> SpanCount, int fieldId) {
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Ready, int fieldId) {
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change arriving during the pass sets new bits and
        // causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            com.pridelor.libbase.appbase.ui.list.GridEntryViewModel viewModel = this.viewModel;
        com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter adapter = this.adapter;
            java.util.List<com.pridelor.libbase.appbase.bean.BaseEntryBean> viewModelEntries = null;
            androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.appbase.bean.BaseEntryBean>> viewModelEntriesLiveData = null;
            boolean viewModelReady = false;
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelReadyLiveData = null;
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSpanCountLiveData = null;
            int viewModelSpanCount = 0;

        // Each inner mask pairs one LiveData bit with bit 3 and bit 5: 0x29 for entries, 0x2a for
        // spanCount, 0x2c for ready.
        if ((dirtyFlags & 0x2fL) != 0) {


                    if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.entries
                        viewModelEntriesLiveData = viewModel.entries;
                    }
                    // Called even with a null view model: null in slot 0 stops observing the
                    // LiveData of a replaced view model.
                    updateLiveDataRegistration(0, viewModelEntriesLiveData);


                        if (viewModelEntriesLiveData != null) {
                        // read viewModel.entries.getValue()
                        viewModelEntries = viewModelEntriesLiveData.getValue();
                    }
                }
                    if ((dirtyFlags & 0x2aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.spanCount
                        viewModelSpanCountLiveData = viewModel.spanCount;
                    }
                    updateLiveDataRegistration(1, viewModelSpanCountLiveData);


                        if (viewModelSpanCountLiveData != null) {
                        // read viewModel.spanCount.getValue()
                        viewModelSpanCount = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpanCountLiveData.getValue());
                    }
                }
                    if ((dirtyFlags & 0x2cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ready
                        viewModelReadyLiveData = viewModel.ready;
                    }
                    updateLiveDataRegistration(2, viewModelReadyLiveData);


                        if (viewModelReadyLiveData != null) {
                        // read viewModel.ready.getValue()
                        viewModelReady = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReadyLiveData.getValue());
                    }
                }
        }

        // The adapter is bound before the list, span count and ready flag are applied in the same
        // pass.
        if ((dirtyFlags & 0x30L) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewUtils.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewUtils.submitList2(this.recyclerView, viewModelEntries);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewUtils.setGridSpanCount(this.recyclerView, viewModelSpanCount);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewUtils.notifyDataChanged(this.recyclerView, viewModelReady);
        }
    }
}
