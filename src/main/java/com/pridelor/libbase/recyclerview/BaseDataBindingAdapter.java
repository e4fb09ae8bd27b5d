package com.pridelor.libbase.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * databinding ListAdapter
 *
 * 针对不同的 Adapter，可以实现此对象 或其子类实现
 * 其目的是减少Adapter 数据更新封装
 */
@SuppressWarnings("unused")
public abstract class BaseDataBindingAdapter<M, B extends ViewDataBinding>
        extends ListAdapter<M,RecyclerView.ViewHolder> {

    protected Context context;
    protected OnItemClickListener2<M> onItemClickListener;
    protected OnItemLongClickListener<M> onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener2<M> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<M> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * constructor
     *
     * @param context context
     * @param callback DiffUtil.ItemCallback<M></M>
     */
    public BaseDataBindingAdapter(Context context,
                                     DiffUtil.ItemCallback<M> callback) {
        super(callback);
        this.context = context;
    }

    /**
     * submit list
     *
     * @param list List
     */
    @Override
    public void submitList(List<M> list) {
        // The list is submitted twice. Once the first diff is committed, the callback resubmits a
        // copy of it. A caller who later mutates their own list then cannot change what the
        // adapter holds.
        super.submitList(list, () -> submitListSafe(list));
    }

    /**
     * resubmit list as a fresh copy
     *
     * @param list List
     */
    private void submitListSafe(List<M> list) {
        // A null list becomes an empty copy, so the adapter clears instead of keeping stale rows.
        super.submitList(list==null? new ArrayList<>():new ArrayList<>(list));
    }

    /**
     * create view holder，default click bind in there
     *
     * @param parent ViewGroup
     * @param viewType int
     * @return RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getItemLayoutId(viewType), parent, false);
        final BaseBindingViewHolder holder = new BaseBindingViewHolder(binding.getRoot());
        // Listeners are attached once per holder, not on every bind. The position is read when the
        // click happens, so rows that have moved still report the right item.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
        holder.itemView.setOnLongClickListener(v -> handleItemLongClick(holder, v));
        return holder;
    }

    private void handleItemClick(BaseBindingViewHolder holder, View tichView) {
        if (onItemClickListener != null) {
            // Returns NO_POSITION (-1) while an update is pending, and getItem(-1) would then
            // throw.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onItemClickListener.onItemClick(holder.itemView.getId(),getItem(position), position);
        }
    }

    private boolean handleItemLongClick(BaseBindingViewHolder holder, View touchView) {
        if (onItemLongClickListener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return true;
            }
            onItemLongClickListener.onItemLongClick(holder.itemView.getId(),getItem(position), position);
            // Returning true consumes the long press, so no normal click follows. With no listener
            // set it returns false and the press passes on.
            return true;
        }
        return false;
    }

    /**
     * BaseBindingViewHolder
     */
    public static class BaseBindingViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binding View Holder，Adapter is available by the default
         *
         * @param itemView View
         */
        BaseBindingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * bind the item at the given position to the holder's binding
     *
     * @param holder RecyclerView.ViewHolder
     * @param i adapter position
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        B binding = (B) DataBindingUtil.getBinding(holder.itemView);
        int position;
        List<M> current = getCurrentList();
        // Clamps an index past the end to the last item. With 5 items, i = 7 binds index 4.
        if (!current.isEmpty() && i >= current.size()){
            position = current.size()-1;
        }else {
            position = i;
        }
        // The binding can be null if the layout is not a data binding layout, so subclasses must
        // handle a null b.
        bindItem(binding,getItem(position),holder);

        if (binding != null) {
            // Applies bindings right away, so the row is measured with its final content rather
            // than a frame later.
            binding.executePendingBindings();
        }
    }

    /**
     * item layout id
     *
     * @param viewType viewType
     * @return item view layout id
     */
    protected abstract int getItemLayoutId(int viewType);

    /***
     * bind data
     * @param b B
     * @param item M
     */
    protected abstract void bindItem(B b, M item,RecyclerView.ViewHolder holder);

    /**
     * OnItemClickListener2
     *
     * @param <M> model type
     */
    public interface OnItemClickListener2<M> {
        /**
         * onItemClick
         *
         * @param viewId viewId
         * @param item item
         * @param position position
         */
        void onItemClick(int viewId,M item, int position);
    }

    /**
     * OnItemLongClickListener
     *
     * @param <M> model type
     */
    public interface OnItemLongClickListener<M> {
        /**
         * onItemLongClick
         * @param viewId viewId
         * @param item item
         * @param position position
         */
        void onItemLongClick(int viewId, M item, int position);
    }

}
