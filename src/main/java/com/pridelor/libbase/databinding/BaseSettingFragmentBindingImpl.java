/*
 * Implements the settings-screen binding: it maps the inflated views, records which inputs changed
 * as bits in mDirtyFlags, and on each rebind pushes the view model's LiveData values and the
 * adapter into the RecyclerView. Setters and LiveData callbacks only set bits and request a
 * rebind. executeBindings later copies and clears the bits under the lock, then updates only the
 * parts whose bits are set. The included toolbar binding is invalidated, given the lifecycle owner
 * and executed together with this one.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.R;
import com.pridelor.libbase.recyclerview.RecyclerViewUtils;
import com.pridelor.libbase.ui.setting.SettingViewModel;
import com.pridelor.libbase.ui.setting.bean.MyListBean;

import java.util.List;

public class BaseSettingFragmentBindingImpl extends BaseSettingFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root layout (index 0) includes include_base_toolbar, whose binding is placed in slot 2
    // of the mapped array; 3 is the total slot count.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"include_base_toolbar"},
        new int[] {2},
        new int[] {R.layout.include_base_toolbar});
    // No view is looked up by plain id; every bound view is found through its binding tag.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Target of the background, adapter, switch-flag and list updates.
   */
  @NonNull
  private final RecyclerView mboundView1;

  public BaseSettingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills three slots: 0 the LinearLayout root, 1 the RecyclerView, 2
    // the toolbar binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BaseSettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observable local fields, matching ids 0 to 3 handled in onFieldChange.
    super(bindingComponent, root, 4
        , (IncludeBaseToolbarBinding) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Binding tags are only needed while mapping, so they are cleared from both views afterwards.
    this.mboundView0.setTag(null);
    this.mboundView1 = (RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    // Makes this binding the container of the toolbar, so rebind requests from the toolbar are
    // routed through it.
    setContainedBinding(this.includeBaseToolbar);
    // Stores this binding on root so later lookups on the same view return it.
    setRootTag(root);
    // Forces a complete first pass so each view receives its initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 is the full-refresh bit; every mask tested in executeBindings includes it, so all
      // parts are rebuilt. It replaces the flags rather than ORing into them.
      mDirtyFlags = 64L;
    }
    includeBaseToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
    // Returns false for a variable id this layout does not declare, so callers can tell the value
    // was ignored.
    boolean variableSet = true;
    if (BR.adapter == variableId) {
      setAdapter((RecyclerView.Adapter) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((SettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setAdapter(@Nullable RecyclerView.Adapter Adapter) {
    // Bit 0x10 is tested only by the 0x50 mask, so the next pass re-applies the adapter without
    // re-reading the view model.
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable SettingViewModel ViewModel) {
    // Bit 0x20 is in the background, switch and list masks, so a new view model makes all three
    // LiveData fields be re-read and re-registered, while the adapter is left alone.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passes the same owner to the toolbar so both bindings observe with one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    includeBaseToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the ids given to updateLiveDataRegistration: 1 background, 2 switch
    // flag, 3 list; an id not listed reports no change.
    switch (localFieldId) {
      case 0 :
        return onToolbarChange((IncludeBaseToolbarBinding) object, fieldId);
      case 1 :
        return onBackgroundResChange((MutableLiveData<Integer>) object, fieldId);
      case 2 :
        return onFlagChange((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onListChange((MutableLiveData<List<MyListBean>>) object, fieldId);
    }
    return false;
  }
  private boolean onToolbarChange(IncludeBaseToolbarBinding Toolbar, int fieldId) {
    // Each change handler marks its bit only for a whole-object change (BR._all); any other field
    // id returns false and triggers no rebind.
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
              mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onBackgroundResChange(MutableLiveData<Integer> ViewModelBackgroundRes, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
              mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFlagChange(MutableLiveData<Boolean> ViewModelHidesSwitchUpdated, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
              mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onListChange(MutableLiveData<List<MyListBean>> ViewModelItems, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
              mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change arriving during this pass sets fresh bits
    // for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Both fields are read once into locals, so the whole pass uses the same adapter and view
    // model.
    RecyclerView.Adapter adapter = mAdapter;
    SettingViewModel viewModel = mViewModel;
    MutableLiveData<Integer> viewModelBackgroundRes = null;
    Integer viewModelBackgroundResGetValue = null;
    int viewModelBackgroundResGetValueUnboxed = 0;
    boolean viewModelHidesSwitchUpdatedGetValueUnboxed = false;
    MutableLiveData<List<MyListBean>> viewModelItems = null;
    List<MyListBean> viewModelItemsGetValue = null;
    MutableLiveData<Boolean> viewModelHidesSwitchUpdated = null;
    Boolean viewModelHidesSwitchUpdatedGetValue = null;

    // 0x6e is 0x40|0x20|0x8|0x4|0x2, so the view model reads are skipped when only the adapter bit
    // (0x10) or the toolbar bit (0x1) is set.
    if ((dirtyFlags & 0x6eL) != 0) {


      // 0x62 covers full refresh, a new view model or a new background value. Example: after
      // setViewModel alone dirtyFlags is 0x20, and 0x20 & 0x62 = 0x20, so this block runs.
      if ((dirtyFlags & 0x62L) != 0) {

            if (viewModel != null) {
              // read viewModel.backgroundRes
              viewModelBackgroundRes = viewModel.backgroundColor;
            }
        // Re-points local field 1 at the current LiveData; with null the earlier observation is
        // dropped, so a replaced view model no longer drives this binding.
        updateLiveDataRegistration(1, viewModelBackgroundRes);


        // A missing LiveData or a null value unboxes to 0, which setBackgroundResource takes as
        // removing the background.
        if (viewModelBackgroundRes != null) {
          // read viewModel.backgroundRes.getValue()
          viewModelBackgroundResGetValue = viewModelBackgroundRes.getValue();
        }


        // read ViewDataBinding.safeUnbox(viewModel.backgroundRes.getValue())
        viewModelBackgroundResGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelBackgroundResGetValue);
      }
      if ((dirtyFlags & 0x64L) != 0) {

            if (viewModel != null) {
              // read viewModel.hidesSwitchUpdated
              viewModelHidesSwitchUpdated = viewModel.hidesSwitchUpdated;
            }
        // Local field 2; a missing LiveData or an unset value unboxes to false.
        updateLiveDataRegistration(2, viewModelHidesSwitchUpdated);


        if (viewModelHidesSwitchUpdated != null) {
          // read viewModel.hidesSwitchUpdated.getValue()
          viewModelHidesSwitchUpdatedGetValue = viewModelHidesSwitchUpdated.getValue();
        }


        // read ViewDataBinding.safeUnbox(viewModel.hidesSwitchUpdated.getValue())
        viewModelHidesSwitchUpdatedGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelHidesSwitchUpdatedGetValue);
      }
      if ((dirtyFlags & 0x68L) != 0) {

            if (viewModel != null) {
              // read viewModel.items
              viewModelItems = viewModel.items;
            }
        // Local field 3; the list stays null when there is no view model or no value yet, and is
        // passed on as null.
        updateLiveDataRegistration(3, viewModelItems);


        if (viewModelItems != null) {
          // read viewModel.items.getValue()
          viewModelItemsGetValue = viewModelItems.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x62L) != 0) {

      // Applied outside the read block so the view is updated even when the view model is null.
      this.mboundView1.setBackgroundResource(viewModelBackgroundResGetValueUnboxed);
    }
    // 0x50 is full refresh or setAdapter; a view model change alone does not rebind the adapter.
    if ((dirtyFlags & 0x50L) != 0) {

      RecyclerViewUtils.bindAdapter(this.mboundView1, adapter);
    }
    if ((dirtyFlags & 0x64L) != 0) {

      // Runs whenever the switch flag, the view model or a full refresh is dirty, passing the
      // unboxed flag.
      RecyclerViewUtils.notifyDataChanged(this.mboundView1, viewModelHidesSwitchUpdatedGetValueUnboxed);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      // Hands the current list, possibly null, to the RecyclerView on a list, view model or
      // full-refresh change.
      RecyclerViewUtils.submitList2(this.mboundView1, viewModelItemsGetValue);
    }
    // The toolbar binding is executed on every pass, whatever bits were set.
    executeBindingsOn(includeBaseToolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.backgroundRes
        flag 2 (0x4L): viewModel.hidesSwitchUpdated
        flag 3 (0x8L): viewModel.items
        flag 4 (0x10L): adapter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
      flag mapping end*/
}
