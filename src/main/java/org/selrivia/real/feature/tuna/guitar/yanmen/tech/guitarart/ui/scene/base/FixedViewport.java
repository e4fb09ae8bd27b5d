package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base;

import com.badlogic.gdx.math.k;

/**
 * Viewport built from a minimum world size. The coordinate override only delegates.
 */
public class FixedViewport extends com.badlogic.gdx.utils.c.a_2 {
    public FixedViewport(float minWorldWidth, float minWorldHeight) {
        super(minWorldWidth, minWorldHeight);
    }

    @Override
    public k a(k screenCoords) {
        return super.a(screenCoords);
    }
}
