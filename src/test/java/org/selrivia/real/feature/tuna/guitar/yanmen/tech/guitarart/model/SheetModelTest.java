package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;

@RunWith(RobolectricTestRunner.class)
public class SheetModelTest {

    @Test
    public void theBundledSheetListReadsAsTheSheetScreenReadsIt() {
        // as SheetFragment.loadSheets reads the list
        String json = JsonUtils2.readAssetText(RuntimeEnvironment.getApplication(), "sheet/sheet.json");
        // The anonymous TypeToken subclass keeps the ArrayList<SheetModel> type argument for Gson;
        // a class literal would lose it.
        ArrayList<SheetModel> sheets = JsonUtils2.fromJson(json, new TypeToken<ArrayList<SheetModel>>() {
        }.getType());

        assertEquals(2, sheets.size());
        SheetModel sheet = sheets.get(0);
        assertEquals("Open Chords", sheet.getTitle());
        // Each sheet page is loaded from the bundled assets.
        assertTrue(sheet.getUrl().startsWith("file:///android_asset/sheet/"));
        assertEquals("C", sheet.getChordSet().get(0).getName());
        // ModeActivity hands each chord's frets, string 6 first, to the chord diagrams
        assertEquals(6, sheet.getChordSet().get(0).getChords().length);
    }
}
