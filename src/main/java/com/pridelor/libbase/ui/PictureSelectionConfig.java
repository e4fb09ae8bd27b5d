package com.pridelor.libbase.ui;

/**
 * The picker's settings, shared by the screens that pick media: which kind of media to list.
 */
public class PictureSelectionConfig {
    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    /**
     * Lives on the one shared instance, so a change applies to every later load on every screen.
     */
    public int mimeType = MimeTypes.ALL;

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }
}
