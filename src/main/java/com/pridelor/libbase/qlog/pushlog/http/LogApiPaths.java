/*
 * Two server-relative request paths for the log service, one for a storage token and one for the
 * log configuration.
 */
package com.pridelor.libbase.qlog.pushlog.http;

public class LogApiPaths {

    public static final String ossTokenPath = "/client/logs/getOssToken";
    public static final String configPath = "/client/logs/getConfig";

}
