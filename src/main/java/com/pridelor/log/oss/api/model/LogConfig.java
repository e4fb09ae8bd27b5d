package com.pridelor.log.oss.api.model;

import com.pridelor.log.model.LogConfig2;

/**
 * The log upload config reply (the same shape as LogConfig2).
 */
public class LogConfig extends LogConfig2 {
}
