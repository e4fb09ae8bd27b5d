package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.u;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

/**
 * Particle effect for a note ball, chosen by color code and by left-hand mode.
 */
public class BallSprite extends com.badlogic.gdx.graphics.g2d.f implements u.a_2 {
    private String color;

    public BallSprite(l textures,String color) {
        super();
        this.color = color;
        String filePath = "game/ball.p";

        String filePathYellow = "game/ball_yellow.p";
        String filePathGreen = "game/ball_green.p";

        if (LeftModeConfig.getInstance().isLeftMode()){
            filePath = "game/ball_for_left.p";

            filePathYellow = "game/ball_yellow_for_left.p";
            filePathGreen = "game/ball_green_for_left.p";
        }


        if (StringUtils.isEmpty(color)){
            a(com.badlogic.gdx.g.e.b(filePath), textures);
        }
        else {
            // The match is exact and case-sensitive; empty or unknown codes use the default
            // effect.
            switch (color) {
                case "#70f5e1":
                    a(com.badlogic.gdx.g.e.b(filePath), textures);
                    break;
                case "#FFC569":
                    a(com.badlogic.gdx.g.e.b(filePathYellow), textures);
                    break;

                // This code maps to the file named green, not blue.
                case "#84B8FF":
                    a(com.badlogic.gdx.g.e.b(filePathGreen), textures);
                    break;
                default:
                    a(com.badlogic.gdx.g.e.b(filePath), textures);
                    break;
            }
        }

    }


    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }

    public String getColor() {
        return color;
    }

}
