/*
 * Chord note whose only visual is one tinted image; every tint change from NoteActor, including
 * the white highlight when the chord is hit, arrives through the overridden color methods.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ChordNameActor extends NoteActor {
    private Image label;

    ChordNameActor(TextureRegion region, NoteTiming timing) {
        super(timing);
        label = new Image(region);
        addActor( label);
        // Actions.color without a duration finishes on the label's first act, so this starting
        // tint shows once the note is acted.
        label.addAction(Actions.color(Color.valueOf("#70f5e1")));
    }

    @Override
    public NoteType getType() {
        return NoteType.TYPE_CHORDS;
    }


    @Override
    public void setColorCode(String colorCode) {
        ColorAction imageTint = Actions.color(Color.valueOf(colorCode));

        if (label != null) {
            label.addAction(imageTint);
        }

    }

    /**
     * Overrides the actor's own color: the group's color stays as it is and only the label is
     * tinted.
     */
    @Override
    public void setColor(Color color) {

        ColorAction imageTint = Actions.color(color);

        if (label != null) {
            label.addAction(imageTint);
        }
    }
}
