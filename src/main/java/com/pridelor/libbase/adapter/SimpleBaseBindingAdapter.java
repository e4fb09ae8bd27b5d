/*
 * Adapter variant that uses one layout for every view type. It extends the raw BaseBindingAdapter,
 * so bindItem receives a ViewDataBinding and an Object and casts them unchecked to B and M before
 * calling onBindItem.
 */
package com.pridelor.libbase.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleBaseBindingAdapter<M, B extends ViewDataBinding> extends BaseBindingAdapter {

    private final int layoutId;

    public SimpleBaseBindingAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutId;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindItem(ViewDataBinding binding, Object item, RecyclerView.ViewHolder holder) {
        onBindItem((B) binding, (M) item, holder);
    }

    /**
     * 绑定数据
     */
    abstract protected void onBindItem(B binding, M item, RecyclerView.ViewHolder holder);
}
