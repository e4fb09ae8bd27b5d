package com.pridelor.libbase.http.entity;

/**
 * The app config from the server. unFlow is local: it marks a config already handled.
 */
public class AppConfigEntity {
    /**
     * Transient, so serializers that honour it skip the field. It starts false on each parsed
     * config.
     */
    private transient boolean unFlow;
    private int intervals;
    private int twoStageInterval;
    private int saveInterval;
    /**
     * Holds a version code as text. AboutViewModel treats a non-numeric value as 0.
     */
    private String lastVersion;
    private String updateDesc;
    private boolean forceUpdate;
    private String hidesSwitch;

    public boolean isUnFlow() {
        return unFlow;
    }

    public void setUnFlow(boolean unFlow) {
        this.unFlow = unFlow;
    }

    public int getIntervals() {
        return intervals;
    }

    public int getTwoStageInterval() {
        return twoStageInterval;
    }

    public int getSaveInterval() {
        return saveInterval;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getHidesSwitch() {
        return hidesSwitch;
    }

    /**
     * The only server field with a setter, so it can be replaced after parsing.
     */
    public void setHidesSwitch(String hidesSwitch) {
        this.hidesSwitch = hidesSwitch;
    }

    @Override
    public String toString() {
        // Leaves out updateDesc and unFlow.
        return "AppConfigEntity{intervals=" + intervals + ", twoStageInterval=" + twoStageInterval + ", saveInterval="
                + saveInterval + ", lastVersion=" + lastVersion + ", forceUpdate=" + forceUpdate + ", hidesSwitch=" + hidesSwitch + "}";
    }
}
