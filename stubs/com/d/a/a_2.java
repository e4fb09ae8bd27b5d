package com.d.a;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the list divider library the rhythm level list calls under the name com.d.a.a_2
 * (no served package): a builder that leaves a gap of the given size between the rows.
 * a(Context) starts it, a(int) sets the size in px, a() leaves no gap after the last row,
 * b() builds, a(RecyclerView) adds it to the list.
 */
public class a_2 extends RecyclerView.ItemDecoration {
    private int size;
    private boolean hideLast;

    public static a_2 a(Context context) {
        return new a_2();
    }

    public a_2 a(int size) {
        this.size = size;
        return this;
    }

    public a_2 a() {
        hideLast = true;
        return this;
    }

    public a_2 b() {
        return this;
    }

    public void a(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, hideLast && last ? 0 : size);
    }
}
