package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File zip(String... entries) throws IOException {
        File file = temp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : entries) {
                out.putNextEntry(new ZipEntry(name));
                // Names ending in "/" are folders with no data; each file holds its own name, so
                // reading it shows which entry landed where.
                if (!name.endsWith("/")) out.write(name.getBytes());
            }
        }
        return file;
    }

    @Test
    public void guitarBankUnzipsIntoItsFolders() throws Exception {
        File target = temp.newFolder("guitarSounds");
        ZipUtils.unzip(zip("Rock/", "Rock/3.ogg", "Rock/4.ogg").getPath(), target.getPath());
        assertEquals("Rock/4.ogg", new String(Files.readAllBytes(new File(target, "Rock/4.ogg").toPath())));
    }

    @Test
    public void entryLeadingOutOfTheTargetIsRefused() throws Exception {
        File target = temp.newFolder("out");
        try {
            // "../out2" resolves to a sibling of the target folder.
            ZipUtils.unzip(zip("../out2/evil.ogg").getPath(), target.getPath());
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("outside"));
        }
        // The refused entry leaves no file behind.
        assertFalse(new File(target.getParentFile(), "out2/evil.ogg").exists());
    }
}
