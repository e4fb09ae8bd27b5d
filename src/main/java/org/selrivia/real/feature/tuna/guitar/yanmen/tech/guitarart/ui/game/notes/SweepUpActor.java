package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.g2d.m;

public class SweepUpActor extends NoteActor {
    private com.badlogic.gdx.f.a.b.b_2 arrowImage;
    private com.badlogic.gdx.f.a.b.b_2 barImage;

    SweepUpActor(m barRegion, m arrowRegion, NoteTiming timing) {
        super(timing);

        arrowImage = new com.badlogic.gdx.f.a.b.b_2(arrowRegion);

        barImage = new com.badlogic.gdx.f.a.b.b_2(barRegion);

        b( barImage);
        b( arrowImage);
    }

    @Override
    public void b(float width, float height) {
        super.b(width, height);

        // The bar has the arrow's width and stops half an arrow short of the full height, so the
        // two overlap by half an arrow.
        barImage.b(arrowImage.m(), height - arrowImage.n()/2f);
    }

    @Override
    public void a(float x, float y) {
        super.a(x, y);

        // The arrow sits at the top and the bar at the bottom, pointing upward.
        arrowImage.a( 0, n() - arrowImage.n());
        // Logs the y value on every position change.
        com.e.a.a_2.a(Float.valueOf(y));
        barImage.a( 0, 0);

    }

    @Override
    public NoteType getType() {
        return NoteType.TYPE_SWEEP_UP;
    }

    @Override
    public void setColorCode(String colorCode) {
        com.badlogic.gdx.f.a.a.c_2 imageTint = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.a(colorCode));

        // Separate action instances are made because one action cannot be attached to two actors.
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

        com.badlogic.gdx.f.a.a.c_2 imageTint2 = com.badlogic.gdx.f.a.a.a_2.a(color);

        if (arrowImage != null) {
            arrowImage.a(imageTint);
        }

        if (barImage != null) {
            barImage.a(imageTint2);
        }
    }
}
