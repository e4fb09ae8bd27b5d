/*
 * Base application listener that owns one AssetManager (`batch`) and one current Screen, and
 * forwards each lifecycle call to that screen when one is set. setScreen retires the old screen
 * with pause, hide and dispose, then starts the new one with resume followed by show. create()
 * builds the asset manager, so subclasses call it before building screens that use it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public abstract class BaseGame implements com.badlogic.gdx.ApplicationListener {

    /**
     * Design resolution, public and static; ChordModeGame swaps the pair to size its landscape
     * viewport, and GamePlayScreen derives its swipe threshold from designWidth.
     */
    public static float designWidth = 1080;
    public static float designHeight = 1920;

    /**
     * Created in create(), so anything that reads it, such as GamePlayScreen's ChordBoard, needs
     * create() to have run first.
     */
    public AssetManager batch;

    protected Screen currentScreen;

    /**
     * 设置屏幕
     */
    public void setScreen(Screen screen) {
        // A null screen is ignored and the current screen stays.
        if (screen == null) {
            return;
        }

        if (currentScreen != null) {
            // 屏幕隐藏
            currentScreen.pause();

            // 暂时屏幕
            currentScreen.hide();

            // 屏幕释放资源
            currentScreen.dispose();
        }

        // Initialize new screen.

        // 屏幕显示
        screen.resume();

        // Setup resources etc.
        screen.show();

        // Store new screen.
        currentScreen = screen;
    }

    @Override
    public void create() {
        batch = new AssetManager();
        Texture.setAssetManager(batch);
    }

    @Override
    public void dispose() {
        if (currentScreen != null) {
            currentScreen.dispose();
            currentScreen = null;
        }

        batch.dispose();
    }

    @Override
    public void pause() {
        // Pausing the game forwards to the screen's pause.
        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void render() {
        if (currentScreen != null) {
            // Frame time is capped at 1/30 s, so a 0.1 s stall reaches the screen as about 0.033
            // s.
            currentScreen.render(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        }
    }

    @Override
    public void resize(int width, int height) {
        if (currentScreen != null) {
            currentScreen.resize(width, height);
        }
    }

    @Override
    public void resume() {
        if (currentScreen != null) {
            currentScreen.resume();
            // show follows resume, the same order setScreen uses for a new screen.
            currentScreen.show();
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    public abstract  String getName();

}
