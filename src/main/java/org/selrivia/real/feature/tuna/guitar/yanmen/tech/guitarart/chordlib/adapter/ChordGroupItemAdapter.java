/*
 * Draws one group of chords as square text tiles. The side of each tile depends on how many chords
 * the group holds. A tile whose chord is marked selected gets the selected background and, when
 * showAddButton is on, an add or remove icon whose clicks are reported to the hosting adapter.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ChordRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;

import real.guitar.learn.model.R;

public class ChordGroupItemAdapter extends BaseQuickAdapter<Chord, BaseViewHolder> {

    /**
     * Each instance creates its own repository, and isChordSelected checks chords against it.
     */
    private final ChordRepository selectedChords = new ChordRepository();
    private boolean showAddButton;

    public ChordGroupItemAdapter(@LayoutRes int layoutResId, @Nullable List<Chord> data) {
        super(layoutResId, data);
    }

    /**
     * Worked out once, when the adapter is built: the screen width minus the px_360 dimension.
     */
    private final int availableWidth = ScreenUtils
            .getScreenWidth(App.getAppContext()) - App.getAppContext().getResources().getDimensionPixelSize(R.dimen.px_360);

    @Override
    protected void convert(BaseViewHolder helper, Chord item) {
        renderChord(helper, item);
    }

    protected void renderChord(BaseViewHolder helper, Chord item) {
        TextView textView = helper.getView(R.id.text_chord_group);
        textView.setText(item.getFull());

        // With five or more chords the tiles share the available width. For example, 720 px over 6
        // chords gives 120 px minus the px_90 offset, with integer division dropping any
        // remainder. Smaller groups use the fixed px_260 size.
        int widthOrHeight;
        int groupNumbers = getData().size();
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (groupNumbers >= 5) {
            int offset = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.px_90);
            widthOrHeight = (availableWidth / groupNumbers) - offset;
        } else {
            widthOrHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.px_260);
        }

        // Width and height are set to the same value, so every tile is square.
        params.height = widthOrHeight;
        params.width = widthOrHeight;
        textView.setLayoutParams(params);

        if (item.isSelected()) {
            helper.setBackgroundRes(R.id.text_chord_group, R.drawable.bg_item_chord_group_text_selected)
                    .setImageResource(R.id.add_chord_group, R.drawable.ic_add_chord_group)
                    .setImageResource(R.id.add_chord_group, isChordSelected(item) ? R.drawable.ic_remove_chord_group : R.drawable.ic_add_chord_group)
                    .setVisible(R.id.add_chord_group, showAddButton);
            // Registering the child click only on selected tiles means only their add button can
            // trigger the outer onSimpleItemChildClick.
            helper.addOnClickListener(R.id.add_chord_group);
        } else {
            helper.setBackgroundRes(R.id.text_chord_group, R.drawable.bg_item_chord_group_text_normal)
                    .setVisible(R.id.add_chord_group, false);
        }
    }

    public boolean isChordSelected(Chord chord) {
        return selectedChords.getChords().contains(chord);
    }

    /**
     * Does not refresh the list itself. The caller sets it just before setAdapter or setNewData,
     * and those calls cause the rebind.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }
}
