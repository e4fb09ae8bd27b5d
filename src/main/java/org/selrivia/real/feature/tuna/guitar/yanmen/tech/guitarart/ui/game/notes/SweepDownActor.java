package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.g2d.m;

public class SweepDownActor extends NoteActor {
    private com.badlogic.gdx.f.a.b.b_2 arrowImage;
    private com.badlogic.gdx.f.a.b.b_2 barImage;

    SweepDownActor(m barRegion, m arrowRegion, NoteTiming timing) {
        super(timing);

        arrowImage = new com.badlogic.gdx.f.a.b.b_2(arrowRegion);

        barImage = new com.badlogic.gdx.f.a.b.b_2(barRegion);

        b( barImage);
        b( arrowImage);
    }

    @Override
    public void b(float width, float height) {
        super.b(width, height);
        // Sizing matches SweepUpActor; only the layout is mirrored.
        barImage.b(arrowImage.m(), height - arrowImage.n()/2f);
    }

    @Override
    public void a(float x, float y) {
        super.a(x, y);

        // The arrow sits at the bottom and the bar starts half an arrow up, pointing downward.
        arrowImage.a( 0, 0);
        barImage.a( 0, arrowImage.n()/2f);
    }

    @Override
    public NoteType getType() {
        return NoteType.TYPE_SWEEP_DOWN;
    }

    @Override
    public void setColorCode(String colorCode) {
        com.badlogic.gdx.f.a.a.c_2 imageTint = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.a(colorCode));

        com.badlogic.gdx.f.a.a.c_2 imageTint2 = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.a(colorCode));

        if (arrowImage != null) {
            arrowImage.a(imageTint);
        }

        if (barImage != null) {
            barImage.a(imageTint2);
        }

    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.b_2 color) {
        com.badlogic.gdx.f.a.a.c_2 imageTint = com.badlogic.gdx.f.a.a.a_2.a(color);
        // A separate action is created for each image.
        com.badlogic.gdx.f.a.a.c_2 imageTint2 = com.badlogic.gdx.f.a.a.a_2.a(color);
        if (arrowImage != null) {
            arrowImage.a(imageTint);
        }

        if (barImage != null) {
            barImage.a(imageTint2);
        }
    }
}
