/*
 * Serializable wrapper around a list of SongCategory entries. The setter stores the given list
 * itself without copying, so the caller and this object share one instance.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs;

import java.io.Serializable;
import java.util.List;

public class SongCategoryList implements Serializable {

    private List<SongCategory> categoryList;

    public List<SongCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<SongCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
