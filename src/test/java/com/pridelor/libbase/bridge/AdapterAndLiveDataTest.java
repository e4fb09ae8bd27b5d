package com.pridelor.libbase.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.recyclerview.BaseDataBindingAdapter;
import com.pridelor.libbase.recyclerview.RecyclerViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterAndLiveDataTest {

    @Test
    public void valueIsDeliveredOnceThenExpiresWithoutRepostingForever() throws Exception {
        // Values expire 100 ms after being set. An observer present at setValue gets the value
        // once; the test sleeps well past that delay (350 ms) before a new observer attaches.
        UnPeekLiveData<String> data = new UnPeekLiveData.Builder<String>().setDelayMillis(100).build();
        List<String> first = new ArrayList<>();
        data.observeForever(first::add);
        data.setValue("deleted");
        assertEquals(Arrays.asList("deleted"), first);

        Thread.sleep(350);
        // Runs the main-looper work queued during the sleep, so the expiry has been applied before
        // the late observer subscribes.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> late = new ArrayList<>();
        data.observeForever(late::add);
        assertEquals(Arrays.asList("deleted"), first);
        assertEquals(new ArrayList<String>(), late);
        assertNull(data.getValue());
        // After expiry, even an explicit null set must not reach observers.
        data.setValue(null);
        assertEquals(new ArrayList<String>(), late);
    }

    static class Names extends BaseDataBindingAdapter<String, ViewDataBinding> {
        final List<String> bound = new ArrayList<>();

        Names() {
            super(RuntimeEnvironment.getApplication(), new DiffUtil.ItemCallback<String>() {
                @Override
                public boolean areItemsTheSame(String a, String b) {
                    return a.equals(b);
                }

                @Override
                public boolean areContentsTheSame(String a, String b) {
                    return a.equals(b);
                }
            });
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Layout id 0 is never inflated here: the test calls onBindViewHolder directly with a
            // bare ViewHolder.
            return 0;
        }

        @Override
        protected void bindItem(ViewDataBinding binding, String item, RecyclerView.ViewHolder holder) {
            bound.add(item);
        }
    }

    @Test
    public void aPositionAtTheEndBindsTheLastItem() {
        Names names = new Names();
        names.submitList(Arrays.asList("a", "b"));
        // Runs the submission through on the main looper so both items are in place before
        // binding.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is one past the last index of ["a", "b"]; the adapter is expected to bind the
        // last item instead of failing.
        names.onBindViewHolder(new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {
        }, 2);
        assertEquals(Arrays.asList("b"), names.bound);
    }

    @Test
    public void insertingScrollsToTheLastRow() {
        List<Integer> scrolledTo = new ArrayList<>();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // Records scroll requests instead of scrolling, so the test needs no measured layout.
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void scrollToPosition(int position) {
                scrolledTo.add(position);
            }
        });
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        list.setAdapter(adapter);
        RecyclerViewUtils.scrollOnInsert(list, false, true);
        // The backing list grows before notifyItemInserted so getItemCount already reports 3 when
        // the insert is observed; the expected scroll target is the new row's index, 2.
        rows.add("c");
        adapter.notifyItemInserted(2);
        assertEquals(Arrays.asList(2), scrolledTo);
    }
}
