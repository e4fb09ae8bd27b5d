/*
 * Lazily created singleton that keeps source strings in a list and mirrors them in default
 * preferences as one comma-joined string under free_source_data. The constructor reads and splits
 * that string once. addSource appends to both the string and the list and writes the string back,
 * and containsSource checks only the list.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config;

import com.minovex.library.util.DeviceUtils;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;

public class FreeSourceStore {
    private static FreeSourceStore instance;

    private ArrayList<String> freeSources;
    private String sourceData;

    private FreeSourceStore() {
        freeSources = new ArrayList<>();
        sourceData = "";
        loadSavedSources();
        initDefaults();
    }

    /**
     * Not synchronized; the first caller creates the instance and loads preferences.
     */
    public static FreeSourceStore getInstance() {
        if (instance == null) {
            instance = new FreeSourceStore();
        }
        return instance;
    }

    private void loadSavedSources() {
        sourceData = Prefs.getDefault().getString("free_source_data", "");
        if (DeviceUtils.isEmpty(sourceData)) {
            return;
        }

        // split drops trailing empty pieces but keeps inner ones, which the loop skips: "a,,b"
        // gives a and b.
        String[] sources = sourceData.split(",");
        if (sources == null || sources.length == 0) {
            return;
        }
        for (String s : sources) {
            if (!DeviceUtils.isEmpty(s)) {
                freeSources.add(s);
            }
        }
    }

    /**
     * Exact, case-sensitive match; a null src or an empty list gives false.
     */
    public boolean containsSource(String src) {
        if (freeSources == null || freeSources.size() == 0) {
            return false;
        }
        if (src == null) {
            return false;
        }

        for (String s : freeSources) {
            if (!DeviceUtils.isEmpty(s) && s.equals(src)) {
                return true;
            }
        }

        return false;
    }

    /**
     * No duplicate check: adding a twice stores "a,a". A src that holds a comma comes back as two
     * entries on the next load.
     */
    public void addSource(String src) {
        if (DeviceUtils.isEmpty(sourceData)) {
            sourceData = src;
        } else {
            sourceData = sourceData + "," + src;
        }

        Prefs.getDefault().putString("free_source_data", sourceData);

        freeSources.add(src);
    }

    private void initDefaults() {
    }

}
