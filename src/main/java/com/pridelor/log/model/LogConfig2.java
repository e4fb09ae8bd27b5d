/*
 * Plain data holder for the log reporting switch and the push strategy value, with a getter and
 * setter for each and no validation.
 */
package com.pridelor.log.model;

public class LogConfig2 {
    /**
     * 是否上报log
     */
    private boolean logSwitch;
    /**
     * push策略
     */
    private long logPushConfig;

    public long getLogPushConfig() {
        return logPushConfig;
    }

    public void setLogPushConfig(long logPushConfig) {
        this.logPushConfig = logPushConfig;
    }

    public boolean getLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    @Override
    public String toString() {
        // The text is labelled LogConfig rather than the class name, so log output shows
        // LogConfig.
        return "LogConfig{" +
                "logSwitch=" + logSwitch +
                ", logPushConfig=" + logPushConfig +
                '}';
    }
}
