// Stand-in for BaseRecyclerViewAdapterHelper's click listeners (2.x API; not served): a touch
// listener on the RecyclerView that turns a tap (down and up on the same row) into a row click,
// or a child click when the tap lands on a view the row registered with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private View pressedRow;

    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressedRow = row;
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && row != null && row == pressedRow) {
            pressedRow = null;
            BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(row);
            BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
            int position = holder.getAdapterPosition();
            if (position >= adapter.getData().size()) {
                return false; // the footer row
            }
            for (int id : holder.getChildClickViewIds()) {
                View child = holder.getView(id);
                Rect r = new Rect();
                if (child != null && child.isShown() && child.getGlobalVisibleRect(r)) {
                    int[] at = new int[2];
                    rv.getLocationOnScreen(at);
                    if (r.contains(at[0] + (int) e.getX(), at[1] + (int) e.getY())) {
                        onItemChildClick(adapter, child, position);
                        return false;
                    }
                }
            }
            onItemClick(adapter, row, position);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
