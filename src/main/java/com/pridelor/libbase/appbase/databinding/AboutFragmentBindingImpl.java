/*
 * Connects the about_fragment views to an AboutViewModel and an adapter through a bit mask of
 * pending changes. Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears the mask under the lock, reads only the LiveData values
 * the set bits call for, and re-registers observers for them. It then pushes those values to the
 * image, text and list views. The included toolbar binding is invalidated, rebound and given the
 * lifecycle owner along with this one.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pridelor.libbase.R;
import com.pridelor.libbase.appbase.StateCodes;
import com.pridelor.libbase.appbase.ui.about.AboutViewModel;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;

public class AboutFragmentBindingImpl extends AboutFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five binding slots: the root LinearLayout, image, text and RecyclerView at 0 to 3, and
        // the included toolbar, nested under the root at index 0, at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"include_base_toolbar"}, new int[]{4},
                new int[]{R.layout.include_base_toolbar});
        sViewsWithIds = null;
    }

    /**
     * Dirty bits: 0x1 hasUpdate, 0x2 entries, 0x4 icpLoaded, 0x8 viewModel, 0x10 adapter, 0x20
     * full rebind. The initial -1 marks everything pending until the constructor's invalidateAll
     * replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final IncludeBaseToolbarBinding toolbarBinding;
    @NonNull
    private final android.widget.LinearLayout mainLayout;
    @NonNull
    private final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.TextView textView;

    public AboutFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AboutFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Three local fields, one for each LiveData observer slot (0, 1 and 2) used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
        this.toolbarBinding = (IncludeBaseToolbarBinding) bindings[4];
        setContainedBinding(this.toolbarBinding);
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the first executeBindings reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 alone satisfies every mask in executeBindings, so any
            // earlier bits add nothing.
            mDirtyFlags = 0x20L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar rebind also counts, so this reports pending work until both bindings
        // are up to date.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids are matched against StateCodes constants: STATE_EMPTY selects the view
        // model and STATE_LOADING the adapter. Any other id returns false without changing state.
        if (StateCodes.STATE_EMPTY == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.about.AboutViewModel) variable);
        } else if (StateCodes.STATE_LOADING == variableId) {
            setAdapter((com.pridelor.libbase.appbase.ui.about.AboutFragment.AboutEntryListAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.about.AboutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is part of the hasUpdate, entries and icpLoaded masks, so a new view model
            // re-reads all three LiveData values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(StateCodes.STATE_EMPTY);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.pridelor.libbase.appbase.ui.about.AboutFragment.AboutEntryListAdapter Adapter) {
        this.adapter = Adapter;
        synchronized (this) {
            // Bit 0x10 reattaches the adapter and re-sends the entries, but leaves the visibility
            // and icpLoaded bindings untouched.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(StateCodes.STATE_LOADING);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is hasUpdate, 1 is
        // entries and 2 is icpLoaded. Unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onItemsChanged((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 2:
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasUpdate, int fieldId) {
        // Only a change reported with the StateCodes.STATE_IDLE field id sets the bit. Returning
        // true asks for a rebind; the entries and icpLoaded handlers below follow the same
        // pattern.
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemsChanged(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelEntries, int fieldId) {
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIcpLoaded, int fieldId) {
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the mask in one locked step means a change that arrives during
            // this pass sets fresh bits, and the next pass handles it instead of losing it.
            mDirtyFlags = 0;
        }
        AboutViewModel viewModel = this.viewModel;
        java.util.List<java.lang.String> viewModelEntriesGetValue = null;
        boolean ViewModelHasUpdateGetValue = false;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelEntries = null;
        boolean viewModelIcpLoadedGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasUpdate = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIcpLoaded = null;
        com.pridelor.libbase.appbase.ui.about.AboutFragment.AboutEntryListAdapter adapter = this.adapter;

        // 0x3f covers the view-model bits, adapter and full rebind; an adapter change re-reads
        // the entries.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x29 is full rebind, viewModel or hasUpdate. Example: setViewModel sets 0x8, and 0x8
            // & 0x29 = 0x8, so hasUpdate is read. After setAdapter alone, 0x10 & 0x29 = 0, so the
            // read is skipped.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasUpdate
                        ViewModelHasUpdate = viewModel.hasUpdate;
                    }
                    // Called even with null, which clears slot 0's observer. A missing view model
                    // or LiveData then leaves the flag false, and safeUnbox also turns a null
                    // value into false.
                    updateLiveDataRegistration(0, ViewModelHasUpdate);

                    if (ViewModelHasUpdate != null) {
                        // read viewModel.hasUpdate.getValue()
                        ViewModelHasUpdateGetValue = ViewDataBinding.safeUnbox(ViewModelHasUpdate.getValue());
                    }
            }
            // 0x3a is full rebind, adapter, viewModel or entries. The adapter bit is included
            // because setItems below needs the current entries together with the new adapter.
            if ((dirtyFlags & 0x3aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.entries
                        ViewModelEntries = viewModel.entries;
                    }
                    updateLiveDataRegistration(1, ViewModelEntries);

                    if (ViewModelEntries != null) {
                        // read viewModel.entries.getValue()
                        viewModelEntriesGetValue = ViewModelEntries.getValue();
                    }
            }
            // 0x2c is full rebind, viewModel or icpLoaded.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icpLoaded
                        ViewModelIcpLoaded = viewModel.icpLoaded;
                    }
                    updateLiveDataRegistration(2, ViewModelIcpLoaded);

                    if (ViewModelIcpLoaded != null) {
                        // read viewModel.icpLoaded.getValue()
                        viewModelIcpLoadedGetValue = ViewDataBinding.safeUnbox(ViewModelIcpLoaded.getValue());
                    }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Both views share the hasUpdate flag, so they are shown or hidden together.
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.imageView, ViewModelHasUpdateGetValue);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.textView, ViewModelHasUpdateGetValue);
        }
        // Only a full rebind or a new adapter reattaches the adapter to the RecyclerView.
        if ((dirtyFlags & 0x30L) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewUtils.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            com.pridelor.libbase.recyclerview.RecyclerViewUtils.notifyDataChanged(this.recyclerView, viewModelIcpLoadedGetValue);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            // Runs after bindAdapter in the same pass, so a newly set adapter receives the
            // entries. The entries stay null when the view model or its LiveData is absent.
            com.pridelor.libbase.recyclerview.RecyclerViewUtils.setItems(this.recyclerView, adapter, viewModelEntriesGetValue);
        }
        executeBindingsOn(toolbarBinding);
    }
}
