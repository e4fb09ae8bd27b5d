package com.pridelor.libbase.qlog.pushlog.http.entity;

import com.pridelor.log.model.OssTokenBean;

/**
 * The OSS STS token of the log upload (the same reply as com.pridelor.log's OssTokenBean).
 */
public class LogPushOssTokenBean extends OssTokenBean {
}
