package com.pridelor.libbase.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images, newest first; its cover is the newest image.
 */
public class LocalMediaFolder {
    private final String name;
    private final List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The live list, not a copy. The loader fills it in place, so its order is the order of
     * adding.
     */
    public List<LocalMedia> getImages() {
        return images;
    }

    /**
     * Null for an empty folder. Otherwise it is the first image, which is the newest when filled
     * newest first.
     */
    public String getCoverPath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }

    public int getImageCount() {
        return images.size();
    }
}
