/*
 * Looks up the close image, trial button, cancel text and price text by id inside the given root
 * view and assigns them to the fragment's fields; unbind clears them again.
 * Utils.findRequiredViewAsType throws if an id is missing or its view has another type.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import real.guitar.learn.model.R;

public class PurchaseFreeTrailFragment_ViewBinding implements Unbinder {
    private PurchaseFreeTrailFragment target;

    public PurchaseFreeTrailFragment_ViewBinding(PurchaseFreeTrailFragment target, View source) {
        this.target = target;

        target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.closeImg, "field 'mCloseImg'", ImageView.class);
        target.mStarFreeTrail = Utils.findRequiredViewAsType(source, R.id.starFreeTrail, "field 'mStarFreeTrail'", Button.class);
        target.mCancelAnytime = Utils.findRequiredViewAsType(source, R.id.cancelAnytime, "field 'mCancelAnytime'", TextView.class);
        target.skuDesc = Utils.findRequiredViewAsType(source, R.id.skuDesc, "field 'skuDesc'",
            TextView.class);
    }

    @Override
    public void unbind() {
        PurchaseFreeTrailFragment target = this.target;
        // A second unbind call throws, because the first set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCloseImg = null;
        target.mStarFreeTrail = null;
        target.mCancelAnytime = null;
        target.skuDesc = null;
    }
}
