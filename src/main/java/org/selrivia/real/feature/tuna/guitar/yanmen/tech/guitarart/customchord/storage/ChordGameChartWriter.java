/*
 * Saves a ChordGameChart as JSON to a path, the inverse of ChordGameChartLoader. getChartDirectory
 * gives the app's private files folder, ending in a separator, as a base for such paths. save
 * serializes with Gson, creates missing parent folders, and overwrites the target file. It reports
 * success as a boolean instead of throwing.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.storage;

import android.content.Context;
import android.text.TextUtils;

import com.log.util.Logger;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;

/**
 * Chord chart writer
 */
public class ChordGameChartWriter {
    private static final String TAG = "b";

    /**
     * The returned path ends with the separator, so a file name can be added directly.
     */
    public static String getChartDirectory(Context context) {
        return context.getFilesDir().getPath() + File.separator;
    }

    public static boolean save(ChordGameChart chordGameChart, String filepath){
        Gson gson = new Gson();
        String jsonString = gson.toJson(chordGameChart);
        if (TextUtils.isEmpty(jsonString)){
            return false;
        }

        File file = new File(filepath);
        File parentFile = file.getParentFile();
        // If creating the parent folders fails, this only logs it. The failure then shows up when
        // the writer opens, and save returns false.
        if (!parentFile.exists()){
            boolean b = parentFile.mkdirs();
            Logger.log(TAG, "write mkdirs: " + b);
        }

        // FileWriter replaces any existing contents of the file. An IOException is caught, and the
        // method returns false.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(filepath))) {
            bw.write(jsonString);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
