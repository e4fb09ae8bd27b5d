/*
 * Does the same binding as for the trial fragment, plus the song name TextView found by
 * R.id.songName. The constructor fills all five fragment fields from the root view, and unbind
 * nulls them and releases the target. Each lookup throws if the id is absent or its view has a
 * different type.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import real.guitar.learn.model.R;

public class PurchaseSongFragment_ViewBinding implements Unbinder {
    private PurchaseSongFragment target;

    public PurchaseSongFragment_ViewBinding(PurchaseSongFragment target, View source) {
        this.target = target;

        target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.closeImg, "field 'mCloseImg'", ImageView.class);
        target.mStarFreeTrail = Utils.findRequiredViewAsType(source, R.id.starFreeTrail, "field 'mStarFreeTrail'", Button.class);
        target.mCancelAnytime = Utils.findRequiredViewAsType(source, R.id.cancelAnytime, "field 'mCancelAnytime'", TextView.class);
        target.skuDesc = Utils.findRequiredViewAsType(source, R.id.skuDesc, "field 'skuDesc'",
            TextView.class);
        target.mSongNameTv = Utils.findRequiredViewAsType(source, R.id.songName, "field 'mSongNameTv'",
            TextView.class);
    }

    @Override
    public void unbind() {
        PurchaseSongFragment target = this.target;
        // Stops a second unbind, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCloseImg = null;
        target.mStarFreeTrail = null;
        target.mCancelAnytime = null;
        target.skuDesc = null;
        target.mSongNameTv = null;
    }
}
