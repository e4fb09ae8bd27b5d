/*
 * Shows a grid or list of chord diagrams. Each item puts its chord into a ChordView and shows an
 * add or remove icon, chosen by whether the chord is in this adapter's own repository. The icon is
 * visible only while showAddButton is on.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.airsaid.library.widget.ChordView;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ChordRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

import real.guitar.learn.model.R;

public class ChordImageAdapter extends BaseQuickAdapter<Chord, BaseViewHolder> {

    private final ChordRepository selectedChords = new ChordRepository();
    private boolean showAddButton;

    public ChordImageAdapter(@LayoutRes int layoutResId, @Nullable List<Chord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chord item) {
        renderChord(helper, item);
    }

    protected void renderChord(BaseViewHolder helper, Chord item) {
        ChordView chordView = helper.getView(R.id.chordView);
        chordView.setChord(item);
        // The icon reflects membership in the repository, not the chord's selected flag.
        helper.setImageResource(com.pridelor.common.R.id.add, isChordSelected(item) ? R.drawable.ic_remove_chord_bar : R.drawable.ic_add_chord_bar);
        helper.setVisible(com.pridelor.common.R.id.add, showAddButton);
        // The click is registered on every item, whether the button is visible or not.
        helper.addOnClickListener(com.pridelor.common.R.id.add);
    }

    public boolean isChordSelected(Chord chord) {
        return selectedChords.getChords().contains(chord);
    }

    /**
     * Rebinds all items, so the icon visibility changes at once.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
        notifyDataSetChanged();
    }
}
