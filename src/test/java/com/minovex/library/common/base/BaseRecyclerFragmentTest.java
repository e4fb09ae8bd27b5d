/*
 * Runs a BaseRecyclerFragment under Robolectric with a three-row data adapter and a footer
 * controller that logs each show and hide call. The test then drives the fragment with synthetic
 * pull gestures on the refresh layout. It checks that the rows reach the RecyclerView, that
 * pulling again before data arrives starts no second load, and that inserting a row ends the load
 * so a later pull starts another.
 */
package com.minovex.library.common.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.library.common.R;
import com.minovex.library.common.refresh.model.Placeholder;
import com.minovex.library.common.refresh.view.FooterController;
import com.minovex.library.common.refresh.view.adapter.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerFragmentTest {
    /**
     * Every row the test creates passes false, so none of them counts as a placeholder.
     */
    static class Row implements Placeholder {
        final boolean placeholder;

        Row(boolean placeholder) {
            this.placeholder = placeholder;
        }

        @Override
        public boolean isPlaceholder() {
            return placeholder;
        }
    }

    /**
     * footer records the controller calls in order, so the test can assert their exact sequence.
     * Adding to rows and notifying the adapter simulates newly arrived data.
     */
    public static class ListFragment extends BaseRecyclerFragment<Row> {
        final List<String> footer = new ArrayList<>();
        DataAdapter<Row, ?> adapter;
        /**
         * List.of gives an immutable list, so it is copied into an ArrayList that the test can
         * later add a row to.
         */
        final List<Row> rows = new ArrayList<>(List.of(new Row(false), new Row(false), new Row(false)));

        @Override
        protected FooterController createFooterController() {
            return new FooterController<Row>() {
                @Override public void showLoading() { footer.add("loading"); }
                @Override public void hideLoading() { footer.add("hidden"); }
            };
        }

        @Override
        public DataAdapter<Row, ?> createDataAdapter() {
            // The created adapter is also stored, so the test can call notifyItemInserted on the
            // same instance the fragment uses.
            return adapter = new DataAdapter<Row, RecyclerView.ViewHolder>() {
                @Override public Row getItem(int position) { return rows.get(position); }
                @Override public int getItemCount() { return rows.size(); }
                @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                    // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
                }
                @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            };
        }
    }

    private static void touch(View view, int action, float y) {
        // Builds an event at x 10 with no meta state, then recycles it after dispatch to return it
        // to the pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A downward drag from y 10 through 200 to 400, sent to the refresh layout as down, move and
     * up.
     */
    private static void pull(View refresh) {
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 200);
        touch(refresh, MotionEvent.ACTION_UP, 400);
    }

    @Test
    public void theListShowsItsRowsAndAPullRefreshesItAgainOnceRowsArrive() {
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the pending main-looper work so the list lays out its children before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getRecyclerView();
        assertEquals(3, list.getChildCount());
        View refresh = fragment.getView().findViewById(R.id.refresh_layout);
        // Two pulls must leave a single "loading" and no "hidden": pulling again before any row
        // arrives starts no second load.
        pull(refresh);
        pull(refresh);
        assertEquals(List.of("loading"), fragment.footer);
        // a row arrives: the list shows it, the load ends, and a pull refreshes again
        fragment.rows.add(new Row(false));
        // The insert notification must both add a fourth child and end the pending load.
        fragment.adapter.notifyItemInserted(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getChildCount());
        pull(refresh);
        // "hidden" comes from the insert ending the first load, and the final "loading" from this
        // third pull.
        assertEquals(List.of("loading", "hidden", "loading"), fragment.footer);
    }
}
