package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.view.View;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

/**
 * Shrinks and fades the gallery items by their distance from the centre, so the centred voicing
 * stands out.
 */
public class GalleryItemTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // Beyond one item's distance the look stays at 0.8 scale and 0.5 alpha; half a step off
        // gives 0.9 and 0.75.
        float distance = Math.min(1f, Math.abs(fraction));
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(1f - 0.2f * distance);
        item.setScaleY(1f - 0.2f * distance);
        item.setAlpha(1f - 0.5f * distance);
    }
}
