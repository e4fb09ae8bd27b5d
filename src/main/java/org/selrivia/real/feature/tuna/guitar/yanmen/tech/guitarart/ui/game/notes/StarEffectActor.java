/*
 * Draws an image with a star particle effect behind it. The effect loads its images from a private
 * atlas that holds only the given effect region, under the name "note". It is started at
 * construction and advanced on each act.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 *  星星特效
 */
public class StarEffectActor extends Image {
    TextureAtlas textures = new TextureAtlas();
    ParticleEffect starEffect;

    //region 星星
    public StarEffectActor(TextureRegion region, TextureRegion effectRegion) {
        super(region);
        textures.addRegion("note", effectRegion);
        starEffect = new ParticleEffect();
        starEffect.load(Gdx.files.internal("game/star.p"), textures);
        starEffect.start();
    }
    //endregion

    @Override
    public void act(float delta) {
        starEffect.update(delta);
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The effect is drawn first, so it sits behind the image, and it ignores parentAlpha.
        starEffect.draw(batch);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // starEffect is assigned only after super(region) returns, so a call made during the
        // superclass constructor would see null. The effect follows x with an offset of 80 but
        // stays at y 0.
        if (starEffect != null) {
            starEffect.setPosition(x + 80, 0);
        }
    }
}
