/*
 * Builds a pooled particle effect for a line. It loads one of three particle files by color code
 * and takes emitter images from the given atlas. Unlike the ball, the choice does not depend on
 * left mode. The color code is stored as given and returned by getColor.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public class LineSprite extends ParticleEffect implements Pool.Poolable  {
    private String color;

    public LineSprite(TextureAtlas textures, String color) {
        super();
        this.color = color;

        if (StringUtils.isEmpty(this.color)){
            load(Gdx.files.internal("game/line.p"), textures);
        }
        else {
            // Matching is exact and case-sensitive; an empty or unrecognized code loads the base
            // line file.
            switch (this.color) {
                case "#70f5e1":
                    load(Gdx.files.internal("game/line.p"), textures);
                    break;
                case "#FFC569":
                    load(Gdx.files.internal("game/line_yellow.p"), textures);
                    break;

                case "#84B8FF":
                    load(Gdx.files.internal("game/line_green.p"), textures);
                    break;
                default:
                    load(Gdx.files.internal("game/line.p"), textures);
                    break;
            }
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }


    public String getColor() {
        return color;
    }
}
