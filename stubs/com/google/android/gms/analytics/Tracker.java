// Stand-in for Google Analytics' Tracker (not runnable here): accepts the calls and drops the hits.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setSampleRate(double percent) {
    }

    public void setScreenName(String name) {
    }

    public void send(Map<String, String> hit) {
    }
}
