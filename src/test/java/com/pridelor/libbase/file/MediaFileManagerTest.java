package com.pridelor.libbase.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.pridelor.libbase.LibBaseTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class MediaFileManagerTest {

    /**
     * Content provider that answers every query with null and changes nothing; registered under
     * the "media" authority below.
     */
    static class NoRows extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void confirmedDeleteRemovesTheAppsOwnFilesAndTellsObservers() throws Exception {
        // The media store has no rows for the app's own files.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new NoRows());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before deleteFile builds its dialog on this activity.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        File video = new File(activity.getFilesDir(), "take1.mp4");
        assertTrue(video.createNewFile());
        List<List<String>> deleted = new ArrayList<>();
        // Subscribed before deleting so the emission is not missed; each emission is a list of
        // removed paths.
        MediaFileManager.getInstance().deletedPaths.observeForever(deleted::add);

        MediaFileManager.getInstance().deleteFile(activity, video.getPath());
        // deleteFile shows a confirmation, and its positive button confirms the delete.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();

        // Removal and notification happen asynchronously, so this waits up to 3 s.
        assertTrue(LibBaseTestApp.await(() -> !deleted.isEmpty(), 3000));
        assertFalse(video.exists());
        assertEquals(Collections.singletonList(video.getPath()), deleted.get(0));
    }
}
