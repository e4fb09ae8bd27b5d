/*
 * Fills the nine view fields of PurchaseUnlockAllFragment from a root view and clears them again
 * on unbind. The constructor looks up each id together with its expected class, so a missing or
 * mismatched view fails when the binding is built, not on first use. unbind nulls the same fields
 * and refuses a second call.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import real.guitar.learn.model.R;

public class PurchaseUnlockAllFragment_ViewBinding implements Unbinder {
    private PurchaseUnlockAllFragment fragment;

    /**
     * Keeps the fragment reference so unbind knows which object to clear; the ids looked up here
     * are the same ones the fragment's click switch tests.
     */
    public PurchaseUnlockAllFragment_ViewBinding(PurchaseUnlockAllFragment fragment, View view) {
        this.fragment = fragment;

        // findRequiredViewAsType is given the id, a field description and the expected view class for each
        // lookup.
        fragment.mCloseImg = Utils.findRequiredViewAsType(view, R.id.closeImg, "field 'mCloseImg'", ImageView.class);
        fragment.mSevenDay = Utils.findRequiredViewAsType(view, R.id.sevenDay, "field 'mSevenDay'", RelativeLayout.class);
        fragment.mOneMonthPurchase = Utils.findRequiredViewAsType(view, R.id.oneMonth, "field 'mOneMonthPurchase'", RelativeLayout.class);
        fragment.mYearPurchase = Utils.findRequiredViewAsType(view, R.id.year, "field 'mYearPurchase'", RelativeLayout.class);
        fragment.mLiftPurchase = Utils.findRequiredViewAsType(view, R.id.life, "field 'mLiftPurchase'", RelativeLayout.class);

        fragment.sevenPrice = Utils.findRequiredViewAsType(view, R.id.sevenPrice, "field 'sevenPrice'", TextView.class);
        fragment.oneMonthPrice = Utils.findRequiredViewAsType(view, R.id.oneMonthPrice, "field 'oneMonthPrice'", TextView.class);
        fragment.yearPrice = Utils.findRequiredViewAsType(view, R.id.yearPrice, "field 'yearPrice'", TextView.class);
        fragment.lifePrice = Utils.findRequiredViewAsType(view, R.id.lifePrice, "field 'lifePrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local first, so the fields can still be cleared after
        // this.fragment is set to null below.
        PurchaseUnlockAllFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored reference is cleared before the fields, so any later unbind finds null and
        // throws instead of clearing twice.
        this.fragment = null;

        fragment.mCloseImg = null;
        fragment.mSevenDay = null;
        fragment.mOneMonthPurchase = null;
        fragment.mYearPurchase = null;
        fragment.mLiftPurchase = null;

        fragment.sevenPrice = null;
        fragment.oneMonthPrice = null;
        fragment.yearPrice = null;
        fragment.lifePrice = null;
    }
}
