/*
 * Sprite that, besides the normal flip, tracks its own horizontal flag, toggled each time flip is
 * called with flipX true.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class StringSprite extends Sprite {

    private boolean flipped;

    public StringSprite(Texture texture) {
        super(texture);
    }

    @Override
    public void flip(boolean flipX, boolean flipY) {
        super.flip(flipX, flipY);
        flipped = flipX != flipped;
    }
}
