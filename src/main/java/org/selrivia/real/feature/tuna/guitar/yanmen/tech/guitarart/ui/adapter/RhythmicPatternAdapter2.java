/*
 * Binds a list of RPShowBean rows to item_rplib views so the user can pick rhythmic patterns. Each
 * row is judged unlocked (reward type 0, freed by FreeSourceStore, or a VIP user). Tapping a
 * locked row starts the reward video or the purchase flow, while tapping an unlocked row toggles a
 * single highlighted row. The add button adds or removes the pattern through the shared
 * RhythmicSelector, and the play button hands the pattern to the PatternListener. Both buttons put
 * the RhythmicPatternContainer in edit mode.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.RhythmicPattern;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.PlayRewardVideoEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.FreeSourceStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.RhythmicSelector;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.RPShowBean;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.PatternListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ToastUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.RhythmicPatternContainer;

import real.guitar.learn.model.R;

public class RhythmicPatternAdapter2 extends RecyclerView.Adapter {
    /**
     * Owned list of rows; setItems replaces its contents instead of keeping the caller's list.
     */
    private ArrayList<RPShowBean> items = new ArrayList<>();

    /**
     * Adapter position of the one highlighted row, or -1 for none. It is separate from each item's
     * isSelected flag.
     */
    private int selectedPosition = -1;

    private PatternListener playListener;
    private RhythmicSelector selectionManager;
    private RhythmicPatternContainer container;

    public RhythmicPatternAdapter2(RhythmicSelector selectionManager, RhythmicPatternContainer container) {
        this.selectionManager = selectionManager;
        this.container = container;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rplib, parent, false);
        return new PatternViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PatternViewHolder holder = (PatternViewHolder) viewHolder;
        RPShowBean item = items.get(position);
        RhythmicPattern pattern = item.getRhythmicPattern();
        // Any one of these three conditions is enough to treat the pattern as usable.
        boolean unlocked = pattern.getRewardType() == 0 ||
                FreeSourceStore.getInstance().containsSource(pattern.getName()) ||
                PurchaseManager.getInstance().isVip();
        //check unlocked
        if (unlocked) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.rewardIcon.setVisibility(View.GONE);
        } else {
            // Locked type 1 shows the video icon and locked type 2 the lock icon. A locked row of
            // any other type is drawn like an unlocked one.
            if (pattern.getRewardType() == 1) {
                holder.addButton.setVisibility(View.GONE);
                holder.rewardIcon.setVisibility(View.VISIBLE);
                holder.rewardIcon.setImageResource(R.drawable.ic_video);
            } else if (pattern.getRewardType() == 2) {
                holder.addButton.setVisibility(View.GONE);
                holder.rewardIcon.setVisibility(View.VISIBLE);
                holder.rewardIcon.setImageResource(R.drawable.ic_lock);
            } else {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.rewardIcon.setVisibility(View.GONE);
            }
        }

        // This runs after the lock checks, so it decides the add button's visibility: shown with a
        // close icon when the item is selected, hidden otherwise.
        if (item.isSelected) {
            holder.addButton.setImageResource(R.drawable.ic_close_white_24dp);
            holder.addButton.setBackgroundColor(Color.parseColor("#80E32727"));
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setImageResource(R.drawable.ic_add_white_24dp);
            holder.addButton.setBackgroundColor(Color.parseColor("#00000000"));
            holder.addButton.setVisibility(View.GONE);
        }


        // The highlighted row also reveals the add button, so an unselected pattern can be added
        // once its row is tapped. For example, tapping row 2 sets selectedPosition to 2, and the
        // rebind shows row 2's button.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundColor(Color.parseColor("#662B998A"));
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // An empty name clears the text, so a recycled holder does not show the previous name.
        if (!StringUtils.isEmpty(pattern.getName())) {
            holder.nameText.setText(pattern.getName());
        } else {
            holder.nameText.setText("");
        }
        // Handlers are set again on every bind, so a recycled holder acts on the item and position
        // it now shows.
        holder.addButton.setOnClickListener((view) -> {
                    toggleSelect(item, pattern, view);
                }
        );

        boolean finalUnlocked = unlocked;
        holder.itemView.setOnClickListener((view) -> {
            onItemClick(finalUnlocked, pattern, holder, position, view);
        });

        holder.playButton.setOnClickListener(view -> {
            onPlayClick(item, pattern, view);
        });
    }

    /**
     * Flips the item's flag and puts the container in edit mode. Adding asks the RhythmicSelector,
     * which may refuse. Removing first pauses playback if this item is playing, then drops it from
     * the selector and refreshes the container's adapters.
     */
    private void toggleSelect(RPShowBean item, RhythmicPattern pattern, View view) {
        item.isSelected = !item.isSelected;
        container.setEdit(true);

        if (item.isSelected) {
            if (selectionManager.addPattern(item)) {
                container.refreshAdapters();
                notifyDataSetChanged();

                EventTracker.logEvent("fingerLib", "add", pattern.getName());
            } else {
                // The selector refused, so the flip is undone and the row is not drawn as
                // selected.
                item.isSelected = false;

                // Any exception from showing the toast is caught and printed, so the click handler
                // does not fail.
                try {
                    ToastUtils.showToast(R.string.pattern_too_much);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Pausing before removal means playback does not go on for a pattern that has left the
            // selection.
            if (item.isPlayed()) {
                item.setPlayed(false);
                playListener.onPause();
            }
            selectionManager.removePattern(item);
            container.refreshAdapters();

            EventTracker.logEvent("fingerLib", "delete", pattern.getName());
        }
    }

    /**
     * A locked row routes by reward type: type 1 posts a PlayRewardVideoEvent with the pattern
     * name, and type 2 logs and opens PurchaseActivity. Any other tap toggles the highlight; for
     * example, tapping row 3 twice sets selectedPosition to 3 and then back to -1.
     */
    private void onItemClick(boolean unlocked, RhythmicPattern pattern, PatternViewHolder holder, int position, View view) {
        if (!unlocked && pattern.getRewardType() == 1) {
            EventBus.getDefault().post(new PlayRewardVideoEvent(pattern.getName()));
        } else if (!unlocked && pattern.getRewardType() == 2) {
            EventTracker.logEvent("src_fgstylelib", "item_lock_btn_clk", "lock_purchase");
            PurchaseActivity.start(holder.itemView.getContext(), 1);
        } else {
            if (selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
        }
        // Rebinds all rows so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no listener is set or the item is already playing. Otherwise the
     * container's played state is reset before the listener receives the new pattern.
     */
    private void onPlayClick(RPShowBean item, RhythmicPattern pattern, View view) {
        if (playListener != null) {
            if (item.isPlayed()) return;
            container.setEdit(true);
            container.resetPlayedState();
            playListener.onPatternChanged(pattern, true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the rows into the owned list. The RPShowBean objects themselves are shared with the
     * caller, so isSelected changes show up in both places.
     */
    public void setItems(ArrayList<RPShowBean> items) {
        this.items.clear();
        this.items.addAll(items);


        notifyDataSetChanged();
    }

    public void setPlayListener(PatternListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Clears only the row highlight; the isSelected flags and the selector's contents stay as they
     * are.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    private class PatternViewHolder extends RecyclerView.ViewHolder {
        ImageView playButton;
        TextView nameText;
        ImageView addButton;
        ImageView rewardIcon;

        PatternViewHolder(View itemView) {
            super(itemView);

            // 初始化UI元素
            playButton = (ImageView) ViewUtils.findView(itemView, R.id.rp_lib_play);
            nameText = (TextView) ViewUtils.findView(itemView, R.id.rp_lib_name);
            addButton = (ImageView) ViewUtils.findView(itemView, R.id.rp_lib_add);
            rewardIcon = (ImageView) ViewUtils.findView(itemView, R.id.rp_lib_reward);
        }
    }
}
