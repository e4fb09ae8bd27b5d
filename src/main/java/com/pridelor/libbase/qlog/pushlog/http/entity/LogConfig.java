/*
 * Holds a log configuration: a long push setting and an on/off switch, each with a getter and
 * setter. toString prints both values, switch first.
 */
package com.pridelor.libbase.qlog.pushlog.http.entity;

public class LogConfig {

    private long logPushConfig;

    private boolean logSwitch;

    public long getLogPushConfig() {
        return logPushConfig;
    }

    public void setLogPushConfig(long logPushConfig) {
        this.logPushConfig = logPushConfig;
    }

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    @Override
    public String toString() {
        return "LogConfig{" +
                "logSwitch=" + logSwitch + ", logPushConfig=" + logPushConfig +
                '}';
    }
}
