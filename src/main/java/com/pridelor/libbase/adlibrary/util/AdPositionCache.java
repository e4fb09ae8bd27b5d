package com.pridelor.libbase.adlibrary.util;

import android.content.Context;

import com.pridelor.libbase.adlibrary.data.AdPositionBean;
import com.tencent.mmkv.MMKV;

/**
 * The round-robin positions of each ad slot and other small ad values, kept across launches.
 */
public class AdPositionCache {
    private static final String ADVERT_SET_INDEX = "advert_set_index";

    private static MMKV store(Context context) {
        // Initialises on every access, so callers need no setup first. MULTI_PROCESS_MODE shares
        // the file between the app's processes.
        MMKV.initialize(context);
        return MMKV.mmkvWithID("AdPositionCache", MMKV.MULTI_PROCESS_MODE);
    }

    /** The slot's position, or null when none was saved. */
    public static Object getPosition(Context context, String slotId) {
        MMKV kv = store(context);
        // The default of -1 tells "never saved" apart from a saved index of 0. A saved negative
        // index also reads as none.
        int advertiser = kv.decodeInt(slotId + "_advertiser", -1);
        if (advertiser < 0) {
            return null;
        }
        AdPositionBean bean = new AdPositionBean();
        bean.advertiserIndex = advertiser;
        // Falls back to 0 when only the advertiser key was saved.
        bean.adTypeIndex = kv.decodeInt(slotId + "_adType", 0);
        return bean;
    }

    public static void savePosition(Context context, String slotId, AdPositionBean position) {
        MMKV kv = store(context);
        kv.encode(slotId + "_advertiser", position.advertiserIndex);
        kv.encode(slotId + "_adType", position.adTypeIndex);
    }

    public static int getAdvertSetIndex(Context context) {
        return store(context).decodeInt(ADVERT_SET_INDEX, 0);
    }

    public static void setAdvertSetIndex(Context context, int index) {
        store(context).encode(ADVERT_SET_INDEX, index);
    }

    public static long getLong(Context context, String key, long def) {
        return store(context).decodeLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        store(context).encode(key, value);
    }
}
