/*
 * Builds the relative paths of the 40 guitar samples numbered 3 to 42 and maps a string and fret
 * to one of them. Paths depend on GuitarTypeConfig: effect types use the sample folder, a
 * separator and the number, while other types prefix the sounds directory and append the number
 * straight to the folder name. SoundPlayer uses these strings as map keys, so getSoundFiles and
 * getSoundPath must produce identical text for the same sample.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;

public class SoundPaths {
    private static final String soundDir = "sounds" + File.separator;

    public static List<String> getSoundFiles() {
        List<String> fileList = new ArrayList<>(40);
        boolean isEffectType = GuitarTypeConfig.getInstance().isEffectType();
        if (isEffectType) {
            for (int i = 3; i <= 42; i++) {
                String path =
                        GuitarTypeConfig.getInstance().getSampleFolderName().concat(File.separator)
                                .concat(String.valueOf(i)).concat(".ogg");
                fileList.add(path);
            }
        } else {
            for (int i = 3; i <= 42; i++) {
                String path =
                        soundDir.concat(GuitarTypeConfig.getInstance().getSampleFolderName())
                                .concat(String.valueOf(i)).concat(".ogg");
                fileList.add(path);
            }
        }

        return fileList;
    }

    /**
     * For effect types getSoundFileName already includes the folder, so nothing is prefixed.
     */
    public static String getSoundPath(int stringNumber, int fret) {
        boolean isEffectType = GuitarTypeConfig.getInstance().isEffectType();
        if (isEffectType) {
            return getSoundFileName(stringNumber, fret);
        } else {
            return soundDir + getSoundFileName(stringNumber, fret);
        }
    }

    public static String getSoundFileName(int stringNumber, int fret) {
        int index = 0;
        // The index is the string's base number plus fret minus one: string 1 fret 1 gives 28,
        // string 6 fret 3 gives 6, and string 6 fret 0 gives 3. String numbers outside 1 to 6
        // leave the index at 0, which names no loaded file.
        switch (stringNumber) {
            case 1:
                int base1Start = 28;
                index = base1Start + (fret - 1);
                break;
            case 2:
                int base2Start = 23;
                index = base2Start + (fret - 1);
                break;
            case 3:
                int base3Start = 19;
                index = base3Start + (fret - 1);
                break;
            case 4:
                int base4Start = 14;
                index = base4Start + (fret - 1);
                break;
            case 5:
                int base5Start = 9;
                index = base5Start + (fret - 1);
                break;
            case 6:
                int base6Start = 4;
                index = base6Start + (fret - 1);
                break;
            default:
                break;
        }

        boolean isEffectType = GuitarTypeConfig.getInstance().isEffectType();
        if (isEffectType) {
            return GuitarTypeConfig.getInstance().getSampleFolderName().concat(File.separator)
                    .concat(String.valueOf(index) + ".ogg");
        } else {
            String file = String.valueOf(index) + ".ogg";
            return GuitarTypeConfig.getInstance().getSampleFolderName().concat(file);
        }
    }
}
