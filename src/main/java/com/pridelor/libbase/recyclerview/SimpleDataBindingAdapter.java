package com.pridelor.libbase.recyclerview;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

/**
 * An Adapter Extending BaseDataBindingAdapter which item only has one layout
 *
 * @param <M> model type
 * @param <B> extends ViewDataBinding
 */
@SuppressWarnings("unused")
public abstract class SimpleDataBindingAdapter<M, B extends ViewDataBinding>
        extends BaseDataBindingAdapter<M, B> {

    /**
     * Every viewType maps to this one layout, so getItemViewType does not need overriding.
     */
    private final int layoutResId;

    /**
     * constructor
     *
     * @param layoutResId  item layout
     * @param context Context
     * @param callback DiffUtil.ItemCallback<M></M>
     */
    public SimpleDataBindingAdapter(Context context,
                                    int layoutResId,
                                    DiffUtil.ItemCallback<M> callback) {
        // Argument order differs from the parent: context first, then layout id, then callback.
        super(context,callback);
        this.layoutResId = layoutResId;
    }

    /**
     * item layout id
     *
     * @param viewType viewType
     * @return item view layout id
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutResId;
    }
}
