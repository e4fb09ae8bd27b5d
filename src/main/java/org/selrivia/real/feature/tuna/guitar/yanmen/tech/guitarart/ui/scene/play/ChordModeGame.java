/*
 * Game that builds one GamePlayScreen in create() and makes it current. Its public controls
 * forward to that screen and do nothing until create() has run.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.play;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.FixedViewport;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.IndexListener;

public class ChordModeGame extends BaseGame {

    protected com.badlogic.gdx.utils.viewport.Viewport view;
    private GamePlayScreen playScreen;
    protected IndexListener listener;

    private boolean practiceMode;

    public ChordModeGame(IndexListener listener, boolean practiceMode) {
        this.listener = listener;
        this.practiceMode = practiceMode;
    }

    @Override
    public void create() {
        super.create();

        // Width and height take the swapped design values, giving a landscape minimum world of
        // 1920 by 1080.
        view = new FixedViewport(BaseGame.designHeight, BaseGame.designWidth);
        // Comes after super.create() because the screen's ChordBoard reads the asset manager that
        // call creates.
        playScreen = new GamePlayScreen(this, view, practiceMode);
        playScreen.setIndexListener(listener);
        // setScreen runs the screen's resume, which registers it with EventBus, and then show,
        // which installs its input.
        setScreen(playScreen);
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public String getName() {
        return "ModeChord";
    }

    public GamePlayScreen getPlayScreen() {
        return playScreen;
    }

    public void release() {
        if (playScreen != null) {
            playScreen.release();
        }
    }

    public void setPaused(boolean keepMusic) {
        if (playScreen != null) {
            playScreen.setPaused(keepMusic);
        }
    }

    /**
     * Passed as advance's duringPause flag; true only re-queues notes, without refreshing chords
     * or playing music.
     */
    public void advance(boolean isUserJump) {
        if (playScreen != null) {
            playScreen.advance(isUserJump);
        }
    }

    public void setFinished(boolean finished) {
        if (playScreen != null) {
            playScreen.setFinished(finished);
        }
    }

}
