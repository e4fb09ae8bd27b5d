package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import real.guitar.learn.model.R;

@RunWith(RobolectricTestRunner.class)
public class RecoverDialogTest {

    @Test
    public void theVideoButtonReachesTheGameAndFifteenSecondsLaterTheReviveIsMissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        RecoverDialog dialog = RecoverDialog.newInstance();
        dialog.setClickListener((d, v) -> calls.add(v.getId() == R.id.rewardVideo ? "video" : "other"));
        dialog.setListener(() -> calls.add("missed"));
        dialog.showByClassName(activity.getFragmentManager());
        // Runs the show transaction now so the dialog's views exist for getDialog().
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        View loading = dialog.getDialog().findViewById(R.id.rewardLoading);
        assertEquals(View.GONE, loading.getVisibility());
        dialog.getDialog().findViewById(R.id.rewardVideo).performClick();
        // Turns the loading view on while the video is awaited.
        dialog.setRewardLoading(true);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // After 14 s only the click has been recorded. One more second, 15 s in total, reports the
        // revive as missed.
        ShadowLooper.idleMainLooper(14, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("video"), calls);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("video", "missed"), calls);
    }
}
