/*
 * Implements the image preview binding. It keeps the view model's fileName and loading LiveData in
 * sync with the screen and routes four button clicks to the preview actions. Setters and LiveData
 * change handlers only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits and recomputes only the parts they cover: fileName becomes the page
 * indicator text and loading drives the visibility of seven views. Clicks go through
 * ViewClickListener objects that call onViewClick with a fixed source id, and onViewClick reads
 * mActions at click time.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.R;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;

public class ImagePreviewFragmentBindingImpl extends ImagePreviewFragmentBinding implements ViewClickListener.ClickCallbackTarget {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the view pager is found by id, at slot 8 of the bindings array. The other views in
        // slots 0 to 7 are located by mapBindings from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ImagePreviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array, one slot per bound view, which the private constructor
        // then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ImagePreviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 for fileName and slot 1 for loading,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.pridelor.libbase.view.HackyViewPager) bindings[8]
            );
        // The binding tags are no longer needed once the views are held in fields, so each is
        // cleared.
        this.backButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.previewImage.setTag(null);
        this.deleteButton.setTag(null);
        this.saveButton.setTag(null);
        this.shareButton.setTag(null);
        this.pageIndicator.setTag(null);
        // setRootTag stores this binding on the root so the root can later be mapped back to it.
        setRootTag(root);
        // listeners
        mCallback3 = new ViewClickListener(this, 3);
        mCallback4 = new ViewClickListener(this, 4);
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        // Schedules a first full pass so that listeners, text and visibility all get set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. Bit 0x10 alone is enough because every mask tested in
                // executeBindings includes it, so all blocks run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a setter whose rebind has not run
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.preview.ImagePreviewViewModel) variable);
        }
        else if (BR.actions == variableId) {
            setActions((com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions) variable);
        }
        else {
            // Unknown variable ids are ignored and reported with false, so the caller can tell the
            // variable is not part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.preview.ImagePreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model dirties both derived values, since 0x4 falls inside both the 0x15
            // text mask and the 0x16 visibility mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setActions(@Nullable com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions Actions) {
        this.mActions = Actions;
        synchronized(this) {
            // Bit 0x8 is outside every mask in executeBindings, so a new actions object changes no
            // view. It still takes effect because onViewClick reads mActions when a click arrives.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.actions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the ones passed to updateLiveDataRegistration: 0 is the fileName
        // LiveData and 1 is loading.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
        // Only a whole-value change (BR._all) dirties the flag; returning true lets the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a change that arrives while binding
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFlag = null;
        java.lang.String viewModelTextGetValue = null;
        com.pridelor.libbase.ui.preview.ImagePreviewViewModel viewModel = mViewModel;
        com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions actions = mActions;
        java.lang.Boolean viewModelFlagGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText = null;
        boolean viewModelFlagGetValueBoolean = false;

        // 0x17 covers fileName, loading, viewModel and invalidateAll, so a change to actions alone
        // skips all reads.
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileName
                    viewModelText = viewModel.fileName;
                }
                // Registering the current LiveData moves the observer off any earlier one. When
                // viewModel is null, the null value drops the old registration.
                updateLiveDataRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.fileName.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelFlag = viewModel.loading;
                }
                updateLiveDataRegistration(1, viewModelFlag);


                if (viewModelFlag != null) {
                    // read viewModel.loading.getValue()
                    viewModelFlagGetValue = viewModelFlag.getValue();
                }


                // read safeUnbox(viewModel.loading.getValue())
                viewModelFlagGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlagGetValue);
            }
        }
        // Listeners are attached only on a full invalidation, since the callback objects are final
        // and never change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backButton.setOnClickListener(mCallback1);
            this.deleteButton.setOnClickListener(mCallback4);
            this.saveButton.setOnClickListener(mCallback3);
            this.shareButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.backButton, viewModelFlagGetValueBoolean);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.mboundView1, viewModelFlagGetValueBoolean);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.previewImage, viewModelFlagGetValueBoolean);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.deleteButton, viewModelFlagGetValueBoolean);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.saveButton, viewModelFlagGetValueBoolean);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.shareButton, viewModelFlagGetValueBoolean);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.pageIndicator, viewModelFlagGetValueBoolean);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // pageIndicator shows fileName's current value, which is null when the view model or
            // its value is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pageIndicator, viewModelTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg) {
        switch(sourceId) {
            case 1: {
                // actions != null
                boolean actionsJavaLangObjectNull = false;
                // actions
                com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions actions = mActions;


                actionsJavaLangObjectNull = (actions) != (null);
                // Clicks made while mActions is null do nothing; the same check repeats in each
                // case.
                if (actionsJavaLangObjectNull) {
                    actions.navigateBack();
                }
                break;
            }
            case 2: {
                // actions != null
                boolean actionsJavaLangObjectNull = false;
                // actions
                com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions actions = mActions;


                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {
                    actions.share();
                }
                break;
            }
            case 3: {
                // actions != null
                boolean actionsJavaLangObjectNull = false;
                // actions
                com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions actions = mActions;


                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {
                    actions.save();
                }
                break;
            }
            case 4: {
                // actions != null
                boolean actionsJavaLangObjectNull = false;
                // actions
                com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions actions = mActions;


                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {
                    actions.delete();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fileName
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): actions
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
