package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.g2d.m;

/**
 * Note actor that shows a chord name as a single tinted image; its type is always TYPE_CHORDS.
 */
public class ChordNameActor extends NoteActor {
    private com.badlogic.gdx.f.a.b.b_2 label;

    ChordNameActor(m region, NoteTiming timing) {
        super(timing);
        label = new com.badlogic.gdx.f.a.b.b_2(region);
        b( label);
        // Starts with the same tint as the default color code that the ball and line sprites map
        // to their plain effect files.
        label.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.a("#70f5e1")));
    }

    @Override
    public NoteType getType() {
        return NoteType.TYPE_CHORDS;
    }


    @Override
    public void setColorCode(String colorCode) {
        // Parsing happens before the null check, so a malformed color code still throws even when
        // no label exists.
        com.badlogic.gdx.f.a.a.c_2 imageTint = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.a(colorCode));

        if (label != null) {
            label.a(imageTint);
        }

    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.b_2 color) {

        com.badlogic.gdx.f.a.a.c_2 imageTint = com.badlogic.gdx.f.a.a.a_2.a(color);

        if (label != null) {
            label.a(imageTint);
        }
    }
}
