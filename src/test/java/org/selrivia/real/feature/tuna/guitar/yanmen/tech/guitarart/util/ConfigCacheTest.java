package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

    @Test
    public void storedValueComesBackWithoutItsHeaderUntilItExpires() {
        ConfigCache cache = ConfigCache.getInstance(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // The header is the write time in millis, a dash and a life in seconds: written now with
        // 3600 s, it is still fresh.
        cache.write("fresh", now + "-3600 {\"a\":1}");
        // Written 7200 s ago with 3600 s of life, it expired an hour ago, so reading gives null.
        cache.write("stale", (now - 7200_000L) + "-3600 {\"b\":2}");
        // A value with no header is stored and returned whole.
        cache.write("plain", "no header");

        assertEquals("{\"a\":1}", cache.read("fresh"));
        assertEquals("no header", cache.read("plain"));
        assertNull(cache.read("stale"));
        assertNull(cache.read("missing"));
    }

    @Test
    public void leastRecentlyUsedFileIsEvictedPastTheFileLimit() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru");
        ConfigCache cache = ConfigCache.getInstance(dir, 1_000_000, 2);
        Thread.sleep(50); // the store counts the folder's files on a thread of its own
        cache.write("one", "1");
        // Short pauses keep the entries' times apart so their order of use is clear.
        Thread.sleep(5);
        cache.write("two", "2");
        Thread.sleep(5);
        // Reading "one" makes it newer than "two", so writing a third file evicts "two".
        cache.read("one");
        Thread.sleep(5);
        cache.write("three", "3");

        assertEquals("1", cache.read("one"));
        assertNull(cache.read("two"));
        assertEquals("3", cache.read("three"));
    }

    @Test
    public void rewritingAnEntryEvictsNoOther() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rewrite");
        ConfigCache cache = ConfigCache.getInstance(dir, 1_000_000, 2);
        Thread.sleep(50);
        cache.write("rewards", "1");
        Thread.sleep(5);
        cache.write("patterns", "a");
        Thread.sleep(5);
        // Writing an existing key replaces its file, so the count stays at two.
        cache.write("patterns", "b");

        assertEquals("1", cache.read("rewards"));
        assertEquals("b", cache.read("patterns"));
    }
}
