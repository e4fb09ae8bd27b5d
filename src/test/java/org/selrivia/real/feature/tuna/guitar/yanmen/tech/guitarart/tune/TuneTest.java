package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart.idle;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.puredata.android.service.PdService;
import org.puredata.core.PdBase;
import org.puredata.core.PdReceiver;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune.view.TuneIndicatorView;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.MainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.NewMainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.SongsTest;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ExternalStorage;

import real.guitar.learn.model.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class TuneTest {
    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass throws NoSuchFieldException here.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** What the microphone makes the Pd patch send back: the pitch it hears. */
    private static void hear(float pitch, TuneIndicatorView indicator) throws Exception {
        // PdBase holds its receiver in a static field, hence get(null). Sending on "pitch" stands
        // in for the patch's output.
        Field receiver = PdBase.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        ((PdReceiver) receiver.get(null)).receiveFloat("pitch", pitch);
        idle(0);
        // The indicator settles its state while drawing, so each heard pitch is followed by a
        // draw. createBitmap rejects a zero width or height, so the view must already be laid out.
        indicator.draw(new Canvas(Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void afterTheMicrophoneIsAllowedAStringIsTunedAgainstThePitchHeard() throws Exception {
        AppStart.launch();
        PdService pd = Robolectric.setupService(PdService.class);
        // bindService to PdService returns this set-up service's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PdService.class), pd.onBind(new Intent()));
        NewMainActivity menu = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        menu.findViewById(R.id.premium).performClick();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(shadowOf(menu).getLastRequestedPermission().requestedPermissions));
        // The permission request is recorded as a started activity. Taking it here leaves only the
        // tuner's intent for the later checks.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        // refused: no tuner
        menu.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The grant comes before the granted result, so any permission check made while handling
        // it passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        menu.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(TuneActivity.class.getName(), intent.getComponent().getClassName());

        TuneActivity tuner = Robolectric.buildActivity(TuneActivity.class, intent).setup().get();
        // Gives the tuner time to write the patch and start the engine.
        idle(100);
        // the Pd patch is written out and opened, the engine listens
        assertTrue(new File(ExternalStorage.getStoragePath(tuner), "tuner.pd").isFile());
        assertTrue(pd.isRunning());
        TuneIndicatorView indicator = tuner.findViewById(R.id.pitchView);
        // The tuner starts centred on MIDI 45, the A string.
        assertEquals(45f, indicator.getCenterPitch(), 0);

        // the B string: its sample sounds, its target note (MIDI 59) goes to the engine
        SoundPool samples = (SoundPool) field(field(tuner, "tuner"), "soundPool");
        List<?> played = (List<?>) field(shadowOf(samples), "playedSounds");
        tuner.findViewById(R.id.chordB).performClick();
        assertEquals(1, played.size());
        assertEquals("B", ((TextView) tuner.findViewById(R.id.chordLabel)).getText().toString());
        assertEquals(59f, indicator.getCenterPitch(), 0);

        TextView mark = tuner.findViewById(R.id.indicatorImg);
        // four semitones sharp: the mark moves right and shows them
        hear(63f, indicator);
        // 63 − 59 = 4 semitones sharp.
        assertEquals("4", mark.getText().toString());
        assertTrue(mark.getTranslationX() > 0);
        // an odd number of semitones off shows that number, near (3) and far (17)
        hear(62f, indicator);
        assertEquals("3", mark.getText().toString());
        hear(76f, indicator);
        // 62 − 59 = 3 and 76 − 59 = 17.
        assertEquals("17", mark.getText().toString());
        // in tune: the green line shows, the engine pauses until the line's animation ends
        hear(59.4f, indicator);
        // 59.4 is 0.4 semitone off, inside the in-tune band, so the mark shows no number.
        assertEquals("", mark.getText().toString());
        assertEquals(View.VISIBLE, tuner.findViewById(R.id.greenLine).getVisibility());
        assertFalse(pd.isRunning());
        // 400 ms covers the green line's animation. After it, the engine runs again.
        idle(400);
        assertTrue(pd.isRunning());
    }

    @Test
    public void theSongListsTunerButtonAsksForTheMicrophoneThenOpensTheTuner() throws Exception {
        MainActivity songs = SongsTest.openMain(0);
        songs.findViewById(R.id.tiaoYin).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(songs).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(songs).getNextStartedActivity().getAction());
        // A refusal starts nothing. No tuner opens until the microphone is granted.
        songs.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(songs).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        songs.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TuneActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
    }
}
