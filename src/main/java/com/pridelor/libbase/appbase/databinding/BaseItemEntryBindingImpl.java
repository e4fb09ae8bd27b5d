/*
 * Keeps the padding of an item's root ConstraintLayout in step with four Float LiveData fields on
 * a GridEntryViewModel. Setting the view model, or a change in one observed LiveData, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits. It
 * re-registers and reads only the LiveData whose own bit, the view-model bit or the full-rebind
 * bit is set, and writes the matching padding side. Slots 0 to 3 carry gridMargin,
 * marginTopBottom, gridPadding and gridMarginTopBottom, which set padding start, top, end and
 * bottom in that order; the icon button and title text view are only handed to the base class.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.StateCodes;
import com.pridelor.libbase.appbase.R;

public class BaseItemEntryBindingImpl extends BaseItemEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Maps views without binding expressions to their slot in the mapped array: ib_icon to 1 and
     * tv_title to 2, while slot 0 holds the root layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    // state status: bits 0-3 padding values, bit 4 view model, bit 5 full rebind
    private long mDirtyFlags = -1L;

    public BaseItemEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }
    private BaseItemEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per padding LiveData slot.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // The root layout's tag from the inflated layout is cleared once it has been mapped, and
        // setRootTag then ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 5 alone; every mask in executeBindings includes
                // 0x20, so the next pass reads and applies all four values.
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
        // Only StateCodes.STATE_EMPTY is accepted, as the view model; another id returns false,
        // and a value of the wrong type throws ClassCastException from the cast.
        if (StateCodes.STATE_EMPTY == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.list.GridEntryViewModel) variable);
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
            // Bit 4 is in all four padding masks, so a new view model re-registers every LiveData
            // slot; with a null view model every padding side becomes 0.
            mDirtyFlags |= 0x10L;
        }
        // Reports the change to this binding's property observers under the same id that
        // setVariable uses.
        notifyPropertyChanged(StateCodes.STATE_EMPTY);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the ids given to updateLiveDataRegistration in executeBindings: 0
        // gridMargin, 1 marginTopBottom, 2 gridPadding, 3 gridMarginTopBottom; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onPaddingStartChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onPaddingTopChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 2 :
                return onPaddingEndChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onPaddingBottomChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onPaddingStartChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> PaddingStart, int fieldId) {
        // Marks slot 0 dirty only when fieldId equals StateCodes.STATE_IDLE; returning true makes
        // the base class request a rebind, and false drops the event. The three handlers below
        // follow the same rule with bits 1, 2 and 3.
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onPaddingTopChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> PaddingTop, int fieldId) {
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onPaddingEndChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> PaddingEnd, int fieldId) {
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onPaddingBottomChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> PaddingBottom, int fieldId) {
        if (fieldId == StateCodes.STATE_IDLE) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            com.pridelor.libbase.appbase.ui.list.GridEntryViewModel viewModel = this.viewModel;
            androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelGridMarginLiveData = null;
            java.lang.Float viewModelGridMargin = null;
            androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelMarginTopBottomLiveData = null;
            java.lang.Float viewModelMarginTopBottom = null;
            androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelGridPaddingLiveData = null;
            java.lang.Float viewModelGridPadding = null;
            androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelGridMarginTopBottomLiveData = null;
            java.lang.Float viewModelGridMarginTopBottom = null;

        // Each inner mask pairs one LiveData bit with bit 4 and bit 5. Example: a gridPadding
        // change alone sets 0x4, so only the 0x34 block reads a value and only padding end is
        // rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.gridMargin
                        viewModelGridMarginLiveData = viewModel.gridMargin;
                    }
                    // Runs even with a null view model: passing null stops observing the LiveData
                    // of a replaced view model in slot 0.
                    updateLiveDataRegistration(0, viewModelGridMarginLiveData);


                    if (viewModelGridMarginLiveData != null) {
                        // read viewModel.gridMargin.getValue()
                        viewModelGridMargin = viewModelGridMarginLiveData.getValue();
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.marginTopBottom
                        viewModelMarginTopBottomLiveData = viewModel.marginTopBottom;
                    }
                    updateLiveDataRegistration(1, viewModelMarginTopBottomLiveData);


                    if (viewModelMarginTopBottomLiveData != null) {
                        // read viewModel.marginTopBottom.getValue()
                        viewModelMarginTopBottom = viewModelMarginTopBottomLiveData.getValue();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.gridPadding
                        viewModelGridPaddingLiveData = viewModel.gridPadding;
                    }
                    updateLiveDataRegistration(2, viewModelGridPaddingLiveData);


                    if (viewModelGridPaddingLiveData != null) {
                        // read viewModel.gridPadding.getValue()
                        viewModelGridPadding = viewModelGridPaddingLiveData.getValue();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.gridMarginTopBottom
                        viewModelGridMarginTopBottomLiveData = viewModel.gridMarginTopBottom;
                    }
                    updateLiveDataRegistration(3, viewModelGridMarginTopBottomLiveData);


                    if (viewModelGridMarginTopBottomLiveData != null) {
                        // read viewModel.gridMarginTopBottom.getValue()
                        viewModelGridMarginTopBottom = viewModelGridMarginTopBottomLiveData.getValue();
                    }
                }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // safeUnbox turns a null Float into 0, so a missing view model, LiveData or value
            // gives zero padding; the same holds for the three sides below.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.rootLayout, androidx.databinding.ViewDataBinding.safeUnbox(viewModelGridMargin));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rootLayout, androidx.databinding.ViewDataBinding.safeUnbox(viewModelMarginTopBottom));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.rootLayout, androidx.databinding.ViewDataBinding.safeUnbox(viewModelGridPadding));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootLayout, androidx.databinding.ViewDataBinding.safeUnbox(viewModelGridMarginTopBottom));
        }
    }
}
