/*
 * Records ad analytics event templates per event type and, when an event fires, fills in their
 * placeholders and writes each one to two logs. Callers first register entries with addEvent,
 * usually chained, because each call returns the same tracker. Later, sendEvents looks up the list
 * for one event type, substitutes the placement name and the event data, appends a variant suffix
 * to the label, and logs the result. The entry map is the only shared state, and it only grows.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import com.log.util.Logger;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.library.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdEventTracker {
    boolean enabled = false;
    private String placementName = "";
    /**
     * Each event type maps to its entries in insertion order; adding the same entry twice makes it
     * log twice on every send.
     */
    private HashMap<AdEventType, ArrayList<EventEntry>> entries = new HashMap<>();
    private int adType = 0;
    private String category = "";

    public AdEventTracker(String placementName, int adType, String category) {
        this.placementName = placementName;
        this.adType = adType;
        this.category = category;
    }

    /**
     * Holds one unfilled template; each value that DeviceUtils.isEmpty flags is stored as an empty
     * string, so later placeholder handling never works on a missing value.
     */
    public class EventEntry {
        public String category;
        public String action;
        public String label;

        public EventEntry(String category, String action, String label) {
            this.category = DeviceUtils.isEmpty(category) ? "" : category;
            this.action = DeviceUtils.isEmpty(action) ? "" : action;
            this.label = DeviceUtils.isEmpty(label) ? "" : label;
        }
    }

    public static void logEvent(int adType, String category, String action, String label) {
        Logger.log("ad log: " + " adType: " + adType + " category : " + category + " action: " + action + " label: " + label);
    }

    public AdEventTracker addEvent(AdEventType eventType, String action, String label) {
        // Entries built here always take the tracker's constructor category, not one from the
        // caller.
        return addEvent(eventType, new EventEntry(category, action, label));
    }

    public AdEventTracker addEvent(AdEventType eventType, EventEntry entry) {
        ArrayList<EventEntry> events = entries.get(eventType);
        if (events == null) {
            events = new ArrayList<>();
            entries.put(eventType, events);
        }
        events.add(entry);
        return this;
    }

    // "%p" is replaced by the placement name, "%s" by the event data
    private String replacePlaceholders(String text, String data) {
        if (text.indexOf("%p") >= 0)
            text = text.replace("%p", this.placementName);
        if (text.indexOf("%s") >= 0)
            text = text.replace("%s", data);
        return text;
    }

    /**
     * Does nothing for event types that have no registered entries.
     */
    public void sendEvents(AdEventType eventType, String data) {
        if (!this.entries.containsKey(eventType))
            return;
        ArrayList<EventEntry> list = this.entries.get(eventType);
        // The suffix is read once per send and is added only to labels, after substitution.
        String suffix = getPlacementSuffix();
        for (EventEntry entry : list) {
            String category = entry.category;
            String action = entry.action;
            String label = entry.label;

            category = replacePlaceholders(category, data);
            action = replacePlaceholders(action, data);
            label = replacePlaceholders(label, data) + suffix;
            ADSDKLog.Log("[adui]" + "send log: " + "category:" + category + ", action: " + action + ", lable: " + label);
            logEvent(adType, category, action, label);
        }
    }

    /**
     * Keeps the text from the first underscore onward: "abc_B" gives "_B". A name with no
     * underscore, or one that starts with an underscore, gives an empty suffix, since idx must be
     * above zero.
     */
    private String getPlacementSuffix() {
        String name = MinovexADSDKSetting.GetABVersionPlacementName();
        int idx = name.indexOf("_");
        if (idx > 0)
            return name.substring(idx);
        return "";
    }
}
