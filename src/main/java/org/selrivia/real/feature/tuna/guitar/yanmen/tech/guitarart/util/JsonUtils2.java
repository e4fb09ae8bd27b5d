/*
 * Wraps one shared Gson instance for JSON conversion and adds helpers that read an asset or a file
 * into a string and write an object to a file as JSON. Each I/O helper catches IOException, prints
 * the stack trace and returns null or false instead of throwing.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class JsonUtils2 {
    /**
     * Enum singleton: Gson is built when GsonHolder is first used, and enum class initialization
     * makes that construction happen only once.
     */
    enum GsonHolder {
        INSTANCE;

        Gson gson;

        GsonHolder() {
            gson = new Gson();
        }

    }

    public static Gson getGson() {
        return GsonHolder.INSTANCE.gson;
    }

    public static String toJson2(Object object) {
        return GsonHolder.INSTANCE.gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonHolder.INSTANCE.gson.fromJson(json, clazz); // can be null
    }

    public static <T> T fromJson(String json, Type type) {
        return GsonHolder.INSTANCE.gson.fromJson(json, type); // can be null
    }

    public static String readAssetText(Context context, String assetsFilePath) {
        try {
            InputStream is;
            is = context.getAssets().open(assetsFilePath);

            // The whole asset is read in one call into a buffer sized by available(), then decoded
            // as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean writeJsonFile(Object entity, String jsonPath) {
        // FileWriter without append truncates any existing file, so the file ends up holding only
        // this object's JSON.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(new File(jsonPath)))) {
            bufferedWriter.write(getGson().toJson(entity));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String readTextFile(String filePath) {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(filePath)))) {
            // Reads in 1024-char chunks and appends only the count actually read each time.
            char[] buf = new char[1024];
            StringBuilder builder = new StringBuilder();
            int readCount;
            while ((readCount = bufferedReader.read(buf)) != -1) {
                builder.append(buf, 0, readCount);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
