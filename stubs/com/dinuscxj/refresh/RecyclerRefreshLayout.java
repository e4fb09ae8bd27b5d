// Stand-in for RecyclerRefreshLayout (com.dinuscxj:recyclerrefreshlayout, not served): a layout
// around a list that calls its refresh listener when the list, already at its top, is pulled down
// far enough; called members only.
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class RecyclerRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private float downY = -1;

    public RecyclerRefreshLayout(Context context) {
        super(context);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private boolean childAtTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null || !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return isEnabled() && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > downY && childAtTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && listener != null
                && ev.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            // Fires with no indicator and no refreshing state; the library shows one until
            // setRefreshing(false).
            listener.onRefresh();
        }
        return isEnabled();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
