package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.u;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

/**
 * Particle effect for a note line; the color choice matches BallSprite, but it has no left-hand
 * variants.
 */
public class LineSprite extends com.badlogic.gdx.graphics.g2d.f implements u.a_2  {
    private String color;

    public LineSprite(l textures, String color) {
        super();
        this.color = color;

        if (StringUtils.isEmpty(this.color)){
            a(com.badlogic.gdx.g.e.b("game/line.p"), textures);
        }
        else {
            switch (this.color) {
                case "#70f5e1":
                    a(com.badlogic.gdx.g.e.b("game/line.p"), textures);
                    break;
                case "#FFC569":
                    a(com.badlogic.gdx.g.e.b("game/line_yellow.p"), textures);
                    break;

                // The mapping uses the same codes as BallSprite, so both must change together.
                case "#84B8FF":
                    a(com.badlogic.gdx.g.e.b("game/line_green.p"), textures);
                    break;
                default:
                    a(com.badlogic.gdx.g.e.b("game/line.p"), textures);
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
