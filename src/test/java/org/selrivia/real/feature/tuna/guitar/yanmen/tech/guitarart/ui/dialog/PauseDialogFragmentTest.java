package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.PlaybackLifecycle;

import real.guitar.learn.model.R;

/**
 * The pause dialog's buttons, each against the PlaybackLifecycle callback it calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseDialogFragmentTest {

    @Test
    public void eachButtonTellsTheGameItsOwnCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The order here is the order of the expected calls below.
        int[] buttons = {R.id.retry, R.id.list, R.id.homeBtn, R.id.resumeBtn};
        // A fresh dialog for each button, shown and clicked once.
        for (int id : buttons) {
            PauseDialogFragment dialog = PauseDialogFragment.newInstance("Open Chords");
            dialog.setListener(new PlaybackLifecycle() {
                public void onStart() { calls.add("resume"); }
                public void onStop() { calls.add("home"); }
                public void onCreate() { calls.add("retry"); }
                public void onPause() { calls.add("close"); }
                public void onResume() { calls.add("next"); }
                public void onRender() { calls.add("list"); }
            });
            // Same tag the chord game looks up its pause dialog by.
            dialog.show(activity.getFragmentManager(), "GamePauseFragment");
            // Runs the show now, so getDialog is not null on the next lines.
            activity.getFragmentManager().executePendingTransactions();
            ShadowLooper.idleMainLooper();
            assertEquals("Open Chords", ((TextView) dialog.getDialog().findViewById(R.id.songName)).getText().toString());
            dialog.getDialog().findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        // the game retries on onCreate, goes back to the list on onRender, home on onStop and
        // counts down to resume on onStart
        assertEquals(List.of("retry", "list", "home", "resume"), calls);
    }
}
