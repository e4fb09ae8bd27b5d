package com.pridelor.libbase;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

/**
 * The layout, binding variable and ViewModel of a screen, as the appbase screens build it; the
 * same pairing as ViewModelBinding, which the base screens take.
 */
public class DataBindingConfig extends ViewModelBinding {

    public DataBindingConfig(@NonNull Integer layoutId, @NonNull Integer variableId, @NonNull ViewModel viewModel) {
        super(layoutId, variableId, viewModel);
    }

    /**
     * Overridden only to narrow the return type, so chained addBinding calls keep a
     * DataBindingConfig.
     */
    @Override
    public DataBindingConfig addBinding(@NonNull Integer bindingId, @NonNull Object implementation) {
        super.addBinding(bindingId, implementation);
        return this;
    }
}
