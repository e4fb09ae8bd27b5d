/*
 * ExtendViewport with a minimum world size; unproject only delegates, so screen-to-world
 * conversion is unchanged.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base;

import com.badlogic.gdx.math.Vector2;

public class FixedViewport extends com.badlogic.gdx.utils.viewport.ExtendViewport {
    public FixedViewport(float minWorldWidth, float minWorldHeight) {
        super(minWorldWidth, minWorldHeight);
    }

    @Override
    public Vector2 unproject(Vector2 screenCoords) {
        return super.unproject(screenCoords);
    }
}
