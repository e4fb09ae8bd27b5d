/*
 * When the skip countdown ends, the skip view is hidden (still keeping its layout space) and the
 * content view is shown.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.view.View;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.customView.SkipView;

class SkipFinishListener implements SkipView.OnSkipListener {

    final GuitarActivity activity;
    final SkipView skipView;
    final View contentView;

    SkipFinishListener(GuitarActivity activity, SkipView skipView, View contentView) {
        this.activity = activity;
        this.skipView = skipView;
        this.contentView = contentView;
    }

    @Override
    public void onSkip() {
        skipView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }
}
