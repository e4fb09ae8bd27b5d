package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;

/**
 * Lazily created singleton for left-handed mode, read once from Prefs.
 */
public class LeftModeConfig {
    private static LeftModeConfig instance ;

    private boolean leftMode ;

    private LeftModeConfig() {
        this.leftMode = Prefs.getDefault().getBoolean("key_is_left_mode", false);
    }

    public static LeftModeConfig getInstance() {
        if (instance == null) {
            instance = new LeftModeConfig();
        }

        return instance;
    }

    public boolean isLeftMode() {
        return leftMode;
    }

    /**
     * Writes to Prefs on every call, even when the value is unchanged.
     */
    public void setLeftMode(boolean leftMode) {
        this.leftMode = leftMode;

        Prefs.getDefault().putBoolean("key_is_left_mode", leftMode);
    }
}
