package com.pridelor.libbase.adlibrary.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file from the app's assets; null when it cannot be read.
 */
public class AssetReader {
    public static String readString(Context context, String path) {
        // try-with-resources closes the stream. Any IOException, a missing file included, gives
        // null. Bytes are decoded as UTF-8.
        try (InputStream in = context.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
