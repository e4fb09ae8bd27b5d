/*
 * Lists chord groups, and each row hosts a horizontal RecyclerView driven by a
 * ChordGroupItemAdapter. Taps inside any inner list come back here. Tapping a chord clears the
 * selected flag on every chord in every group, marks the tapped one and passes it to the play
 * listener. Tapping its add button asks the select listener to add or remove it. Each time, this
 * outer adapter rebinds every row, which pushes the new state into the inner adapters.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

import real.guitar.learn.model.R;

public class ChordGroupAdapter extends BaseQuickAdapter<List<Chord>, BaseViewHolder> {

    public void setSelectListener(OnChordSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    public interface OnChordSelectListener {
        void onChordSelected(Chord chord);
        void onChordDeselected(Chord chord);
    }

    public interface OnPlayListener {
        void onPlay(Chord chord);
    }

    private OnChordSelectListener selectListener;
    private OnPlayListener playListener;
    /**
     * Copied into every inner adapter on each bind, so a change reaches the rows only after the
     * outer adapter rebinds them.
     */
    private boolean showAddButton;

    public ChordGroupAdapter(@LayoutRes int layoutResId, @Nullable List<List<Chord>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<Chord> item) {
        renderChordGroup(helper, item);
    }

    protected void renderChordGroup(BaseViewHolder helper, List<Chord> item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new listener object is built on every bind, but only the first is attached to a given
        // RecyclerView. It reads the chord from the adapter passed to the callback, so it still
        // works after the row is rebound with another group.
        OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is exclusive across all groups, not just within this row, because
                // clearSelection walks the whole outer data set.
                Chord chord = (Chord) adapter.getData().get(position);
                clearSelection();
                chord.setSelected(true);
                notifyDataSetChanged();
                if (playListener != null) {
                    playListener.onPlay(chord);
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChordGroupItemAdapter chordGroupItemAdapter = (ChordGroupItemAdapter) adapter;
                Chord chord = (Chord) chordGroupItemAdapter.getData().get(position);
                if (selectListener != null) {
                    // Whether the chord is added or removed depends on the inner adapter's
                    // isChordSelected check. The outer adapter is refreshed only when a select
                    // listener is set.
                    if (chordGroupItemAdapter.isChordSelected(chord)) {
                        selectListener.onChordDeselected(chord);
                    } else {
                        selectListener.onChordSelected(chord);
                    }
                    notifyDataSetChanged();
                }
            }

        };

        // A recycled row keeps its layout manager, so this check stops the touch listener from
        // being added again each time the row is rebound.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addOnItemTouchListener(childClickListener);
        }
        // An existing inner adapter is reused and handed the new group, so a recycled row never
        // stacks a second adapter.
        if (recyclerView.getAdapter() == null) {
            ChordGroupItemAdapter adapter = new ChordGroupItemAdapter(R.layout.item_chord_group_item, item);
            adapter.setShowAddButton(showAddButton);
            recyclerView.setAdapter(adapter);
        } else {
            ChordGroupItemAdapter adapter = (ChordGroupItemAdapter) recyclerView.getAdapter();
            adapter.setShowAddButton(showAddButton);
            adapter.setNewData(item);
        }
    }

    /**
     * Shows or hides the add button of the selected chord in each group.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
        notifyDataSetChanged();
    }

    private void clearSelection() {
        List<List<Chord>> chordData = getData();
        for (List<Chord> chords : chordData) {
            for (Chord selectedChord : chords) {
                selectedChord.setSelected(false);
            }
        }
    }

}
