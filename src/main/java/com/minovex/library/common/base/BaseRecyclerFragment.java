/*
 * Base fragment for a RecyclerView list with pull-to-refresh and automatic load-more.
 * onViewCreated builds the list, then the refresh layout, the footer controller and the tips; this
 * order matters because the footer controller needs the data adapter and the tips read the
 * RecyclerView. Pulling to refresh or scrolling to the last row sets the loading flag and shows
 * the footer's loading state. The data adapter reporting a change or inserted rows clears the flag
 * again. Subclasses supply the data adapter and the footer controller.
 */
package com.minovex.library.common.base;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.minovex.library.common.R;
import com.minovex.library.common.refresh.model.Placeholder;
import com.minovex.library.common.refresh.tips.SpinnerTips;
import com.minovex.library.common.refresh.tips.Tips;
import com.minovex.library.common.refresh.view.FooterController;
import com.minovex.library.common.refresh.view.adapter.DataAdapter;
import com.minovex.library.common.refresh.view.adapter.LoadMoreAdapter;

/**
 * 列表 Fragment （RecyclerView + 常见 LayoutManager + 下拉刷新 + 预加载）
 */
public abstract class BaseRecyclerFragment<MODEL extends Placeholder> extends CommonFragment {
    private LoadMoreAdapter loadMoreAdapter;
    private RecyclerView recyclerView;
    /**
     * Guards against starting a refresh or load-more while one is running; a change of the data
     * adapter's rows clears it.
     */
    private boolean loading;
    /**
     * Optional in the layout; null when the inflated view has no refresh_layout id.
     */
    private RecyclerRefreshLayout refreshLayout;
    private FooterController footerController;
    private Tips tips;

    /**
     * Kept for the fragment's whole life, so onDestroyView removes the same listener instance it
     * added.
     */
    private final RefreshListener refreshListener = new RefreshListener();
    private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();

    private DataAdapter<MODEL,?> dataAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.fragment_base_refresh_recycler_list_layout;
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
        initRefreshLayout(view);
        footerController = createFooterController();
        footerController.setAdapter(dataAdapter);
        tips = getOrCreateTips();
    }

    @Override
    public void onDestroyView() {
        // The next onViewCreated adds this same listener to a new view, so it is taken off the old
        // one.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    //结合scrollListenter使用则可以实现加载到底自动加载
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Lazy; if it runs before initRecyclerView, SpinnerTips gets a null RecyclerView.
     */
    public Tips getOrCreateTips(){
        if(tips == null){
            tips = new SpinnerTips(this);
        }
        return tips;
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        // A null result keeps the RecyclerView's current layout manager.
        RecyclerView.LayoutManager lm = createLayoutManager();
        if (lm != null) {
            recyclerView.setLayoutManager(lm);
        }
        dataAdapter = createDataAdapter();
        // Only full changes and insertions end a load; removals or moves leave loading set.
        dataAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onLoadFinished();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onLoadFinished();
            }
        });
        // The RecyclerView sees LoadMoreAdapter, so the positions and item counts in the scroll
        // listener are its own and not dataAdapter's.
        loadMoreAdapter = new LoadMoreAdapter(dataAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.attachRecyclerView(recyclerView);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh_layout);
        if (refreshLayout == null) {
            return;
        }
        // Disabling the layout turns off the pull gesture; a layout without the refresh view skips
        // all of this.
        if (isRefreshEnabled()) {
            refreshLayout.setNestedScrollingEnabled(true);
            refreshLayout.setOnRefreshListener(refreshListener);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Unlike loadMore, this needs no placeholder last row; a second pull during a load is ignored.
     */
    private void onRefresh() {
        if (footerController == null) {
            return;
        }
        if (!loading) {
            loading = true;
            footerController.showLoading();
        }
    }

    private void loadMore() {
        if (footerController == null) {
            return;
        }
        // Needs the data adapter's last row to be a placeholder and no load already running.
        if (!footerController.isLastItemPlaceholder() || loading) {
            return;
        }
        loading = true;
        footerController.showLoading();
    }

    private void onLoadFinished() {
        // loading is only set after the footer controller null checks, so hideLoading here always
        // has a controller.
        if (loading) {
            loading = false;
            footerController.hideLoading();
        }
    }

    /**
     * Called on each idle scroll state, with true when the list cannot scroll further down; does
     * nothing unless overridden.
     */
    public void onBottomStateChanged(boolean bottom) {

    }

    public boolean isRefreshEnabled() {
        return true;
    }

    protected abstract FooterController createFooterController();
    public abstract DataAdapter<MODEL,?> createDataAdapter();

    public class RefreshListener implements RecyclerRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            BaseRecyclerFragment.this.onRefresh();
        }
    }

    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 当不滑动时
                if (!recyclerView.canScrollVertically(1)) {
                    // 到底
                    onBottomStateChanged(true);
                } else {
                    // 没有到低
                    onBottomStateChanged(false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastItemPosition;
            // With no laid-out children there is nothing to check. With 30 items, a last child at
            // position 29 calls loadMore, and one at position 28 does not.
            if (layoutManager.getChildCount() > 0) {
                lastItemPosition = layoutManager.getItemCount();
                // 最后一个子 View 对应列表最后一项时加载更多
                View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) lastChild.getLayoutParams();
                if (lp.getViewLayoutPosition() == lastItemPosition - 1) {
                    if (!loading && footerController != null) {
                        loadMore();
                    }
                }
            }
        }
    }


}
