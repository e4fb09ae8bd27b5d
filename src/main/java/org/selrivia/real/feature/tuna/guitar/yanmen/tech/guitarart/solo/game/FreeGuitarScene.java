/*
 * Game scene for free play: the constructor only stores the listener, and create() builds a
 * FretBoard on a fixed 1136 by 640 viewport, passes the listener to it and makes it the current
 * screen. The public board field stays null until create() has run.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.game;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.FretBoard;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.NoteListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.FixedViewport;

public class FreeGuitarScene extends BaseGame {
    private NoteListener listener;
    public FretBoard board;

    public FreeGuitarScene(NoteListener listener) {
        this.listener = listener;
    }

    @Override
    public void create() {
        super.create();

        FixedViewport view = new FixedViewport(1136.0F, 640.0F);
        board = new FretBoard(this, view);
        board.setListener(this.listener);
        setScreen(board);
    }

    @Override
    public String getName() {
        return "FreeGuitar";
    }
}
