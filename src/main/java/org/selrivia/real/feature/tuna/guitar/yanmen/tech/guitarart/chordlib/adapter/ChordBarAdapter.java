/*
 * Shows a strip of chord slots, each with a root name, an optional modifier and a remove button,
 * and can play a one-off shake across the rows. startAnimation sets a flag and rebinds everything,
 * so bindChord shakes each row it binds and clears the flag once the last position has been bound.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter;

import android.animation.ObjectAnimator;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

import real.guitar.learn.model.R;

/**
 * The modifier text is set first and then hidden when it is empty, so chords without a modifier
 * show only the root.
 */
public class ChordBarAdapter extends BaseQuickAdapter<Chord, BaseViewHolder> {

    public ChordBarAdapter(@LayoutRes int layoutResId, @Nullable List<Chord> data) {
        super(layoutResId, data);
    }

    private boolean animating;

    @Override
    protected void convert(BaseViewHolder helper, Chord item) {
        bindChord(helper, item);
    }

    /**
     * A chord with an empty root is drawn as a blank slot whose remove button stays invisible, and
     * no click listener is added for it.
     */
    protected void bindChord(BaseViewHolder helper, Chord chord) {
        if (!TextUtils.isEmpty(chord.getRoot())) {
            helper.setText(R.id.chord_bar_root, chord.getRoot())
                    .setText(R.id.chord_bar_mod, chord.getNotMajorMod())
                    .setGone(R.id.chord_bar_mod, !TextUtils.isEmpty(chord.getNotMajorMod()))
                    .setVisible(R.id.chord_bar_remove, true)
                    .addOnClickListener(R.id.chord_bar_remove);
        } else {
            helper.setText(R.id.chord_bar_root, "")
                    .setText(R.id.chord_bar_mod, "")
                    .setVisible(R.id.chord_bar_remove, false);
        }
        // Example: with 4 chords, rows at positions 0 to 3 shake as they rebind, and binding
        // position 3 (size 4 minus 1) clears the flag, so later binds do not shake.
        if (animating) {
            int pos = helper.getAdapterPosition();
            shakeView(helper.itemView);
            // Stop animating once the last item has been bound
            if (pos >= getData().size() - 1) {
                animating = false;
            }
        }
    }

    public void startAnimation() {
        animating = true;
        notifyDataSetChanged();
    }

    /**
     * The rotation swings from -4 to 4 degrees in 100 ms passes. Ten reversing repeats give 11
     * passes, about 1.1 seconds in all.
     */
    private void shakeView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", -4f, 4f);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(10);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

}
