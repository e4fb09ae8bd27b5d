/*
 * Bundles a layout id, a variable id and a ViewModel, plus a SparseArray of extra objects keyed by
 * binding id, so one object describes how a screen binds its layout.
 */
package com.pridelor.libbase;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

/**
 * 标准的Activity与ViewModel的关联模式
 */
public class ViewModelBinding {

    private final int layoutId;

    private final int variableId;

    private final ViewModel viewModel;

    private SparseArray bindings = new SparseArray();

    public ViewModelBinding(@NonNull Integer layoutId, @NonNull Integer variableId, @NonNull ViewModel viewModel) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.viewModel = viewModel;
    }

    public int getVariableId() {
        return this.variableId;
    }

    public int getLayoutId() {
        return this.layoutId;
    }

    public ViewModel getViewModel() {
        return this.viewModel;
    }

    public SparseArray getBindings() {
        return this.bindings;
    }

    public ViewModelBinding addBinding(@NonNull Integer bindingId, @NonNull Object implementation) {
        // The first object added for an id is kept and later ones for that id are ignored;
        // returning this lets calls be chained.
        if (this.bindings.get(bindingId) == null) {
            this.bindings.put(bindingId, implementation);
        }
        return this;
    }

}
