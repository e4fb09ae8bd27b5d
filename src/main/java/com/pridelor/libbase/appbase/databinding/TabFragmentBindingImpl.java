/*
 * Concrete binding for tab_fragment that drives the TabLayout from a TabViewModel and from
 * resources. Three dirty bits feed executeBindings: 0x1 is a change of the view model's visible
 * LiveData, 0x2 is a new view model and 0x4 is a full invalidation. If any of these is set, the
 * visibility is recomputed and the LiveData is registered again at local index 0, so its later
 * changes arrive through onFieldChange. Only a full invalidation also applies the bottom padding
 * and icon height, which are chosen by the home_bottom_tab_active_icon boolean resource.
 */
package com.pridelor.libbase.appbase.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.binding.common.TabLayoutSizeBindings;
import com.pridelor.libbase.appbase.ui.tab.TabViewModel;
import com.pridelor.libbase.binding.BindingAdapters;
import com.pridelor.libbase.view.NoScrollViewPager;

public class TabFragmentBindingImpl extends TabFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The pager, line and icon take slots 2 to 4 by id; slot 0, the root, and slot 1, the
    // TabLayout, are not in this table.
    sViewsWithIds.put(R.id.viewPager, 2);
    sViewsWithIds.put(R.id.bottom_line, 3);
    sViewsWithIds.put(R.id.iv_center_icon, 4);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public TabFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 is the size of the bindings array: the root, the TabLayout and the three id-mapped
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TabFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is declared, namely the visible LiveData that executeBindings registers at
    // index 0.
    super(bindingComponent, root, 1
        , (View) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (TabLayout) bindings[1]
        , (NoScrollViewPager) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The tags on the root and on the TabLayout, the two views that are not found by id, are
    // cleared before setRootTag stores this binding on root.
    this.tabLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks a full invalidation, which is the only case that applies the resource-based
        // padding and icon height.
        mDirtyFlags = 0x4L;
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
    // Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((TabViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TabViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x2 marks a new view model, so the next rebind re-reads its visible LiveData and registers
      // it again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
    // executeBindings.
    switch (localFieldId) {
      case 0 :
        return onLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onLiveDataChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
    // A LiveData change comes as a whole-value change (BR._all) and marks 0x1.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // Any other field id leaves the flags unchanged and reports that no rebind is needed.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives during the
      // rebind sets new bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelVisibility = false;
    TabViewModel viewModel = this.viewModel;
    MutableLiveData<Boolean> viewModelVisible = null;

    if ((dirtyFlags & 0x4L) != 0) {
      // mark the dimension flags chosen by the active-icon setting
      if (tabLayout.getResources().getBoolean(R.bool.home_bottom_tab_active_icon)) {
        // When the boolean is true this adds 0x10 and 0x40; otherwise 0x8 and 0x20 are added, and
        // none of these overlap the 0x7 mask.
        dirtyFlags = dirtyFlags | 0x10L | 0x40L;
      }
      else {
        dirtyFlags = dirtyFlags | 0x8L | 0x20L;
      }
    }
    // 0x7 combines the LiveData, view-model and full-invalidation bits. For example, setViewModel
    // leaves 0x2, so 0x2 & 0x7 is nonzero and visibility is recomputed, while the 0x4 padding
    // block is skipped.
    if ((dirtyFlags & 0x7L) != 0) {
        // With a null view model the LiveData is null, and that null is what gets registered at
        // index 0.
        viewModelVisible = (viewModel) != null ? viewModel.getVisible() : null;

        updateLiveDataRegistration(0, viewModelVisible);

        // safeUnbox turns a null LiveData or a null value into false.
        viewModelVisibility = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      BindingAdapters.setVisible(this.tabLayout, viewModelVisibility);
    }
    // Runs only on a full invalidation, because the padding and icon height depend on resources
    // alone and not on the view model.
    if ((dirtyFlags & 0x4L) != 0) {
      Resources resources = this.tabLayout.getResources();
      // The bottom padding is the active-icon dimension when home_bottom_tab_active_icon is true,
      // and the inactive one otherwise.
      ViewBindingAdapter.setPaddingBottom(this.tabLayout, resources.getDimension(
          resources.getBoolean(R.bool.home_bottom_tab_active_icon)
              ? R.dimen.home_bottom_tab_active_icon_padding_bottom
              : R.dimen.home_bottom_tab_inactive_padding_bottom));
      // The icon height follows the same boolean and uses either the active-icon height or the
      // inactive height.
      TabLayoutSizeBindings.setTabIconHeight(this.tabLayout, resources.getDimension(
          resources.getBoolean(R.bool.home_bottom_tab_active_icon)
              ? R.dimen.home_bottom_tab_active_icon_height
              : R.dimen.home_bottom_tab_inactive_icon_height));
    }
  }
  /**
   * This all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
