package com.minovex.adsdk.adsdk_lib.impl.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads config values, with a default where the key is missing or of another type. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The string, or "" when missing. */
    public static String getString(JSONObject obj, String key) {
        return getString(obj, key, "");
    }

    public static String getString(JSONObject obj, String key, String def) {
        // A key holding JSON null gives def rather than the text "null" that optString alone would
        // return.
        return obj != null && obj.has(key) && !obj.isNull(key) ? obj.optString(key, def) : def;
    }

    /** The number, or 0 when missing. */
    public static int getInt(JSONObject obj, String key) {
        return getInt(obj, key, 0);
    }

    public static int getInt(JSONObject obj, String key, int def) {
        // optInt also reads numeric strings, so "5" gives 5; any value that is not a number gives
        // def.
        return obj != null ? obj.optInt(key, def) : def;
    }

    public static boolean getBoolean(JSONObject obj, String key, boolean def) {
        return obj != null ? obj.optBoolean(key, def) : def;
    }

    public static JSONArray getJSONArray(JSONObject obj, String key) {
        // Null when obj is null, when the key is missing, or when its value is not an array.
        return obj != null ? obj.optJSONArray(key) : null;
    }
}
