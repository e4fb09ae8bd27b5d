package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

@RunWith(RobolectricTestRunner.class)
public class ChordDatabaseTest {

    @Test
    public void copiedChordsDbAnswersRootsChordBarAndGenres() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        boolean[] copied = new boolean[1];
        // The copy is asynchronous: the flag is polled for up to 500 × 10 ms while the main looper
        // runs the callback.
        new DatabaseCopier().copyDatabaseAsync(context, "data/chords.db", ok -> copied[0] = ok);
        for (int i = 0; i < 500 && !copied[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(copied[0]);

        ChordRepository repository = new ChordRepository(context);
        List<String> roots = repository.getRoots(true);
        // Size equal to the distinct count means no root is listed twice.
        assertEquals(roots.size(), roots.stream().distinct().count());
        assertTrue(roots.contains("C") && roots.contains("A"));

        // the chord bar's six default chords
        List<Chord> bar = repository.findChordsByIds(new int[]{1355, 305, 1051, 1, 751, 601});
        // Six results for six ids means none of the bar's defaults is missing from the database.
        assertEquals(6, bar.size());
        Chord c = repository.findChords("C", "major").get(0);
        assertEquals(1, c.getId());
        // -1 marks an unplayed string; the fingers array uses 0 for both unplayed and open
        // strings.
        assertArrayEquals(new int[]{-1, 3, 2, 0, 1, 0}, c.getFrets());
        assertArrayEquals(new int[]{0, 3, 2, 0, 1, 0}, c.getFingers());
        // root -> chord types -> voicings
        List<String> mods = repository.getMods("C", true);
        assertEquals(mods.size(), mods.stream().distinct().count());
        assertTrue(mods.contains("major") && mods.size() > 1);
        // mods.get(1) needs a second chord type, which the line above asserts.
        for (Chord voicing : repository.findChords("C", mods.get(1))) {
            assertEquals("C", voicing.getRoot());
        }
        List<ClassifyChord> expressions = repository.getExpressions();
        // Each category holds groups of chords; the first expression's first group must be
        // non-empty.
        assertTrue(repository.findChordGroups(expressions.get(0).getChords()).get(0).size() > 0);

        List<ClassifyChord> styles = repository.getStyles();
        assertEquals("Pop", styles.get(0).getName());
        assertEquals(4, repository.findChordGroups(styles.get(0).getChords()).get(0).size());
    }
}
