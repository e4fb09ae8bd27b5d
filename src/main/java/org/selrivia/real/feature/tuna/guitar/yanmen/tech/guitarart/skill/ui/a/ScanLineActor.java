package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.a;

import android.graphics.RectF;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.l;

public class ScanLineActor extends b_2 {
    private l atlas = new l("skill/skill.atlas");
    public RectF bounds;

    public ScanLineActor() {
        a(new k(atlas.a("scan_line")));
        a(i.disabled);

        // Size and bounds are in stage units; the line starts at the left edge of the bounds, 108
        // units up.
        b(28.8f, 864f);
        c(1);
        // bounds height uses the height set just above, so this must follow the size call.
        bounds = new RectF(307.19998f, 0, 1766.4f, n());
        a(bounds.left, 108f);
    }

    @Override
    public void f() {
        super.f();

        if (atlas != null) {
            atlas.c();
        }
    }
}
