package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;

/**
 *  星星特效
 */
public class StarEffectActor extends com.badlogic.gdx.f.a.b.b_2 {
    /**
     * Atlas for the particle effect; the effect looks up its sprite under the name "note".
     */
    l textures = new l();
    com.badlogic.gdx.graphics.g2d.f starEffect;

    //region 星星
    public StarEffectActor(m region, m effectRegion) {
        super(region);
        textures.a("note", effectRegion);
        starEffect = new com.badlogic.gdx.graphics.g2d.f();
        starEffect.a(com.badlogic.gdx.g.e.b("game/star.p"), textures);
        // Starts the effect at once, so it runs from construction.
        starEffect.b();
    }
    //endregion

    @Override
    public void a(float delta) {
        starEffect.a(delta);
        super.a(delta);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        // Drawn before the image, so the image appears on top of the particles.
        starEffect.a(batch);
        super.a(batch, parentAlpha);
    }

    @Override
    public void a(float x, float y) {
        super.a(x, y);
        if (starEffect != null) {
            // Only x follows the actor, shifted by 80; y is pinned to 0 whatever y is passed.
            starEffect.a(x + 80, 0);
        }
    }
}
