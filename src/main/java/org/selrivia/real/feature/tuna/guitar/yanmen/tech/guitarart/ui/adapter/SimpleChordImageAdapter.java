/*
 * Binds each Chord to a row that shows its full name as text and draws its diagram in a ChordView.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.airsaid.library.widget.ChordView;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

import real.guitar.learn.model.R;

public class SimpleChordImageAdapter extends BaseQuickAdapter<Chord, BaseViewHolder> {
    public SimpleChordImageAdapter(int layoutResId, List<Chord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chord item) {
        helper.setText(R.id.name, item.getFull());
        ChordView chordImage = (ChordView) helper.getView(R.id.chordView);
        // The ChordView is given the same Chord model object that the list holds.
        chordImage.setChord(item);
    }
}
