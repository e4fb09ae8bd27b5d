/*
 * Base screen holding a ScreenRoot stage, its viewport, the owning game and an InputMultiplexer,
 * tied to the LibGDX Screen lifecycle. pause empties the stage, clears the multiplexer and marks
 * the screen inactive. The next resume then disposes the old stage, builds a fresh one through
 * createStage, calls onStageCreated so subclasses can refill it, and adds it to the multiplexer.
 * show hands the stage to setStage and makes the multiplexer the global input processor. The
 * constructor creates no stage, so subclasses assign one themselves.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * 屏幕基类，实现 LibGDX 的 Screen 接口
 *
 * 屏幕默认具有唯一的 Stage，ViewportType 为 Stage 中使用的 Viewport。
 */
public abstract class BaseScreen<GameType extends BaseGame, ViewportType extends com.badlogic.gdx.utils.viewport.Viewport> implements Screen {

    /** 默认的场景 */
    protected ScreenRoot stage;

    /** Stage 使用的 Viewport */
    protected ViewportType viewport;

    /** 所属的 Game 引用 */
    protected GameType game;

    /**
     * Starts true, so the first resume keeps the existing stage; only pause sets it false.
     */
    protected boolean active;

    protected InputMultiplexer inputMultiplexer;

    public BaseScreen(GameType game, ViewportType viewport) {
        this.viewport = viewport;
        this.game = game;
        active = true;
        inputMultiplexer = new InputMultiplexer();
    }

    /**
     * Factory that resume uses to rebuild the stage; a subclass can override it to supply another
     * stage.
     */
    protected ScreenRoot createStage(ViewportType viewport){
        return new ScreenRoot<>(viewport);
    }
    /**
     * 设置输入
     *
     * 将当前的 InputMultiplexer 设为输入处理器
     *
     */
    public void setupInput() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        stage.getRoot().setTouchable(Touchable.enabled);
    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.clear();
            stage.dispose();
        }
    }

    public final GameType getGame() {
        return game;
    }

    @Override
    public void pause() {

        if (stage != null) {
            stage.clear();
        }
        active = false;
        inputMultiplexer.clear();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(16384);
        if (stage != null) {
            // An exception from act or draw is printed and swallowed, so rendering carries on with
            // the next frame.
            try {
                stage.act(delta);
                stage.draw();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void resize(int width, int height) {

        if (stage != null) {

            stage.getViewport().update(width, height, true);
        }
    }

    @Override
    public void resume() {
        // The stage is rebuilt only after a pause: the old one is disposed, and onStageCreated
        // lets subclasses refill the new one.
        if (!active) {
            active = true;
            if (stage != null) {
                stage.dispose();
            }
            stage = createStage(viewport);
            onStageCreated();
        }
        inputMultiplexer.addProcessor(stage);
    }

    @Override
    public void show() {
        // Runs after resume() in BaseGame.setScreen, so the stage from c() is the one handed to
        // setStage.
        setStage(stage);
        setupInput();
    }

    public void disposeResource(com.badlogic.gdx.utils.Disposable resource) {
        if (resource != null) {
            resource.dispose();
        }
    }

    protected abstract void setStage(Stage newStage);

    @Override
    public void hide() {
    }

    /** Called after the stage has been recreated in {@link #c()}. */
    protected void onStageCreated() {
    }

}
