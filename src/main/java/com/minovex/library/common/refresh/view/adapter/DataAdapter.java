package com.minovex.library.common.refresh.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** A list's rows: the subclass holds the items and makes and binds one view per item. */
public abstract class DataAdapter<MODEL, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The position runs from 0 to getItemCount() - 1.
     */
    public abstract MODEL getItem(int position);
}
