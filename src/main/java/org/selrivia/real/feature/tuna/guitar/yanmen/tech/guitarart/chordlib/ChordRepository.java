/*
 * Keeps the user's chord bar as a JSON list of Chord objects in the "chord_bar" preferences under
 * "key_chord_bar". loadDefaultChords seeds it by fetching the ids in chordIdOrder from the
 * database repository of the same simple name, putting them in that order and saving them.
 * getChords and hasChords parse the stored JSON again on every call.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ListUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;

public class ChordRepository {
    /**
     * Ids of the default chords, in the order sortByIdOrder arranges them on the bar.
     */
    private static final int[] chordIdOrder = new int[]{1355, 305, 1051, 1, 751, 601};

    private Gson gson = new Gson();

    public boolean hasChords() {
        return getChords().size() > 0;
    }

    public void loadDefaultChords(Context context) {
        org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database.ChordRepository chordRepository = new org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database.ChordRepository(context);
        List<Chord> chordList = chordRepository.findChordsByIds(chordIdOrder);
        saveChords(sortByIdOrder(chordList));
    }

    public List<Chord> getChords() {
        String chordListStr = Prefs.getInstance("chord_bar").getString("key_chord_bar");
        // An empty value is what saveChords writes for a null or empty list, so both read back as
        // an empty list.
        if (TextUtils.isEmpty(chordListStr)) {
            return new ArrayList<>();
        }
        List<Chord> result = gson.fromJson(chordListStr, new TypeToken<List<Chord>>() {
        }.getType());
        return result;
    }

    public List<Chord> sortByIdOrder(List<Chord> chordList) {
        List<Chord> result = new ArrayList<>();
        if (ListUtils.isEmpty(chordList)) {
            return result;
        }

        // The outer loop over the id order fixes the output order: input ids 1 and 305 come out as
        // 305 then 1. Chords whose id is not listed are dropped, and all chords sharing an id are
        // kept.
        for (int i = 0; i < chordIdOrder.length; i++) {
            for (int j = 0; j < chordList.size(); j++) {
                if (chordList.get(j).getId() == chordIdOrder[i]) {
                    result.add(chordList.get(j));
                }
            }
        }
        return result;
    }

    public void saveChords(List<Chord> list) {
        if (list != null && list.size() > 0) {
            Prefs.getInstance("chord_bar").putString("key_chord_bar", gson.toJson(list));
        } else {
            Prefs.getInstance("chord_bar").putString("key_chord_bar", "");
        }
    }
}
