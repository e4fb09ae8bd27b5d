/*
 * Chord-mode game shell: create() builds a FixedViewport and one ChordPanel, gives the panel the
 * IndexListener passed to the constructor, and shows it. Before create() the panel is null, so
 * getChordPanel returns null and onLeftModeChanged ignores the call; afterwards a mode change
 * becomes the panel's setVisible.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord;

import com.badlogic.gdx.utils.viewport.Viewport;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.FixedViewport;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.IndexListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.Activatable;

public class ChordModeScreen extends BaseGame implements Activatable {

    protected Viewport stage;
    private ChordPanel chordPanel;
    protected IndexListener modeListener;

    public ChordModeScreen(IndexListener modeListener) {
        this.modeListener = modeListener;
    }

    @Override
    public void create() {
        super.create();
        stage = new FixedViewport(designHeight, designWidth);
        chordPanel = new ChordPanel(this, stage);
        // Setting this after the panel's constructor has built its children still takes effect,
        // because touch handling reads the panel's field at event time.
        chordPanel.setListener(modeListener);
        setScreen(chordPanel);
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public ChordPanel getChordPanel() {
        return chordPanel;
    }

    @Override
    public void onLeftModeChanged(boolean active) {
        if(chordPanel != null) {
            chordPanel.setVisible(active);
        }
    }

    @Override
    public String getName() {
        return "ModeChord";
    }
}
