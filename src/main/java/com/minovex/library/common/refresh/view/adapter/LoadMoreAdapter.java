/*
 * Wraps a data adapter as a RecyclerView adapter. View holder creation, binding, view types and
 * the item count all pass straight through to the wrapped adapter. An observer registered in the
 * constructor repeats the wrapped adapter's change notifications from this adapter, so the list
 * follows them. attachRecyclerView only stores the list it is given.
 */
package com.minovex.library.common.refresh.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Shows the rows of a data adapter, following its changes, in the list it is attached to. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final DataAdapter dataAdapter;
    private RecyclerView recyclerView;

    public LoadMoreAdapter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        // The observer is registered at construction, so every later insert, remove, change or
        // move reported by the data adapter reaches the list. Positions map one to one, so they
        // are relayed unchanged.
        dataAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Relayed as a single-item move; itemCount is not passed on.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Positions and view types are not shifted, so this wrapper adds no rows of its own to the
        // data adapter's rows.
        return dataAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return dataAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataAdapter.getItemCount();
    }
}
