package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.pagerhelper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The guitar carousel: pages with a gap between them, the pages beside the centre one drawn at
 * the given scale.
 */
public class CarouselLayoutManager extends ViewPagerLayoutManager {
    private final int itemSpace;
    private float scale = 1f;

    public CarouselLayoutManager(Context context, int itemSpace) {
        super(context);
        this.itemSpace = itemSpace;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
                // Half the gap on each side, so neighbours stand itemSpace apart: 20 gives 10 a
                // side.
                outRect.set(itemSpace / 2, 0, itemSpace / 2, 0);
            }
        });
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Rescaled after every scroll step so the size follows the position, not only the final
        // layout.
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = Math.abs((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f);
            // With scale 0.8, a 300-wide page 150 from the centre has ratio 0.5 and size 0.9; a
            // page a full width off or more stays at 0.8.
            float ratio = child.getWidth() == 0 ? 0 : Math.min(1f, offset / child.getWidth());
            float s = 1f - (1f - scale) * ratio;
            child.setScaleX(s);
            child.setScaleY(s);
        }
    }
}
