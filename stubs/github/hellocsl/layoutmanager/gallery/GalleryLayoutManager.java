// Stand-in for GalleryLayoutManager (github.hellocsl, not served): a linear layout manager that
// snaps the item nearest the centre into the centre (the first and last items too, with room
// left before and after them), reports it as selected and lets a transformer change each item by
// its distance from the centre.
package github.hellocsl.layoutmanager.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                boolean first = position == 0, last = position == state.getItemCount() - 1;
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                boolean horizontal = getOrientation() == HORIZONTAL;
                int space = Math.max(0, horizontal ? (getWidth() - view.getMeasuredWidth()) / 2
                        : (getHeight() - view.getMeasuredHeight()) / 2);
                outRect.set(horizontal && first ? space : 0, !horizontal && first ? space : 0,
                        horizontal && last ? space : 0, !horizontal && last ? space : 0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // snap: the item nearest the centre moves into it, then is selected
                    View nearest = nearestToCenter();
                    int offset = nearest == null ? 0 : offsetFromCenter(nearest);
                    boolean canMove = getOrientation() == HORIZONTAL ? rv.canScrollHorizontally(offset) : rv.canScrollVertically(offset);
                    if (Math.abs(offset) > 1 && canMove) {
                        rv.smoothScrollBy(getOrientation() == HORIZONTAL ? offset : 0, getOrientation() == HORIZONTAL ? 0 : offset);
                    } else {
                        selectCenterItem();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformItems();
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    /** Scrolls the item to the centre, so it becomes the selected one. */
    @Override
    public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(rv.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return getOrientation() == HORIZONTAL ? -offsetFromCenter(view) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return getOrientation() == HORIZONTAL ? 0 : -offsetFromCenter(view);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        // new data: the centred item is reported again
        selectedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformItems();
        selectCenterItem();
    }

    /** Distance of the item's centre from the list's centre, in pixels. */
    private int offsetFromCenter(View child) {
        return getOrientation() == HORIZONTAL ? (child.getLeft() + child.getRight() - getWidth()) / 2
                : (child.getTop() + child.getBottom() - getHeight()) / 2;
    }

    /** Distance of the item's centre from the list's centre, in item sizes (0 = centred). */
    private float fractionOf(View child) {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
        float size = horizontal ? child.getWidth() : child.getHeight();
        return size == 0 ? 0 : (childCenter - center) / size;
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(this, child, fractionOf(child));
        }
    }

    private View nearestToCenter() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(fractionOf(child)) < Math.abs(fractionOf(nearest))) {
                nearest = child;
            }
        }
        return nearest;
    }

    private void selectCenterItem() {
        View nearest = nearestToCenter();
        if (nearest == null) {
            return;
        }
        int position = getPosition(nearest);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, nearest, position);
            }
        }
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
