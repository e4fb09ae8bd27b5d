/*
 * Hosts the free-play fretboard: onCreate inflates the layout, binds the buttons, then builds a
 * FreeGuitarScene with this activity as its NoteListener and adds the scene's view to the soloGame
 * container. Each note the scene reports is passed on to SoundPlayer.INSTANCE for playback. The
 * scene is also published in a static field that other code can read. onDestroy clears that field
 * only if it still holds this activity's scene, so a newer instance's scene is kept.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseGameActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.NoteListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.game.FreeGuitarScene;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GeneralActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.Button;

import real.guitar.learn.model.R;

public class FreeGuitarActivity extends BaseGameActivity implements NoteListener {

    FrameLayout gameContainer;

    Button exit;
    Button guitar;

    public static FreeGuitarScene scene;
    /**
     * Remembers which scene this instance created, for the identity check in onDestroy.
     */
    private FreeGuitarScene ownScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_solo);
        ButterKnife.bind(this);

        setupGame();
    }

    private void setupGame() {
        gameContainer = (FrameLayout) ViewUtils.findView(this, R.id.soloGame);
        // Assigned to a static field, which this activity clears in onDestroy unless the next one
        // has already replaced it.
        scene = new FreeGuitarScene(this);
        ownScene = scene;
        View gameView = createView(scene);
        gameContainer.addView(gameView);

        EventTracker.trackEvent("solofret", "flow", "show");
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FreeGuitarActivity.class));
    }

    /**
     * Bound to the to_setting_iv button; it only closes this screen.
     */
    public void setting() {
            finish();
    }


    /**
     * Opens GeneralActivity with code 22; bound to the guitar_type button.
     */
    public void guitar_type() {
        GeneralActivity.start(this, 22);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scene == ownScene) {
            scene = null;
        }

        // Reports how long the screen was open, using the elapsed time kept by the base activity.
        EventTracker.trackEvent("solofret", "duration", getElapsedSeconds());
    }

    @Override
    public void onNotePlayed(int stringIndex, int fretIndex) {
        // The fret index comes first here, the reverse of the listener's own parameter order.
        SoundPlayer.INSTANCE.playSample(fretIndex, stringIndex);
    }
}
