/*
 * Concrete binding for welcome_child_fragment whose constructor finds seven views once and passes
 * them to the parent. The root ConstraintLayout is slot 0 and six id-mapped views fill slots 1 to
 * 6. No variables or observed fields exist, so a rebind only clears the dirty flag.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public class WelcomeChildFragmentBindingImpl extends WelcomeChildFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers here must match the array indexes used in the constructor; for example,
    // aiv_background_icon in slot 2 becomes backgroundIcon.
    sViewsWithIds.put(R.id.status_bar_view, 1);
    sViewsWithIds.put(R.id.aiv_background_icon, 2);
    sViewsWithIds.put(R.id.vv_video, 3);
    sViewsWithIds.put(R.id.aiv_left_top_icon, 4);
    sViewsWithIds.put(R.id.tv_right_top_text, 5);
    sViewsWithIds.put(R.id.tv_bottom_text, 6);
  }

  public WelcomeChildFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 7 is the size of the bindings array, one slot for the root and six for the id-mapped
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private WelcomeChildFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the parent's parameter order, not in slot order: 2 and 4 are the image
    // views, 0 is the root, 1 is the status bar view, then 6, 5 and 3.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (AppCompatImageView) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (View) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (VideoView) bindings[3]
        );
    // rootLayout is the root view, so its tag is cleared before setRootTag stores this binding on
    // it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses, and any nonzero value counts as pending.
        mDirtyFlags = 0x1L;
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
      // Returns true for any variableId without storing anything.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view takes data, so clearing the flags is the whole rebind.
      mDirtyFlags = 0;
    }
  }
  /**
   * The all-ones start value is replaced by 0x1 when the constructor calls invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
