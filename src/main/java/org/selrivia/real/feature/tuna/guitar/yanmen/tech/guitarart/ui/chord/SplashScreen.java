package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.m;

public class SplashScreen extends b_2 {

    private m splashTexture;
    private j splashImage;
    private k batch;

    @Override
    public void a() {
        super.a();
        batch = new k();

        splashTexture = new m("splash.jpg");

        splashImage = new j(splashTexture);
        splashImage.a(g.b.b(), g.b.c());
    }

    @Override
    public void b() {
        super.b();
        // 16384 is the colour buffer bit
        g.h.glClear(16384);

        g.h.glClearColor(1f, 1f, 1f, 1f);
        batch.a();
        splashImage.a(batch);
        batch.b();

    }

    @Override
    public void e() {
        super.e();
        // Both are released here, so b() must not run after e().
        batch.c();
        splashTexture.c();
    }
}
