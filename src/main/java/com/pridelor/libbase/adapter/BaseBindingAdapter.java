/*
 * Base RecyclerView adapter for data-binding rows. onCreateViewHolder inflates the layout chosen
 * by getItemLayoutId and keeps only its root view in the holder. onBindViewHolder looks the
 * binding up again from that view and passes it, with the item at that position, to bindItem.
 */
package com.pridelor.libbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter {

    protected final Context context;

    protected List<M> items = new ArrayList<>();

    public BaseBindingAdapter(Context context) {
        this.context = context;
    }

    public List<M> getItems() {
        return items;
    }

    public void setItems(List<M> items) {
        // Only the list reference is swapped and no change notification is sent here; a null list
        // counts as zero rows.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getItemLayoutId(viewType), parent, false);
        return new BaseBindingViewHolder(viewDataBinding.getRoot());
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder stores no binding, so it is recovered from the row view; if that view has
        // none the result is null, and bindItem still receives it.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        bindItem(binding, items.get(position), holder);
        if (binding != null) {
            // Applies pending binding changes at once, so the row shows the new item before it is
            // laid out and drawn.
            binding.executePendingBindings();
        }
    }

    /**
     * 获取根布局Id
     */
    abstract protected int getItemLayoutId(int viewType);

    /**
     * 绑定数据
     */
    abstract protected void bindItem(B binding, M item, RecyclerView.ViewHolder holder);

    public class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        BaseBindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
