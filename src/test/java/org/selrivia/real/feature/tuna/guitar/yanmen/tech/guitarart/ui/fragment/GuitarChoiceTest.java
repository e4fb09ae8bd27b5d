package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.paylibrary.PayDataCache;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.Samples;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPaths;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.FreeSourceStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig.GuitarType;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GeneralActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ProgramStart;

import real.guitar.learn.model.R;

/**
 * The guitar library as the fretboard's guitar button opens it: the three built-in guitars, then
 * the banks of the server's tone list (Crunch free, Jazz reward, Rock vip, Clean pop, Twelves).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = Samples.class)
public class GuitarChoiceTest {
    private GeneralActivity guitars;

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any activity starts.
        localserver.LocalServer.pointSettings();
    }

    @After
    public void acoustic() {
        RxJavaPlugins.reset();
        // The current guitar type lives in a shared singleton, so it is set back to BLACK, the
        // type the tests start from.
        GuitarTypeConfig.getInstance().setCurrentType(GuitarType.BLACK);
    }

    private void open() throws Exception {
        GuitarActivity fretboard = ProgramStart.toFretboard(false);
        fretboard.findViewById(R.id.guitar_type).performClick();
        guitars = ProgramStart.next(fretboard, GeneralActivity.class).get();
    }

    private void swipeTo(int position) {
        ((RecyclerView) guitars.findViewById(R.id.recyclerView)).smoothScrollToPosition(position);
        // A smooth scroll needs looper time to settle before the name and button show the new
        // position.
        ProgramStart.idle(2000);
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, letting 30 ms of real time and 30 ms of looper time pass each
        // round, about three seconds in all; the last check decides, so a timeout yields false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ProgramStart.idle(30);
        }
        return done.getAsBoolean();
    }

    @Test
    public void aSwipeNamesTheGuitarAndDoneDownloadsUnpacksAndPlaysItsBank() throws Exception {
        open();
        TextView name = guitars.findViewById(R.id.guitar_name);
        // Three built-in guitars plus five banks make 8 rows, so position 3 is Crunch and 4 is
        // Jazz.
        assertEquals(8, ((RecyclerView) guitars.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(guitars.getString(R.string.acoustic_guitar), name.getText().toString());
        swipeTo(3);
        assertEquals(guitars.getString(R.string.crunch_guitar), name.getText().toString());

        TestScheduler clock = new TestScheduler();
        // Set before the click so the close after six seconds waits for advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        guitars.findViewById(R.id.guitar_done).performClick();
        assertTrue(await(() -> GuitarTypeConfig.getInstance().getCurrentType() == GuitarType.CHRUNCH));
        File bank = new File(GuitarTypeConfig.getInstance().getSoundFilePath("Crunch"));
        // The unpacked bank holds 40 sound files.
        assertEquals(40, bank.list().length);

        Samples.played.clear();
        SoundPlayer.INSTANCE.playFret(1); // what a touch on the fretboard's first string does
        assertEquals(Collections.singletonList(SoundPaths.getSoundPath(1, 0)), Samples.played);
        // Sounds now come from the downloaded bank's folder.
        assertTrue(Samples.played.get(0).startsWith(bank.getPath()));

        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        ProgramStart.idle(50);
        assertTrue(guitars.isFinishing());
    }

    @Test
    public void vipGuitarsOpenThePurchaseScreenUnlessPaidAndRewardGuitarsOpenByVideo() throws Exception {
        open();
        swipeTo(1); // the classic guitar
        guitars.findViewById(R.id.guitar_done).performClick();
        Intent purchase = shadowOf(guitars).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // A vip guitar opens the purchase screen and leaves the current type as it was.
        assertEquals(GuitarType.BLACK, GuitarTypeConfig.getInstance().getCurrentType());

        swipeTo(4); // Jazz: the video plays to its end, then the bank comes
        // Reward guitars show free_unlock on the button.
        assertEquals(guitars.getString(R.string.free_unlock), ((TextView) guitars.findViewById(R.id.guitar_done)).getText().toString());
        guitars.findViewById(R.id.guitar_done).performClick();
        assertTrue(await(() -> GuitarTypeConfig.getInstance().getCurrentType() == GuitarType.JAZZ));
        assertTrue(FreeSourceStore.getInstance().containsSource("Jazz"));

        PayDataCache.getInstance().putString("HAS_PAY", "1"); // an order completed
        swipeTo(1);
        // Once paid, the vip guitar shows play and is chosen at once, with no purchase screen.
        assertEquals(guitars.getString(R.string.play), ((TextView) guitars.findViewById(R.id.guitar_done)).getText().toString());
        guitars.findViewById(R.id.guitar_done).performClick();
        assertEquals(GuitarType.CLASSIC, GuitarTypeConfig.getInstance().getCurrentType());
        assertNull(shadowOf(guitars).getNextStartedActivity());
        PayDataCache.getInstance().clear(); // the store outlives the test; later tests start unpaid
    }
}
