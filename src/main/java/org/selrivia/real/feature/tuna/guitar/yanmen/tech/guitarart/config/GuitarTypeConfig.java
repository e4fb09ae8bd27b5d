/*
 * Lazily created singleton holding the selected guitar sound type. The type is restored from and
 * saved to default preferences as a numeric id from 10 to 17, not as the enum ordinal. The type
 * maps to a sample folder: the three base types give a relative folder name, and the five effect
 * types give a path under a guitarSounds directory in app storage. It also maps types to names and
 * string resources. Changing the type resets SoundPlayer before the new id is saved.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ExternalStorage;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;

import real.guitar.learn.model.R;

public class GuitarTypeConfig {

    /**
     * The stored value is not the declaration order, since savedIdOf and typeFromSavedId define
     * the ids. A new constant needs an id in both methods, or it reads back as BLACK.
     */
    public enum GuitarType {
        /**
         * 木吉他
         */
        BLACK,

        /**
         * 古典吉他
         */
        CLASSIC,

        /**
         * 电吉他
         */
        ELECTRIC,

        CHRUNCH,

        JAZZ,

        CLEAN_POP,

        ROCK,

        TWELVES;
    }

    private static GuitarTypeConfig instance;

    private GuitarType currentType;

    /**
     * Last value written to preferences. setCurrentType compares against it, so setting the same
     * type again skips the reset and the write. It starts as BLACK, so picking BLACK when nothing
     * is saved writes nothing.
     */
    private GuitarType savedType = GuitarType.BLACK;

    /**
     * The leading separator is harmless because new File(parent, child) treats the child as
     * relative: <dir> + /guitarSounds gives <dir>/guitarSounds.
     */
    private final static String soundsDirName = File.separator + "guitarSounds";

    /**
     * Folder names end in a separator so a file name can be appended directly.
     */
    public final static String NORMAL_DIR = "normal" + File.separator;

    public final static String ELECT_DIR = "elect" + File.separator;

    public final static String CLASSICAL_DIR = "classical" + File.separator;

    public final static String CHRUNCH_DIR = "chrunch" + File.separator;

    public final static String CLEAN_POP_DIR = "clean_pop" + File.separator;

    public final static String JAZZ_DIR = "jazz" + File.separator;

    public final static String ROCK_DIR = "rock" + File.separator;

    public final static String TWELVES_DIR = "twelves" + File.separator;

    private GuitarTypeConfig() {
        currentType = GuitarType.BLACK;

        // -1 marks nothing saved; any other unknown id falls back to BLACK in typeFromSavedId.
        int saved = Prefs.getDefault().getInt("KEY_SAVED_GUITAR_TYPE", -1);
        if (saved < 0) {
            currentType = GuitarType.BLACK;
            return;
        }

        currentType = typeFromSavedId(saved);
        savedType = currentType;
    }

    public static GuitarTypeConfig getInstance() {
        if (instance == null) {
            instance = new GuitarTypeConfig();
        }

        return instance;
    }


    public GuitarType getCurrentType() {
        return currentType;
    }

    /**
     * From BLACK, choosing ROCK resets SoundPlayer, sets savedType and stores 16.
     */
    public void setCurrentType(GuitarType currentType) {
        this.currentType = currentType;

        if (this.currentType != savedType) {
            SoundPlayer.INSTANCE.reset();
            savedType = currentType;
            Prefs.getDefault().putInt("KEY_SAVED_GUITAR_TYPE", savedIdOf(currentType));
        }
    }

    public String getFolderName() {
        switch (currentType) {
            case BLACK:
                return NORMAL_DIR;
            case CLASSIC:
                return CLASSICAL_DIR;
            case ELECTRIC:
                return ELECT_DIR;
            case CHRUNCH:
                return CHRUNCH_DIR;
            case JAZZ:
                return JAZZ_DIR;
            case ROCK:
                return ROCK_DIR;
            case TWELVES:
                return TWELVES_DIR;
            case CLEAN_POP:
                return CLEAN_POP_DIR;
            default:
                return NORMAL_DIR;

        }
    }

    /**
     * BLACK, CLASSIC and ELECTRIC return the relative folder. The effect types return a path from
     * getSoundFilePath with no trailing separator, such as <dir>/guitarSounds/Clean pop, or null
     * when no storage dir is found.
     */
    public String getSampleFolderName() {
        switch (currentType) {
            case BLACK:
            case CLASSIC:
            case ELECTRIC:
                return getFolderName();
            case CHRUNCH:
                return getSoundFilePath("Crunch");
            case JAZZ:
                return getSoundFilePath("Jazz");
            case ROCK:
                return getSoundFilePath("Rock");
            case TWELVES:
                return getSoundFilePath("Twelves");
            case CLEAN_POP:
                return getSoundFilePath("Clean pop");
            default:
                return NORMAL_DIR;
        }
    }

    /**
     * False for the three base types and true for the other five, the same split
     * getSampleFolderName uses.
     */
    public boolean isEffectType() {
        if (currentType == GuitarTypeConfig.GuitarType.BLACK) {
            return false;
        }
        if (currentType == GuitarTypeConfig.GuitarType.CLASSIC) {
            return false;
        }
        if (currentType == GuitarTypeConfig.GuitarType.ELECTRIC) {
            return false;
        }
        return true;
    }

    /**
     * Inverse of savedIdOf. ELECTRIC is 11 and CLASSIC is 12, which differs from the enum order.
     */
    private GuitarType typeFromSavedId(int saved) {
        switch (saved) {
            case 10:
                return GuitarType.BLACK;
            case 11:
                return GuitarType.ELECTRIC;
            case 12:
                return GuitarType.CLASSIC;
            case 13:
                return GuitarType.CHRUNCH;
            case 14:
                return GuitarType.JAZZ;
            case 15:
                return GuitarType.CLEAN_POP;
            case 16:
                return GuitarType.ROCK;
            case 17:
                return GuitarType.TWELVES;
            default:
                return GuitarType.BLACK;
        }
    }

    private int savedIdOf(GuitarType type) {
        switch (type) {
            case BLACK:
                return 10;
            case CLASSIC:
                return 12;
            case ELECTRIC:
                return 11;
            case CHRUNCH:
                return 13;
            case JAZZ:
                return 14;
            case ROCK:
                return 16;
            case TWELVES:
                return 17;
            case CLEAN_POP:
                return 15;
        }
        // Reached only by a type with no case; every current constant has one.
        return 10;
    }

    /**
     * Keys are the same strings getSampleFolderName passes to getSoundFilePath; only the five
     * effect types have entries.
     */
    public final static HashMap<String, GuitarType> nameToType = new HashMap<String, GuitarType>() {
        {
            put("Crunch", GuitarType.CHRUNCH);
            put("Jazz", GuitarType.JAZZ);
            put("Rock", GuitarType.ROCK);
            put("Clean pop", GuitarType.CLEAN_POP);
            put("Twelves", GuitarType.TWELVES);
        }
    };

    /**
     * Covers all eight types; ELECTRIC maps to Distortion.
     */
    public static HashMap<GuitarType, String> typeToName = new HashMap<GuitarType, String>() {
        {
            put(GuitarType.BLACK, "Black");
            put(GuitarType.CLASSIC, "Classical");
            put(GuitarType.ELECTRIC, "Distortion");
            put(GuitarType.CHRUNCH, "Crunch");
            put(GuitarType.JAZZ, "Jazz");
            put(GuitarType.CLEAN_POP, "Clean pop");
            put(GuitarType.ROCK, "Rock");
            put(GuitarType.TWELVES, "Twelves");
        }
    };

    private HashMap<GuitarType, Integer> typeToNameRes = new HashMap<GuitarType, Integer>() {
        {
            put(GuitarType.BLACK, R.string.acoustic_guitar);
            put(GuitarType.CLASSIC, R.string.classic_guitar);
            put(GuitarType.ELECTRIC, R.string.electric_guitar);
            put(GuitarType.CHRUNCH, R.string.crunch_guitar);
            put(GuitarType.JAZZ, R.string.jazz_guitar);
            put(GuitarType.CLEAN_POP, R.string.clean_pop_guitar);
            put(GuitarType.ROCK, R.string.rock_guitar);
            put(GuitarType.TWELVES, R.string.twelves_strings_guitar);
        }
    };

    /**
     * Falls back to the acoustic string when the type is null or has no entry.
     */
    public int getTypeNameRes() {
        if (currentType == null) {
            return R.string.acoustic_guitar;
        }
        if (typeToNameRes.containsKey(currentType)) {
            return typeToNameRes.get(currentType);
        }
        return R.string.acoustic_guitar;
    }

    /**
     * Uses the app's external Downloads dir when external storage is available and that dir is
     * non-null, otherwise the internal files dir. guitarSounds is appended in either case but not
     * created. Returns null only when getFilesDir gives null.
     */
    public File getSoundsDir(Context context) {
        File dir;
        if (ExternalStorage.isAvailable()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir != null) {
                dir = new File(dir, soundsDirName);
            } else {
                dir = context.getFilesDir();
                if (dir == null) {
                    return null;
                }
                dir = new File(dir, soundsDirName);
            }
        } else {
            dir = context.getFilesDir();
            if (dir == null) {
                return null;
            }
            dir = new File(dir, soundsDirName);
        }
        return dir;
    }

    /**
     * Always resolves against the app context, not a caller's. For example, <dir>/guitarSounds
     * with Jazz gives <dir>/guitarSounds/Jazz.
     */
    public String getSoundFilePath(String fileName) {
        File dir = getSoundsDir(App.getAppContext());
        if (dir == null) {
            return null;
        }
        return dir.getPath().concat(File.separator).concat(fileName);
    }

}
