/*
 * Minimal libGDX application that shows one full-window splash image. create() allocates the batch
 * and texture, render() clears the screen and draws the sprite each frame, and dispose() frees
 * both.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SplashScreen extends ApplicationAdapter {

    private Texture splashTexture;
    private Sprite splashImage;
    private SpriteBatch batch;

    @Override
    public void create() {
        super.create();
        batch = new SpriteBatch();

        splashTexture = new Texture("splash.jpg");

        splashImage = new Sprite(splashTexture);
        // Sized to the window as it is at create time; nothing here resizes it if the window
        // changes later.
        splashImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render() {
        super.render();
        // 16384 is the colour buffer bit
        Gdx.gl.glClear(16384);

        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        batch.begin();
        splashImage.draw(batch);
        batch.end();

    }

    @Override
    public void dispose() {
        super.dispose();
        // Both are released here, so render() must not run after dispose().
        batch.dispose();
        splashTexture.dispose();
    }
}
