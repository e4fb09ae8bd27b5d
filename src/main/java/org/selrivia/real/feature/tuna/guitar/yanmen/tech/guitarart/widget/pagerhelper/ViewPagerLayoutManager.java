package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.pagerhelper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list laid out page by page: when scrolling stops, the item nearest the centre is
 * the current page, and the listener hears of each change of page.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageRelease(int position);
    }

    private OnPageChangeListener listener;
    private int currentPage = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Pages are judged only when scrolling stops, not during a drag or fling.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int page = findCenterPosition();
        // No callbacks when the list is empty or settles back on the same page.
        if (page == RecyclerView.NO_POSITION || page == currentPage) {
            return;
        }
        // Release comes before select; the first page selected has no release.
        if (listener != null && currentPage != RecyclerView.NO_POSITION) {
            listener.onPageRelease(currentPage);
        }
        currentPage = page;
        if (listener != null) {
            listener.onPageSelected(page);
        }
    }

    private int findCenterPosition() {
        int center = getWidth() / 2;
        int best = RecyclerView.NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Decorated bounds count the item gap; on a tie the earlier child wins.
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }
}
