package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.o;

public abstract class BaseGame implements com.badlogic.gdx.c_2 {

    /**
     * Portrait design size in world units, 1080 by 1920.
     */
    public static float designWidth = 1080;
    public static float designHeight = 1920;

    public com.badlogic.gdx.a.e_2 batch;

    protected o currentScreen;

    /**
     * 设置屏幕
     */
    public void setScreen(o screen) {
        // A null screen is ignored and the current screen stays active.
        if (screen == null) {
            return;
        }

        // The old screen is hidden, paused and disposed, in that order, before the new one's c()
        // and a() run.
        if (currentScreen != null) {
            // 屏幕隐藏
            currentScreen.b();

            // 暂时屏幕
            currentScreen.d();

            // 屏幕释放资源
            currentScreen.e();
        }

        // Initialize new screen.

        // 屏幕显示
        screen.c();

        // Setup resources etc.
        screen.a();

        // Store new screen.
        currentScreen = screen;
    }

    @Override
    public void a() {
        batch = new com.badlogic.gdx.a.e_2();
        m.a(batch);
    }

    @Override
    public void e() {
        // The reference is cleared so later lifecycle calls skip the disposed screen.
        if (currentScreen != null) {
            currentScreen.e();
            currentScreen = null;
        }

        // The batch is disposed after the screen, since the screen may still use it while
        // disposing.
        batch.c();
    }

    @Override
    public void c() {
        // Pausing the game forwards to the screen's b(), not its pause method.
        if (currentScreen != null) {
            currentScreen.b();
        }
    }

    @Override
    public void b() {
        if (currentScreen != null) {
            // Delta is capped at 1/30 s, so a 0.5 s stall advances the stage by only about 0.033
            // s.
            currentScreen.a(Math.min(g.b.f(), 1 / 30f));
        }
    }

    @Override
    public void a(int width, int height) {
        if (currentScreen != null) {
            currentScreen.a(width, height);
        }
    }

    @Override
    public void d() {
        if (currentScreen != null) {
            currentScreen.c();
            currentScreen.a();
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    public abstract  String getName();

}
