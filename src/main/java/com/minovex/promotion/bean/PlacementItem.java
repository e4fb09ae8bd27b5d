package com.minovex.promotion.bean;

import java.util.ArrayList;

/** The apps promoted at one placement. */
public class PlacementItem {
    public String placement;
    /**
     * May be null when the JSON leaves it out, so readers must check.
     */
    public ArrayList<AppModel> apps;

    @Override
    public String toString() {
        return "PlacementItem{placement='" + placement + "', apps=" + apps + '}';
    }
}
