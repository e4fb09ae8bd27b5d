/*
 * Relative API paths for fetching the log storage token and the log reporting config.
 */
package com.pridelor.log.api;

public class LogUrls {
    /**
     * 获取oss token
     */
    public static final String ossTokenPath = "/client/logs/getOssToken";
    /**
     * 获取log上报开关和策略参数
     */
    public static final String configPath = "/client/logs/getConfig";
}
