/*
 * Upward sweep note built from a bar and an arrow image. The arrow sits at the top and is drawn
 * over the bar's upper end, and both images are tinted together.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SweepUpActor extends NoteActor {
    private Image arrowImage;
    private Image barImage;

    SweepUpActor(TextureRegion barRegion, TextureRegion arrowRegion, NoteTiming timing) {
        super(timing);

        arrowImage = new Image(arrowRegion);

        barImage = new Image(barRegion);

        addActor( barImage);
        addActor( arrowImage);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        barImage.setSize(arrowImage.getWidth(), height - arrowImage.getHeight()/2f);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);

        // The arrow's y depends on the current height, so setSize must run before setPosition.
        // With height 300 and a 60-tall arrow, the arrow spans 240 to 300 and the 270-tall bar
        // spans 0 to 270, overlapping the arrow's lower half.
        arrowImage.setPosition( 0, getHeight() - arrowImage.getHeight());
        com.log.util.Logger.log(Float.valueOf(y));
        barImage.setPosition( 0, 0);

    }

    @Override
    public NoteType getType() {
        return NoteType.TYPE_SWEEP_UP;
    }

    @Override
    public void setColorCode(String colorCode) {
        // Each image gets its own action, since one action can be attached to only one actor at a
        // time.
        ColorAction imageTint = Actions.color(Color.valueOf(colorCode));

        ColorAction imageTint2 = Actions.color(Color.valueOf(colorCode));

        if (arrowImage != null) {
            arrowImage.addAction(imageTint);
        }

        if (barImage != null) {
            barImage.addAction(imageTint2);
        }
    }

    @Override
    public void setColor(Color color) {

        ColorAction imageTint = Actions.color(color);

        ColorAction imageTint2 = Actions.color(color);

        if (arrowImage != null) {
            arrowImage.addAction(imageTint);
        }

        if (barImage != null) {
            barImage.addAction(imageTint2);
        }
    }
}
