/*
 * Shows a list of chord sets as name cards and lets the user pick one. A single selected index is
 * kept, with -1 meaning nothing is picked. The card at that index is drawn in a highlight color
 * with white text, and every other card in a plain color with black text. setSelectedPosition
 * stores a new index and redraws the list. getSelectedChord turns the index back into the matching
 * data item.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.adapter;

import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;

import real.guitar.learn.model.R;

/**
 * 替换和弦
 */
public class ReplaceChordAdapter extends BaseQuickAdapter{

    /**
     * Index into getData() of the highlighted card; -1 until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public ReplaceChordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are assumed to be ChordsSet; any other type fails here with a ClassCastException.
        bindChord(helper, (ChordGameChart.ChordsSet) item);
    }

    protected void bindChord(BaseViewHolder helper, ChordGameChart.ChordsSet chordsSet) {
        helper.setText(R.id.chordName, chordsSet.getName());

        CardView cardView = helper.getView(R.id.cardView);
        // The holder's current adapter position is compared with the stored index, so the
        // highlight follows the data position rather than the recycled view.
        int position = helper.getAdapterPosition();
        if (selectedPosition != position){
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_custom_chord_2));
            helper.setTextColor(R.id.chordName, 0xFF000000);
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_custom_chord_7));
            helper.setTextColor(R.id.chordName, Color.WHITE);
        }
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public ChordGameChart.ChordsSet getSelectedChord() {
        List<ChordGameChart.ChordsSet> chordsSetList = getData();
        // Returns null for -1 or an index past the end. For example, index 3 on a list of 3 items
        // gives null.
        if (selectedPosition != -1 && selectedPosition < chordsSetList.size()){
            return chordsSetList.get(selectedPosition);
        }
        return null;
    }
}
