/*
 * Static helpers that drive a RecyclerView's adapter and layout manager. They bind an adapter and
 * push new data through it, either by ListAdapter diffing or by a BaseBindingAdapter item set with
 * a full refresh. They also force a refresh, scroll on inserts and set grid columns. Most helpers
 * do nothing when the view has no adapter.
 */
package com.pridelor.libbase.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.adapter.BaseBindingAdapter;

import java.util.List;

/**
 * RecyclerView 常用 方法
 */
@SuppressWarnings({"unused"})
public class RecyclerViewUtils {

    /**
     * 绑定Adapter
     *
     * @param recyclerView recyclerView
     * @param adapter adapter
     */
    public static void bindAdapter(RecyclerView recyclerView,
                                   RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新 数据集合
     *
     * @param recyclerView recyclerView
     * @param list new datas
     */
    public static void submitList2(RecyclerView recyclerView,
                                  List<?> list) {
        // A null adapter makes this a no-op. Any adapter set here must be a ListAdapter, or the
        // cast throws ClassCastException.
        if (recyclerView.getAdapter() != null) {
            //noinspection unchecked
            ((ListAdapter) recyclerView.getAdapter()).submitList(list);
        }
    }

    public static void notifyDataChanged(RecyclerView recyclerView,boolean visible){
        // With visible false no refresh is sent, so changes wait for a later call with true.
        if (visible){
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 数据插入时 是否 自动滚动至头部  或者底部
     *
     * @param recyclerView recyclerView
     */
    public static void scrollOnInsert(RecyclerView recyclerView,
                                      boolean scrollTop,boolean scrollBottom){
        // Each call registers a new observer, so two calls scroll twice per insert. With no
        // adapter yet, no observer is added, and a later adapter will not scroll.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // scrollTop takes priority, so passing true for both scrolls only to the top.
                    if (scrollTop){
                        recyclerView.scrollToPosition(0);
                    }else if (scrollBottom){
                        // The count is read after the insert. With 10 items the list scrolls to
                        // index 9, the last one.
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * 设置 GridLayoutManager的 span count
     *
     * @param recyclerView recyclerView
     * @param spanCount spanCount
     */
    public static void setGridSpanCount(RecyclerView recyclerView, int spanCount) {
        if (recyclerView != null) {
            // A missing or non-grid layout manager is replaced by a new GridLayoutManager with
            // default orientation. An existing grid keeps its settings and only changes its span
            // count.
            if (recyclerView.getLayoutManager() == null|| !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
            }else {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager){
                    ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
                }
            }
        }
    }

    /**
     * 设置数据集合，RecyclerView 尚无 Adapter 时先绑定传入的 Adapter
     *
     * @param recyclerView RecyclerView
     * @param adapter BaseBindingAdapter extends {@link RecyclerView.Adapter}
     * @param items List<?>
     */
    public static void setItems(RecyclerView recyclerView,RecyclerView.Adapter adapter, List<?> items) {
        // A null list returns early, so an empty list is the way to clear items.
        if (recyclerView == null|| items == null){
            return;
        }
        // The given adapter is used only when none is set. If one exists, the argument is ignored
        // and the existing adapter must be a BaseBindingAdapter or the cast throws.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        ((BaseBindingAdapter) recyclerView.getAdapter()).setItems(items);
        // setItems does no diffing, so every visible row is rebound.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
