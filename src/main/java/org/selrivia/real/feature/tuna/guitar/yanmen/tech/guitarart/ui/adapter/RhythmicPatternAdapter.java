/*
 * Shows the selected rhythmic patterns as tiles in one of two modes. When showFigure is true, a
 * tile plays while held down and pauses on release; otherwise it is a select toggle. Playback goes
 * through the PatternListener. The shared RhythmicPatternContainer resets played state before a
 * toggle and refreshes its adapters after a removal. Removal goes through the RhythmicSelector,
 * which owns the pattern set. setListener must be called before any tile can be tapped, because
 * the listener is called without a null check.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.log.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.RhythmicPattern;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.RPShowBean;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.RhythmicSelector;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.PatternListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.RhythmicImageView;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.RhythmicPatternContainer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.RhythmicSelectView;

import real.guitar.learn.model.R;

public class RhythmicPatternAdapter extends RecyclerView.Adapter {

    private PatternListener listener;
    private RhythmicSelector imageMap;
    private RhythmicPatternContainer container;
    /**
     * Null until setData is called, and getItemCount returns 0 while it is null.
     */
    private ArrayList<RPShowBean> patterns;
    private boolean showFigure;
    /**
     * Shows or hides the close button on every tile; change it through setShowControls, which
     * rebinds all rows.
     */
    private boolean showControls;

    public RhythmicPatternAdapter(RhythmicSelector imageMap, RhythmicPatternContainer container, boolean showFigure) {
        this.imageMap = imageMap;
        this.container = container;
        this.showFigure = showFigure;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RhythmicPatternAdapter.RhythmicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rp, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RhythmicViewHolder holder1 = (RhythmicViewHolder) holder;
        RPShowBean bean = patterns.get(position);
        RhythmicPattern pattern = bean.getRhythmicPattern();

        // Logs the pattern's image keys each time a row is bound.
        Logger.log(Arrays.toString(pattern.getImage()));

        // The close button removes this row's pattern; it is visible only while showControls is
        // true.
        holder1.closeView.setOnClickListener((v) -> {
            onPatternClick(bean, v);
        });

        // Exactly one of the two tile views is visible, chosen by showFigure; both are still given
        // images and listeners below.
        holder1.figureView.setVisibility(showFigure ? View.VISIBLE : View.GONE);
        holder1.selectView.setVisibility(showFigure ? View.GONE : View.VISIBLE);

        // Image key 0 is the normal state and key 1 is the pressed state. A key missing from
        // drawableIds gives null, which throws when unboxed to int.
        int normalId = imageMap.drawableIds.get(pattern.getImage()[0]);
        int pressedId = imageMap.drawableIds.get(pattern.getImage()[1]);

        holder1.selectView.setImages(normalId, pressedId);
        holder1.figureView.setImages(normalId, pressedId);

        holder1.closeView.setVisibility(showControls ? View.VISIBLE : View.GONE);

        holder1.selectView.setIsSelected(bean.isPlayed());
        holder1.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the bean's played flag. resetPlayedState runs
                // before setPlayed, so the reset cannot wipe out this bean's new state.
                boolean isSelected = !bean.isPlayed();
                holder1.selectView.setIsSelected(isSelected);
                container.resetPlayedState();
                bean.setPlayed(isSelected);
                if (isSelected)
                    listener.onPatternChanged(pattern, false);
                else listener.onPause();
            }
        });

        // In figure mode a press starts the pattern and a release pauses it; a long press does
        // nothing.
        holder1.figureView.setFingerStateListener(new RhythmicImageView.FingerStateListener() {
            @Override
            public void onPress() {
                listener.onPatternChanged(pattern, false);
            }

            @Override
            public void onRelease() {
                listener.onPause();
            }

            @Override
            public void onLongPress() {

            }
        });
    }

    private void onPatternClick(RPShowBean bean, View v) {
        // If the pattern being removed is playing, it is stopped first, so playback does not
        // continue for a tile that no longer exists.
        if (bean.isPlayed()) {
            bean.setPlayed(false);
            listener.onPause();
        }
        // The pattern is removed from the selector rather than from this adapter's list;
        // refreshAdapters then redraws every adapter in the container.
        imageMap.removePattern(bean);
        container.refreshAdapters();
    }

    @Override
    public int getItemCount() {
        return patterns == null ? 0 : patterns.size();
    }

    public void setData(ArrayList<RPShowBean> patterns) {
        this.patterns = patterns;
        // Passing null clears the list but skips notifyDataSetChanged.
        if (patterns != null) {
            notifyDataSetChanged();
        }
    }

    public void setShowControls(boolean show) {
        showControls = show;
        notifyDataSetChanged();
    }

    public void setListener(PatternListener listener) {
        this.listener = listener;
    }

    private class RhythmicViewHolder extends RecyclerView.ViewHolder {
        RhythmicSelectView selectView;
        View closeView;
        RhythmicImageView figureView;

        RhythmicViewHolder(View itemView) {
            super(itemView);
            selectView = (RhythmicSelectView) ViewUtils.findView(itemView, R.id.rp_image);
            closeView = ViewUtils.findView(itemView, R.id.rp_close);
            figureView = (RhythmicImageView) ViewUtils.findView(itemView, R.id.rp_image_figure);
        }
    }


}
