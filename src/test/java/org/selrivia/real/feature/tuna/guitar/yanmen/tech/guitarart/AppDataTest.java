/*
 * Runs the App's data and network jobs under Robolectric against a local server whose URL prefix
 * is read once before the tests. Room DAO calls go through off(), which runs each one on a new
 * single-thread executor and blocks until it returns, while waitFor is given the conditions that
 * show asynchronous work has finished. One test checks that merging the server song list keeps a
 * locally stored score. Another checks that a server level keeps its reward lock until an ad is
 * watched and that its download writes the served chart file. A third checks that a server tone
 * comes first in the merged guitar list.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.SongsTest.waitFor;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.paylibrary.PayEntryController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.AppDatabase;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.guitar.GuitarItemBean;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download.SkillDownloader;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ProgramStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.GuitarConfigLoader;

/** Data and network jobs on the running App: Room, the server's lists, level downloads. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    /**
     * The prefix that URLs coming from the server are expected to start with.
     */
    private static String server;

    @BeforeClass
    public static void server() {
        server = localserver.LocalServer.pointSettings();
    }

    /** Room answers off the main thread only. */
    static <T> T off(Callable<T> work) throws Exception {
        // get() blocks the test thread until the work finishes, and an exception thrown by the
        // work comes back wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void bundledSongsAreMergedWithTheServerListKeepingTheScores() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MusicDao dao = AppDatabase.getInstance(app).musicDao();
        // Waits until the database holds the bundled songs, so that song1 exists before its score
        // is changed.
        waitFor(() -> off(() -> dao.getCount()) > 0);
        // A score of 90 is stored locally before the server merge, so the test can tell whether
        // merging overwrites it.
        off(() -> {
            MusicModel song = dao.query("song1");
            song.setScore(90);
            dao.update(song);
            return song;
        });

        new MusicRepository(app).getHomeMusicData();
        // The merge counts as done once song1's music URL has been replaced by one under the
        // server prefix.
        waitFor(() -> off(() -> dao.query("song1")).getMusic().startsWith(server));
        MusicModel song = off(() -> dao.query("song1"));
        assertEquals(90, song.getScore());
        assertEquals(1, song.getSongsOrder());

        // the repository answers the stored list, scores and all, and leaves it stored
        List<List<MusicModel>> stored = new ArrayList<>();
        // getAll emits asynchronously, so emissions are collected into stored and the test waits
        // for the first one.
        new MusicRepository(app).getAll().subscribe(stored::add);
        waitFor(() -> !stored.isEmpty());
        assertEquals(90, stored.get(0).get(0).getScore());
        // Reading through the repository must leave the stored score as it was.
        assertEquals(90, off(() -> dao.query("song1")).getScore());
    }

    @Test
    public void serverLevelsKeepTheirRewardLockAndDownloadTheirFiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // StatFs on the files directory's parent then reports 1000 total, free and available
        // blocks.
        ShadowStatFs.registerStats(app.getFilesDir().getParentFile(), 1000, 1000, 1000);
        ProgramStart.newProcess(); // without what an earlier test left in memory (a completed order)
        List<List<Skill>> answer = new ArrayList<>();
        // Keeps only the skill list from the first response.
        SkillRepository.INSTANCE.getSkillList().subscribe(response -> answer.add(response.getData().getSkillList()));
        waitFor(() -> !answer.isEmpty());
        List<Skill> levels = answer.get(0);
        SkillDao dao = AppDatabase.getInstance(app).skillDao();
        // Stores the server levels so that later DAO reads return them.
        off(() -> dao.setAll(levels));
        // the user agrees to the privacy policy: the SDKs start and pay's config arrives (open, unpaid)
        LibBaseConfig.getInstance().setShowPrivacy(false);
        ((App) app).getBaseViewModel().domesticMode.setValue(true);
        // Waits until the pay controller reports pay enabled, after the privacy and mode settings
        // above.
        waitFor(() -> new PayEntryController().isPayEnabled());
        // get() throws if skill2 is absent, which fails the test.
        Skill reward = off(() -> dao.getAll()).stream().filter(s -> "skill2".equals(s.getId())).findFirst().get();
        assertEquals("reward", reward.getType());
        assertTrue(reward.isLock());
        // Watching the ad must be enough to clear the reward lock.
        reward.setWatchAd(true);
        assertFalse(reward.isLock());

        SkillDownloader downloader = new SkillDownloader(app);
        downloader.setSkill(levels.get(0));
        // A one-element array lets the anonymous callback record its result, since captured locals
        // must be effectively final.
        String[] result = new String[1];
        downloader.setCallback(new SkillDownloader.SkillCallback() {
            @Override
            public void onComplete() {
                result[0] = "done";
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(Throwable e) {
                // Keeping the throwable in the text makes a failed assertion show why the download
                // errored.
                result[0] = "error " + e;
            }
        });
        downloader.start();
        waitFor(() -> result[0] != null);
        assertEquals("done", result[0]);
        // Compares the downloaded chart byte for byte with the stub file the server serves.
        assertArrayEquals("stubs/server/oss/guitar/skill1_chart.txt", new File(downloader.getCacheDir(), "chart.txt"));
        assertTrue(downloader.isCacheValid());
    }

    @Test
    public void serverTonesJoinTheBundledGuitars() throws Exception {
        GuitarConfigLoader.fetchAndCacheGuitarConfig();
        // The merged list is rebuilt on each check until its first guitar has a non-empty source.
        waitFor(() -> !GuitarConfigLoader.mergeGuitarLists().get(0).getSource().isEmpty());
        GuitarItemBean crunch = GuitarConfigLoader.mergeGuitarLists().get(0);
        assertEquals("Crunch", crunch.getTitle());
        assertTrue(crunch.getSource().startsWith(server));
    }

    /**
     * expected is a path resolved against the working directory. Both files are read whole and
     * compared byte for byte.
     */
    private static void assertArrayEquals(String expected, File actual) throws Exception {
        org.junit.Assert.assertArrayEquals(Files.readAllBytes(new File(expected).toPath()), Files.readAllBytes(actual.toPath()));
    }
}
