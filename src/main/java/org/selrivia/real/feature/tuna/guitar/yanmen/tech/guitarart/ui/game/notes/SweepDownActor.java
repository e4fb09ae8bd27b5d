/*
 * Downward sweep note built from a bar and an arrow image. The arrow sits at the bottom and is
 * drawn over the bar's lower end, and both images are tinted together.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SweepDownActor extends NoteActor {
    private Image arrowImage;
    private Image barImage;

    SweepDownActor(TextureRegion barRegion, TextureRegion arrowRegion, NoteTiming timing) {
        super(timing);

        arrowImage = new Image(arrowRegion);

        barImage = new Image(barRegion);

        addActor( barImage);
        addActor( arrowImage);
    }

    /**
     * The bar matches the arrow's width and is shorter by half the arrow's height. With height 300
     * and a 60-tall arrow it is 270 tall and spans y 30 to 300 once placed.
     */
    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        barImage.setSize(arrowImage.getWidth(), height - arrowImage.getHeight()/2f);
    }

    @Override
    public void setPosition(float x, float y) {
        // Children use local coordinates and are placed only here; the setX moves in NoteActor.act
        // don't call this method.
        super.setPosition(x, y);

        arrowImage.setPosition( 0, 0);
        barImage.setPosition( 0, arrowImage.getHeight()/2f);
    }

    @Override
    public NoteType getType() {
        return NoteType.TYPE_SWEEP_DOWN;
    }

    @Override
    public void setColorCode(String colorCode) {
        // Two actions are built because a scene2d action belongs to only one actor at a time.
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
