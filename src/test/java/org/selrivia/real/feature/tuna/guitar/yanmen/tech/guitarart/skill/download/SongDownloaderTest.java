package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SongDownloaderTest {

    @Test
    public void songFilesAndModelAreCachedFromTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the files directory 100000 blocks, with 50000 free and 50000 available, so any
        // storage query the download makes gets registered values.
        ShadowStatFs.registerStats(context.getFilesDir(), 100000, 50000, 50000);
        // Returns the server's base URL. The song paths are appended to it and must exist under
        // the server's stub files.
        String base = LocalServer.start();
        MusicModel model = new MusicModel();
        model.setId("song1");
        model.setMusic(base + "media/guitar/song1.mp3");
        model.setGame(base + "media/guitar/song1.json");

        SongDownloader downloader = new SongDownloader(context);
        downloader.setModel(model);
        // A one-element array lets the anonymous callback record the outcome. Each callback writes
        // a distinct string, so a failed assertion shows which one ran.
        String[] result = new String[1];
        downloader.setCallback(new SongDownloader.SongCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete() {
                result[0] = "done";
            }

            @Override
            public void onError(Throwable e) {
                result[0] = "error " + e;
            }

            @Override
            public void onCancel() {
                result[0] = "canceled";
            }
        });
        downloader.start();
        // Waits up to about 10 s (1000 × 10 ms). Idling the main looper lets callbacks posted
        // there run.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("done", result[0]);
        File dir = downloader.getCacheDir();
        // The cached music must match the served stub byte for byte. The stub path is relative to
        // the test's working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/guitar/song1.mp3").toPath()),
                Files.readAllBytes(new File(dir, "music.mp3").toPath()));
        assertTrue(new String(Files.readAllBytes(new File(dir, "song.json").toPath())).contains("gameInfo"));
        // A finished download leaves a valid cache that needs no update.
        assertTrue(downloader.isCacheValid());
        assertEquals(false, downloader.needsUpdate());
    }
}
