/*
 * Binds five LiveData values from a SettingViewModel to the base_item_set row: title text size and
 * color, item padding, and the visibility of the left icon and the bottom divider. Each LiveData
 * is observed in its own slot, and a change sets one bit in mDirtyFlags. setViewModel and
 * invalidateAll set bits that cover all five values. executeBindings later re-reads only the
 * flagged values and applies them to the views. The four views found only by ID receive no values
 * in this class.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.R;

public class BaseItemSetBindingImpl extends BaseItemSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by ID rather than by binding tag; mapBindings stores each one at
        // the slot given here (5 to 8), which is where the constructor reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
    }
    /**
     * Layout root at slot 0; it is kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BaseItemSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: slots 0 to 4 hold tagged views and slots 5 to 8
        // hold the ID-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BaseItemSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData slots, matching localFieldId 0 to 4 in
        // onFieldChange and the updateLiveDataRegistration calls. Each array slot is cast in the
        // order BaseItemSetBinding's constructor expects; for example, slot 7 (iv_arrow) becomes
        // arrowIcon.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            );
        // Binding tags are cleared from the tagged views once they are mapped; setRootTag then
        // tags the root with this binding, and invalidateAll schedules the first full bind.
        this.iconImage.setTag(null);
        this.itemLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.viewLineBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6 alone, and every group mask in executeBindings includes it, so
                // all five values are read and applied on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any change from a field, the view model or invalidateAll has not
            // yet been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other ID returns false, which tells the caller this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 5 is in every group mask, so a new view model, or null, causes all five
            // LiveData to be re-read and each observer registration to be moved.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; an unknown slot returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onTextSizeChanged((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 1 :
                return onDividerChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onPaddingChanged((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 3 :
                return onIconChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onTextColorChanged((androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList>) object, fieldId);
        }
        return false;
    }
    private boolean onTextSizeChanged(androidx.lifecycle.MutableLiveData<Float> ViewModelTitleTextSize, int fieldId) {
        // A LiveData change arrives as BR._all. Setting the bit and returning true lets the base
        // class request a rebind that refreshes only the title text size.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds dividerVisible; its bit 0x2 drives the visibility of viewLineBottom.
     */
    private boolean onDividerChanged(androidx.lifecycle.MutableLiveData<Integer> ViewModelDividerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds itemPadding; its bit 0x4 drives the top and bottom padding of itemLayout.
     */
    private boolean onPaddingChanged(androidx.lifecycle.MutableLiveData<Float> ViewModelItemPadding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds leftIconVisible; its bit 0x8 drives the visibility of iconImage.
     */
    private boolean onIconChanged(androidx.lifecycle.MutableLiveData<Integer> ViewModelLeftIconVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds titleColor; its bit 0x10 drives the text color of titleText.
     */
    private boolean onTextColorChanged(androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> ViewModelTitleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        float viewModelTitleTextSizeGetValue = 0.0f;
        int viewModelDividerVisibleGetValue = 0;
        int viewModelLeftIconVisibleGetValue = 0;
        android.content.res.ColorStateList viewModelTitleColorGetValue = null;
        float viewModelItemPaddingGetValue = 0.0f;
        androidx.lifecycle.MutableLiveData<Float> viewModelTitleTextSize = null;
        androidx.lifecycle.MutableLiveData<Integer> viewModelDividerVisibleGetValue1 = null;
        androidx.lifecycle.MutableLiveData<Float> viewModelItemPadding = null;
        androidx.lifecycle.MutableLiveData<Integer> viewModelLeftIconVisibleGetValue1 = null;
        androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> viewModelTitleColorGetValue1 = null;

        // Flags are taken and cleared under the lock, so a change that lands while this pass runs
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.ui.setting.SettingViewModel viewModel = mViewModel;
        // 0x7f covers all seven flags. Each group mask is the field's own bit plus 0x20 and 0x40;
        // for example, titleTextSize uses 0x61 = 0x40 | 0x20 | 0x1.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleTextSize
                        viewModelTitleTextSize = viewModel.titleTextSize;
                    }
                    // Observes the current LiveData in slot 0, replacing any observer left from an
                    // earlier view model; with a null view model the slot is given null and no
                    // value is read.
                    updateLiveDataRegistration(0, viewModelTitleTextSize);


                    // safeUnbox maps a null value to 0f, so an unset LiveData or a null view model
                    // applies a text size of 0.
                    if (viewModelTitleTextSize != null) {
                        // read viewModel.titleTextSize.getValue()
                        viewModelTitleTextSizeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleTextSize.getValue());
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dividerVisible
                        viewModelDividerVisibleGetValue1 = viewModel.dividerVisible;
                    }
                    updateLiveDataRegistration(1, viewModelDividerVisibleGetValue1);


                    if (viewModelDividerVisibleGetValue1 != null) {
                        // read viewModel.dividerVisible.getValue()
                        viewModelDividerVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDividerVisibleGetValue1.getValue());
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemPadding
                        viewModelItemPadding = viewModel.itemPadding;
                    }
                    updateLiveDataRegistration(2, viewModelItemPadding);


                    if (viewModelItemPadding != null) {
                        // read viewModel.itemPadding.getValue()
                        viewModelItemPaddingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelItemPadding.getValue());
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leftIconVisible
                        viewModelLeftIconVisibleGetValue1 = viewModel.leftIconVisible;
                    }
                    updateLiveDataRegistration(3, viewModelLeftIconVisibleGetValue1);


                    if (viewModelLeftIconVisibleGetValue1 != null) {
                        // read viewModel.leftIconVisible.getValue()
                        viewModelLeftIconVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLeftIconVisibleGetValue1.getValue());
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleColor
                        viewModelTitleColorGetValue1 = viewModel.titleColor;
                    }
                    updateLiveDataRegistration(4, viewModelTitleColorGetValue1);


                    // The color is not unboxed, so a null view model or an unset value leaves it
                    // null.
                    if (viewModelTitleColorGetValue1 != null) {
                        // read viewModel.titleColor.getValue()
                        viewModelTitleColorGetValue = viewModelTitleColorGetValue1.getValue();
                    }
            }
        }
        // Views are updated only for groups whose bits were set. A titleColor change alone gives
        // dirtyFlags 0x10, which matches only the 0x70 test, so only setTextColor runs.
        if ((dirtyFlags & 0x68L) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.setVisibility(this.iconImage, viewModelLeftIconVisibleGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.itemLayout, viewModelItemPaddingGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.itemLayout, viewModelItemPaddingGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.titleText.setTextColor(viewModelTitleColorGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.titleText, viewModelTitleTextSizeGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.setVisibility(this.viewLineBottom, viewModelDividerVisibleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleTextSize
        flag 1 (0x2L): viewModel.dividerVisible
        flag 2 (0x4L): viewModel.itemPadding
        flag 3 (0x8L): viewModel.leftIconVisible
        flag 4 (0x10L): viewModel.titleColor
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
