package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.ScreenRoot;

/**
 * The free-play neck: six strings (string 1 at the bottom) by frets 0 to 12 (the open string at
 * the left), one cell each. A finger entering a cell sounds that string at that fret.
 */
public class FretBoard extends BaseScreen<BaseGame, Viewport> {
    public static final int STRINGS = 6;
    public static final int FRETS = 13;
    /** The neck fills the 1136 by 640 space that FreeGuitarScene lays out. */
    public static final float WIDTH = 1136, HEIGHT = 640;

    private final ArrayList<FretState> cells = new ArrayList<>();
    private NoteListener listener;
    private Texture boardTexture;

    public FretBoard(BaseGame game, Viewport viewport) {
        super(game, viewport);
        boardTexture = new Texture(Gdx.files.internal("solo/fretboard.png"));
        // 1136 / 13 is about 87.4 wide and 640 / 6 about 106.7 high, so the cells tile the whole
        // neck.
        float cellWidth = WIDTH / FRETS;
        float cellHeight = HEIGHT / STRINGS;
        for (int string = 1; string <= STRINGS; string++) {
            for (int fret = 0; fret < FRETS; fret++) {
                FretState cell = new FretState();
                cell.setStringIndex(string);
                cell.setFretIndex(fret);
                cell.getBounds().left = fret * cellWidth;
                cell.getBounds().right = (fret + 1) * cellWidth;
                // bottom is below top, so y grows upward as in libGDX stage coordinates. String 1
                // fills y 0 to about 106.7.
                cell.getBounds().bottom = (string - 1) * cellHeight;
                cell.getBounds().top = string * cellHeight;
                cells.add(cell);
            }
        }
        stage = new ScreenRoot<>(viewport);
        // Called after the texture is loaded, because onStageCreated draws it.
        onStageCreated();
    }

    /** Puts the neck and its touch listener on the stage, which a pause empties. */
    @Override
    protected void onStageCreated() {
        Image board = new Image(boardTexture);
        board.setSize(WIDTH, HEIGHT);
        stage.addActor(board);
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onTouch(x, y, pointer, false);
                // Returning true claims the touch, which is what lets drag and up events of that
                // pointer reach this listener.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                onTouch(x, y, pointer, false);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                onTouch(x, y, pointer, true);
            }
        });
    }

    public void setListener(NoteListener listener) {
        this.listener = listener;
    }

    private void onTouch(float x, float y, int pointer, boolean released) {
        for (FretState cell : cells) {
            // Leaving a cell releases it for that pointer, and lifting the finger releases every
            // cell of that pointer. Only entering a new cell sounds, so dragging within one cell
            // does not retrigger.
            if (released || !cell.getBounds().contains(x, y)) {
                cell.setPressed(false, pointer);
            } else if (!cell.isPressed(pointer)) {
                cell.setPressed(true, pointer);
                if (listener != null) {
                    listener.onNotePlayed(cell.getStringIndex(), cell.getFretIndex());
                }
            }
        }
    }

    @Override
    protected void setStage(Stage newStage) {
    }

    @Override
    public void dispose() {
        super.dispose();
        // A libGDX texture's GPU memory is not reclaimed by garbage collection, so it is released
        // here.
        boardTexture.dispose();
    }
}
