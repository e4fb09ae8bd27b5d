package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings;

import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.m;

public class StringSprite extends j {

    private boolean flipped;

    public StringSprite(m texture) {
        super(texture);
    }

    @Override
    public void a(boolean flipX, boolean flipY) {
        super.a(flipX, flipY);
        // Toggles on each call with flipX true, so it tracks the net horizontal flip.
        flipped = flipX != flipped;
    }
}
