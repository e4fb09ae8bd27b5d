package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pridelor.libbase.scafflibbase.ui.set.SetActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui.ChordLibraryActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.activity.FreeGuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune.TuneActivity;

import real.guitar.learn.model.R;

/** The menu screen as the fretboard's menu button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MenuTest {
    /**
     * Runs once for the class, before any screen is built.
     */
    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    @Test
    public void eachEntryOpensItsScreenAndTheTunerAsksForTheMicrophoneFirst() throws Exception {
        // An unpaid user's start; the paid one is in SongsTest.
        GuitarActivity fretboard = ProgramStart.toFretboard(false);
        fretboard.findViewById(R.id.to_setting_iv).performClick();
        NewMainActivity menu = ProgramStart.next(fretboard, NewMainActivity.class).get();
        assertEquals(menu.getString(R.string.acoustic_guitar), ((TextView) menu.findViewById(R.id.chooseGuitar)).getText().toString());

        // Row 0 is left to the end because its tap finishes the menu.
        ProgramStart.tapRow(menu.findViewById(R.id.rv_module), 1);
        assertEquals(FreeGuitarActivity.class.getName(), started(menu).getComponent().getClassName());
        ProgramStart.tapRow(menu.findViewById(R.id.rv_module), 2);
        Intent library = started(menu);
        assertEquals(ChordLibraryActivity.class.getName(), library.getComponent().getClassName());
        assertEquals("nav", library.getStringExtra("key_from"));
        menu.findViewById(R.id.chordGame).performClick();
        assertEquals(0, started(menu).getIntExtra("KEY_TAB", -1));
        menu.findViewById(R.id.rhythmGame).performClick();
        assertEquals(1, started(menu).getIntExtra("KEY_TAB", -1));
        menu.findViewById(R.id.guitar).performClick();
        assertEquals(23, started(menu).getIntExtra("where_from", -1));
        menu.findViewById(R.id.iv_set).performClick();
        assertEquals(SetActivity.class.getName(), started(menu).getComponent().getClassName());

        // The window count is taken before the tap so the hint shows as exactly one extra view,
        // and its removal as a return to this count.
        ShadowWindowManagerImpl windows = Shadow.extract(menu.getSystemService(Context.WINDOW_SERVICE));
        int screens = windows.getViews().size();
        menu.findViewById(R.id.premium).performClick();
        // Looper time for the tap's permission request and hint to be posted.
        ProgramStart.idle(300);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(screens + 1, windows.getViews().size()); // the hint above the system's question
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(menu).getAction()); // not the tuner yet
        // The grant is set before the callback so a permission check inside it sees the microphone
        // as granted.
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result is handed to the activity by hand, with request code 101.
        menu.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ProgramStart.idle(300);
        assertEquals(screens, windows.getViews().size());
        assertEquals(TuneActivity.class.getName(), started(menu).getComponent().getClassName());

        ProgramStart.tapRow(menu.findViewById(R.id.rv_module), 0); // the chord board: back to the fretboard
        assertTrue(menu.isFinishing());
    }

    /**
     * Idles 50 ms first so a start posted by the click is recorded; returns null if nothing
     * started, and callers then throw on getComponent.
     */
    private static Intent started(NewMainActivity menu) {
        ProgramStart.idle(50);
        return shadowOf(menu).getNextStartedActivity();
    }
}
