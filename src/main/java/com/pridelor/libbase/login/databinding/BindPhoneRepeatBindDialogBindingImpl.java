/*
 * Ties one dialog layout to a dismiss handler through the data binding runtime. The constructor
 * collects the three mapped views into an array, keeps the container and the button, and marks a
 * full rebind pending. executeBindings attaches one click listener to the button, and each click
 * goes through onViewClick to whatever handler is current at that moment. mDirtyFlags is the
 * shared state, always read and written while synchronized on this: bit 0x4 means a full rebind
 * and bit 0x2 means the handler changed. Setting the view model only stores it and schedules
 * nothing.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;

public class BindPhoneRepeatBindDialogBindingImpl extends BindPhoneRepeatBindDialogBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickCallbackTarget {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_title goes into slot 2 of the bindings array, and the private constructor casts that
        // slot to the title TextView it passes up to the superclass.
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public BindPhoneRepeatBindDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the length of the bindings array, covering slots 0, 1 and 2, which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BindPhoneRepeatBindDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags are cleared once the views are mapped, so the container and button keep no tag
        // from mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
        // Assigning rather than OR-ing replaces whatever was pending with only the full-rebind
        // bit. This includes the all-ones start value, so after construction mDirtyFlags is
        // exactly 0x4.
        mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, so this stays true from construction until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id that matches neither variable leaves the state untouched and returns false, so the
        // caller can tell that nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, and executeBindings never reads the view
        // model, so this assignment has no visible effect on the views.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setListener(@Nullable com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 records the change, but executeBindings acts only on 0x4. A new handler
            // therefore takes effect when onViewClick next reads mListener, not at rebind time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. Any bit set while views are being
            // updated then lands in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler listener = mListener;
        // Only a full rebind attaches the listener. For example, the first pass sees 0x4 and
        // attaches it, while a later pass caused only by setListener sees 0x2 and leaves the
        // button as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onViewClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener.dismiss()
        boolean listenerDismissCallbackAndroidViewViewNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        // The handler is read once into a local. If it is null, the click does nothing and throws
        // nothing.
        if (listenerJavaLangObjectNull) {

            listenerDismissCallbackAndroidViewViewNull = true;
        }
        if (listenerDismissCallbackAndroidViewViewNull) {

            listener.dismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
