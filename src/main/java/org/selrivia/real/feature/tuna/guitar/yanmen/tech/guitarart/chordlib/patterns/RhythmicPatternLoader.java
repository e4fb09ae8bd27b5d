/*
 * Reads the rhythm pattern JSON assets bundled with the app and turns them into model objects: one
 * default pattern, and the full list of patterns.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.patterns;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.RhythmicPattern;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;

public class RhythmicPatternLoader {

    public static RhythmicPattern loadDefaultPattern() {
        String json = JsonUtils2.readAssetText(App.getAppContext(), "rhythmic/def_rhythmic_pattern.json");
        return JsonUtils2.fromJson(json, RhythmicPattern.class);
    }

    public static ArrayList<RhythmicPattern> loadPatterns() {
        String json = JsonUtils2.readAssetText(App.getAppContext(), "rhythmic/rhythmic_pattern.json");
        // The anonymous TypeToken subclass keeps the generic type ArrayList<RhythmicPattern>, so
        // Gson builds RhythmicPattern elements instead of plain maps.
        return JsonUtils2.fromJson(json, new TypeToken<ArrayList<RhythmicPattern>>() {}.getType());
    }

}
