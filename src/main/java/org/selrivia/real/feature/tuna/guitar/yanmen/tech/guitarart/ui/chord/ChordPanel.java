/*
 * Chord-mode screen holding a ChordBoard of six touchable strings and a chord renderer on one
 * ScreenRoot stage. Stage touches go through ChordTouchListener to ChordBoard.onTouch, which
 * plucks strings and reports 1-based string numbers to the mode listener, while the back key goes
 * to ChordModeBackKeyListener. Lock flags and the current chord are cached here so initChildren
 * can reapply them whenever it builds the children.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings.ChordBoard;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings.StringActor;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.InitializedScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.ScreenRoot;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.IndexListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ListUtils;

public class ChordPanel extends InitializedScreen {

    private ChordBoard stringBoard;
    private org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.panel.ChordPanel chordRenderer;
    private ChordModeBackKeyListener backListener;
    private IndexListener modeListener;
    private ChordTouchListener touchListener;
    private Chord chord;
    private boolean[] stringStates = new boolean[6];

    ChordPanel(BaseGame game, Viewport viewport) {
        super(game, viewport);
        initStage(viewport);
        onStageCreated();
    }

    private void initStage(Viewport viewport) {
        stage = new ScreenRoot<>(viewport);
    }

    private void initChildren() {
        // Variant 10 selects the default bg.jpg background, the 131-pixel string spacing and the
        // 110-pixel upward shift in ChordBoard.
        stringBoard = new ChordBoard(10, getGame().batch);
        stage.addActor(stringBoard);
        chordRenderer = new org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.panel.ChordPanel();
        stage.addActor(chordRenderer);

        backListener = new ChordModeBackKeyListener();
        touchListener = new ChordTouchListener();

        // Replays cached state so a rebuilt board matches earlier setStringState and setChord
        // calls; on first construction every flag is false and chord is null, so nothing visible
        // changes.
        for(int i = 0; i < stringStates.length; i++) {
            stringBoard.setStringState(i, stringStates[i]);
        }

        if(chord != null) {
            chordRenderer.setChord(chord);
        }
    }

    @Override
    protected void onStageCreated() {
        super.onStageCreated();
        initChildren();
    }

    @Override
    protected void setStage(Stage group) {
        stage = (ScreenRoot) group;
    }

    /**
     * The stage is added before the back listener, so it sees each event first and the back key
     * reaches backListener only when the stage leaves it unhandled.
     */
    @Override
    public void setupInput() {
        super.setupInput();
        stage.addListener(touchListener);
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(backListener);
    }

    @Override
    public void render(float delta) {
        // Frames are drawn only when batch.update() returns true.
        if(getGame().batch.update()) {
            // getGame().batch is passed to ChordBoard as an AssetManager, so nothing is drawn
            // until its update() reports the queued assets loaded.
            super.render(delta);
        }
    }

    public void pluckString(int index) {
        // An empty list, including when the board is missing, means nothing to pluck; indexes at
        // or beyond the size are ignored, so callers must pass a non-negative index.
        if(ListUtils.isEmpty(getStrings())) {
            return;
        }
        if(index < getStrings().size()) {
            StringActor str = getStrings().get(index);
            str.pluck();
        }
    }

    private ArrayList<StringActor> getStrings() {
        if(stringBoard != null) {
            return stringBoard.getStrings();
        }
        return new ArrayList<>();
    }

    public void setListener(IndexListener listener) {
        this.modeListener = listener;
    }

    /**
     * Press and drag pass false, so a finger entering a string plucks it; release passes true,
     * which clears that pointer's down flag on every string.
     */
    public class ChordTouchListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            stringBoard.onTouch(x, y, pointer, false, modeListener);
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            stringBoard.onTouch(x, y, pointer, true, modeListener);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            stringBoard.onTouch(x, y, pointer, false, modeListener);
        }
    }

    /**
     * Snaps each string to its recorded rest height, cutting short any pluck swing; shadows are
     * not moved here.
     */
    public void markInitialized() {
        for(StringActor stringActor : getStrings()) {
            stringActor.reset();
        }
    }

    public void setStringState(int stringIndex, boolean locked) {
        // The board does its own range check, so it is updated first; only indexes 0 to 5 fit the
        // cached array.
        stringBoard.setStringState(stringIndex, locked);
        if(stringIndex < 0 || stringIndex > 5) {
            return;
        }
        stringStates[stringIndex] = locked;
    }

    public void setChord(Chord chord) {
        this.chord = chord;
        // The chord is stored before the renderer call, so even if rendering throws and the
        // exception is only printed, a later initChildren still reapplies it.
        try {
            chordRenderer.setChord(this.chord);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setVisible(boolean visible) {
        if(stringBoard != null) {
            stringBoard.slideStrings(visible);
        }
        if(chordRenderer != null) {
            chordRenderer.setWideLayout(visible);
        }
    }

    public void clearChord() {
        // Dropping the cached chord keeps initChildren from reapplying it; the renderer is
        // refreshed rather than given a null chord.
        chord = null;
        chordRenderer.refresh();
    }

    @Override
    public void dispose() {
        if(stringBoard != null) {
            stringBoard.clear();
        }

        if(chordRenderer != null) {
            chordRenderer.clear();
        }

        if(inputMultiplexer != null) {
            inputMultiplexer.clear();
        }
    }
}
