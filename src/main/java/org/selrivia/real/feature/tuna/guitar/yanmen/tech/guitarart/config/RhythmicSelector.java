/*
 * Holds every rhythmic pattern from RhythmicPatternLoader, each wrapped in an RPShowBean, plus the
 * subset the user picked, capped at four on add. The constructor loads all patterns and then
 * restores the selection from the CONFIG_RHYTHMIC_SELECT entry in ConfigCache, stored as JSON.
 * Saved items are matched back to the loaded beans, so both lists share the same objects. When the
 * entry is empty or parses to null, the four default names are selected instead. addPattern and
 * removePattern change isSelected, the selected list and the saved JSON together.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.RhythmicPattern;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.patterns.RhythmicPatternLoader;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ConfigCache;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.RPShowBean;

import real.guitar.learn.model.R;

public class RhythmicSelector {
    private ArrayList<RPShowBean> allPatterns = new ArrayList<>();
    private ArrayList<RPShowBean> selectedPatterns = new ArrayList<>();

    /**
     * Compared exactly with RhythmicPattern.getName(); a name with no loaded pattern is simply
     * left unselected.
     */
    private static final ArrayList<String> DEFAULT_PATTERN_NAMES = new ArrayList<String>(){
        {
            add("B323 1232");
            add("DUDU UDU");
            add("B323 1323");
            add("DUXU");
        }
    };

    /**
     * Maps names to drawable ids for four strumming and eight arpeggio icons, each with a _press
     * variant; any other name gets null from get.
     */
    public HashMap<String, Integer> drawableIds = new HashMap<String, Integer>(){
        {
            put("ic_arpeggios1", R.drawable.ic_arpeggios1);
            put("ic_arpeggios1_press", R.drawable.ic_arpeggios1_press);
            put("ic_arpeggios2", R.drawable.ic_arpeggios2);
            put("ic_arpeggios2_press", R.drawable.ic_arpeggios2_press);
            put("ic_arpeggios3", R.drawable.ic_arpeggios3);
            put("ic_arpeggios3_press", R.drawable.ic_arpeggios3_press);
            put("ic_arpeggios4", R.drawable.ic_arpeggios4);
            put("ic_arpeggios4_press", R.drawable.ic_arpeggios4_press);
            put("ic_arpeggios5", R.drawable.ic_arpeggios5);
            put("ic_arpeggios5_press", R.drawable.ic_arpeggios5_press);
            put("ic_arpeggios6", R.drawable.ic_arpeggios6);
            put("ic_arpeggios6_press", R.drawable.ic_arpeggios6_press);
            put("ic_arpeggios7", R.drawable.ic_arpeggios7);
            put("ic_arpeggios7_press", R.drawable.ic_arpeggios7_press);
            put("ic_arpeggios8", R.drawable.ic_arpeggios8);
            put("ic_arpeggios8_press", R.drawable.ic_arpeggios8_press);
            put("ic_strumming1", R.drawable.ic_strumming1);
            put("ic_strumming1_press", R.drawable.ic_strumming1_press);
            put("ic_strumming2", R.drawable.ic_strumming2);
            put("ic_strumming2_press", R.drawable.ic_strumming2_press);
            put("ic_strumming3", R.drawable.ic_strumming3);
            put("ic_strumming3_press", R.drawable.ic_strumming3_press);
            put("ic_strumming4", R.drawable.ic_strumming4);
            put("ic_strumming4_press", R.drawable.ic_strumming4_press);
        }
    };

    /**
     * Order matters: the selection pass matches against allPatterns, so that list must be filled
     * first.
     */
    public RhythmicSelector() {
        loadAllPatterns();
        loadSelectedPatterns();
    }

    private void loadAllPatterns() {
        allPatterns.clear();
        for (RhythmicPattern p : RhythmicPatternLoader.loadPatterns()) {
            // Each pattern starts wrapped with both flags false; selection is marked later through
            // isSelected.
            allPatterns.add(new RPShowBean(false, false, p));
        }
    }

    private void loadSelectedPatterns() {
        selectedPatterns.clear();

        String selectStr = ConfigCache.getInstance(App.getAppContext()).read("CONFIG_RHYTHMIC_SELECT");
        ArrayList<RPShowBean> selectList = new ArrayList<>();
        if (!StringUtils.isEmpty(selectStr)) {
            // Parsed beans are used only for matching by RhythmicPattern.equals; the loaded bean
            // is flagged and added, not the parsed one. A saved pattern that is no longer loaded
            // is dropped. A saved empty list selects nothing and does not fall back to the
            // defaults.
            selectList = (ArrayList<RPShowBean>) JsonUtils2.fromJson(selectStr, new TypeToken<ArrayList<RPShowBean>>(){}.getType());
            if (selectList != null) {
                for (RPShowBean select : selectList) {
                    for (RPShowBean allPattern : allPatterns) {
                        if (select.getRhythmicPattern().equals(allPattern.getRhythmicPattern())) {
                            allPattern.isSelected = true;
                            selectedPatterns.add(allPattern);
                        }
                    }
                }
            } else {
                loadDefaultSelection();
            }
        } else {
            loadDefaultSelection();
        }
    }

    /**
     * Follows allPatterns order, not the order of DEFAULT_PATTERN_NAMES. Beans with a null pattern
     * or an empty name are skipped. Nothing is written to the cache here.
     */
    private void loadDefaultSelection() {
        for (RPShowBean pattern : allPatterns) {
            if (pattern != null && pattern.getRhythmicPattern() != null && !StringUtils.isEmpty(pattern.getRhythmicPattern().getName())) {
                if (DEFAULT_PATTERN_NAMES.contains(pattern.getRhythmicPattern().getName())) {
                    pattern.isSelected = true;
                    selectedPatterns.add(pattern);
                }
            }
        }
    }

    /**
     * Live list; caller edits change this selector's state but are not saved.
     */
    public ArrayList<RPShowBean> getAllPatterns() {
        return allPatterns;
    }

    public ArrayList<RPShowBean> getSelectedPatterns() {
        return selectedPatterns;
    }

    /**
     * Returns false once four are selected. There is no duplicate check, so the same bean can be
     * added twice. The whole list is rewritten as JSON after each add.
     */
    public boolean addPattern(RPShowBean pattern) {
        if (selectedPatterns.size() < 4) {
            pattern.isSelected = true;
            selectedPatterns.add(pattern);

            ConfigCache.getInstance(App.getAppContext()).write("CONFIG_RHYTHMIC_SELECT", JsonUtils2.toJson2(selectedPatterns));
            return true;
        }
        return false;
    }

    /**
     * Acts only on a bean already in the list by equals. It removes the first occurrence and
     * rewrites the saved JSON.
     */
    public void removePattern(RPShowBean pattern) {
        if (selectedPatterns.contains(pattern)) {
            pattern.isSelected = false;
            selectedPatterns.remove(pattern);

            ConfigCache.getInstance(App.getAppContext()).write("CONFIG_RHYTHMIC_SELECT", JsonUtils2.toJson2(selectedPatterns));
        }
    }
}
