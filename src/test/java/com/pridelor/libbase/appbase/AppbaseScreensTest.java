package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.appbase.ad.dialog.VideoEditSaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class AppbaseScreensTest {

    @Test
    public void watchVideoToSaveDialogReportsTheSaveAndCloses() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoEditSaveDialog dialog = new VideoEditSaveDialog();
        // Array element so the lambda can count saves.
        int[] saves = {0};
        dialog.setSaveListener(() -> saves[0]++);
        dialog.show(host.getSupportFragmentManager(), "save");
        shadowOf(Looper.getMainLooper()).idle();

        // One click on the ad area must save exactly once and dismiss the dialog, which removes
        // its fragment.
        dialog.getDialog().findViewById(R.id.ll_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, saves[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("save"));
    }

    @Test
    public void splashLimitsFromTheAppConfigAreTheOnesTheSplashChecksRead() {
        // Without any app config the splash limit is 15. The values set through LibBaseConfig must
        // be the ones AppPreferences then reads.
        assertEquals(15, AppPreferences.getInstance().getAdLimitSplash());
        LibBaseConfig.getInstance().setAdLimitSplash(30);
        LibBaseConfig.getInstance().setAdLimitIntervals(60);
        assertEquals(30, AppPreferences.getInstance().getAdLimitSplash());
        assertEquals(60, AppPreferences.getInstance().getAdLimitIntervals());
    }
}
