/*
 * Loads a ChordGameChart from an app asset or a file. Both entry points open a stream and pass it
 * to readStream. readStream reads all the bytes, decodes them once as UTF-8, and passes the text
 * to parse, which maps the JSON onto ChordGameChart with Gson. Failures are not thrown to the
 * caller. Open errors, read errors, empty input and malformed JSON are logged, and the method
 * returns null, so callers must check for null.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;

/**
 * The class will read a complete json file
 * of a chart.
 */
public class ChordGameChartLoader {

    private static final String TAG = "a";

    /**
     * The asset name is a path relative to the assets root. The stream is closed inside
     * readStream.
     */
    public static ChordGameChart loadFromAssets(Context context, String assetName){
        ChordGameChart chordGameChart = null;

        try {
            InputStream inputStream = context.getAssets().open(assetName);

            chordGameChart = readStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Parsing ChordGameChart Error: " + e);
        }

        return chordGameChart;
    }

    /**
     * The context is not used here. A missing file is logged and gives null.
     */
    public static ChordGameChart loadFromFile(Context context, File configFile){
        ChordGameChart chordGameChart = null;

        try {
            InputStream inputStream = new FileInputStream(configFile);

            chordGameChart = readStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "Parsing ChordGameChart Error: " + e);
        }

        return chordGameChart;
    }

    /**
     * Closing the BufferedInputStream at the end of the try-with-resources also closes the stream
     * passed in. Both loaders depend on this to release what they opened.
     */
    private static ChordGameChart readStream(InputStream inputStream) {
        ChordGameChart chordGameChart = null;
        try {
            try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream jsonBytes = new ByteArrayOutputStream();
                while (true) {
                    int len = bufferedInputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    // Bytes are collected first and decoded once, so a multi-byte UTF-8 character
                    // split across two reads stays intact.
                    jsonBytes.write(buffer, 0, len);
                }
                // An empty stream gives an empty string, which parse turns into null.
                chordGameChart = parse(new String(jsonBytes.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Parsing ChordGameChart Error: " + e);
        }

        return chordGameChart;
    }

    public static ChordGameChart parse(String jsonString){
        ChordGameChart chordGameChart = null;

        // Null and "" both return null here without calling Gson.
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }

        try {
            Gson gson = new Gson();
            // On malformed JSON, the whole input text is logged, and then null is returned.
            chordGameChart = gson.fromJson(jsonString, ChordGameChart.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, "Parsing ChordGameChart Error: " + e);
            Log.e(TAG, "Bad Json for parsing: " + jsonString);
        }

        return chordGameChart;
    }

}
