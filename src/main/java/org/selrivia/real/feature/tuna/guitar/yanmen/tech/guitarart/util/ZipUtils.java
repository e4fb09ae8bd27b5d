/*
 * Extracts a zip archive into a target directory, entry by entry. Each entry name goes through
 * resolveEntry, which throws IOException for any path that lands outside the target. That
 * exception aborts the whole extraction, and files already extracted stay on disk.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static void unzip(String zipFile, String targetDir) throws Exception {
        int BUFFER = 1024; // 缓冲器大小
        String strEntry; // 保存每个zip的条目名称
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry entry; // 每个zip条目的实例
        while ((entry = zis.getNextEntry()) != null) {
            int count;
            strEntry = entry.getName();

            if (entry.isDirectory()) {
                // Directory entry names end with a separator, which is stripped before the
                // directory tree is created.
                strEntry = strEntry.substring(0, strEntry.length() - 1);
                resolveEntry(targetDir, strEntry).mkdirs();
                continue;
            }

            Log.e("ZIP", targetDir + File.separator + strEntry);
            File entryFile = resolveEntry(targetDir, strEntry);
            if (!entryFile.exists()) {
                Log.e("ZIP", "Create the file:" + targetDir + File.separator + strEntry);
                entryFile.getParentFile().mkdirs();
                entryFile.createNewFile();
            }

            // An existing file is overwritten because FileOutputStream truncates it; the loop
            // copies until this entry's data ends.
            FileOutputStream fos = new FileOutputStream(entryFile);
            byte[] data = new byte[BUFFER];
            while ((count = zis.read(data)) != -1) {
                fos.write(data, 0, count);
                fos.flush();
            }
            fos.close();
        }
        zis.close();
    }

    private static File resolveEntry(String targetDir, String name) throws IOException {
        String base = new File(targetDir + File.separator).getCanonicalPath();
        File file = new File(targetDir + File.separator + name);
        String path = file.getCanonicalPath();
        // Comparing against base plus a separator stops a sibling such as /data/outdir from
        // passing for /data/out. For base /data/out, the entry "../x" resolves to /data/x and is
        // rejected.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return file;
    }

}
