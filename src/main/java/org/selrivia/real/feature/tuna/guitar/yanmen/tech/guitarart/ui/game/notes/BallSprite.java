/*
 * Builds a pooled particle effect for a ball. Its particle file is picked once, at construction,
 * from the left-mode setting and a color code, and emitter images are looked up in the supplied
 * atlas. The color code is kept as given so callers can read it back. Poolable's reset is met by
 * ParticleEffect's own reset.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public class BallSprite extends ParticleEffect implements Pool.Poolable {
    private String color;

    public BallSprite(TextureAtlas textures,String color) {
        super();
        this.color = color;
        String filePath = "game/ball.p";

        String filePathYellow = "game/ball_yellow.p";
        String filePathGreen = "game/ball_green.p";

        // Left mode is read only here, so a sprite built before the setting changes keeps its
        // original file.
        if (LeftModeConfig.getInstance().isLeftMode()){
            filePath = "game/ball_for_left.p";

            filePathYellow = "game/ball_yellow_for_left.p";
            filePathGreen = "game/ball_green_for_left.p";
        }


        if (StringUtils.isEmpty(color)){
            load(Gdx.files.internal(filePath), textures);
        }
        else {
            // Matching is exact and case-sensitive, so "#ffc569" in lower case falls to the
            // default branch and loads the base file.
            switch (color) {
                case "#70f5e1":
                    load(Gdx.files.internal(filePath), textures);
                    break;
                case "#FFC569":
                    load(Gdx.files.internal(filePathYellow), textures);
                    break;

                case "#84B8FF":
                    load(Gdx.files.internal(filePathGreen), textures);
                    break;
                default:
                    load(Gdx.files.internal(filePath), textures);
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
