/*
 * Holds the placement list and finds the entry whose placement name matches the name it is given.
 */
package com.minovex.promotion.bean;

import java.util.ArrayList;

public class Config {

    public ArrayList<PlacementItem> placementItems;

    /**
     * Returns the first matching entry, or null if the list is null, empty or has no match. The
     * placement argument must not be null, because equals is called on it.
     */
    public PlacementItem get(String placement) {
        if (placementItems == null || placementItems.size() == 0) {
            return null;
        }
        for (PlacementItem placementItem : placementItems) {
            if (placement.equals(placementItem.placement)) {
                return placementItem;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Config{" +
                "placementItems=" + placementItems +
                '}';
    }
}
