package com.pridelor.libbase.ui;

/**
 * The kinds of media the picker can list.
 */
public class MimeTypes {
    /**
     * ALL lists images and videos, IMAGE only images.
     */
    public static final int ALL = 0;
    public static final int IMAGE = 1;

    public static int ofImage() {
        return IMAGE;
    }
}
