/*
 * BaseScreen that sets its initialized flag once in the constructor and again whenever
 * BaseScreen.resume rebuilds the stage; its pause and resume only delegate.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base;

public abstract class InitializedScreen<GameType extends BaseGame, ViewportType extends com.badlogic.gdx.utils.viewport.Viewport> extends BaseScreen<GameType, ViewportType> {

    protected boolean initialized;

    public InitializedScreen(GameType game, ViewportType viewport) {
        super(game, viewport);

        markInitialized();
    }

    @Override
    protected void onStageCreated() {
        super.onStageCreated();

        markInitialized();
    }

    private void markInitialized(){
        boolean wasInitialized = initialized;
        initialized = true;
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
