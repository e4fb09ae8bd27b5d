/*
 * Binds ChordBarFragment's chord list view from the given root view and clears that field again on
 * unbind.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import real.guitar.learn.model.R;

public class ChordBarFragment_ViewBinding implements Unbinder {
    private ChordBarFragment target;

    public ChordBarFragment_ViewBinding(ChordBarFragment target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.chordBarList or that view is not a RecyclerView; the
        // quoted field name is used in the error.
        target.mChordBarList = Utils.findRequiredViewAsType(source, R.id.chordBarList, "field 'mChordBarList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChordBarFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mChordBarList = null;
    }
}
