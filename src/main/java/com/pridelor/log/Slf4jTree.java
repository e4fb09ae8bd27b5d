/*
 * Timber tree that routes log calls to an SLF4J logger as "tag: message". It drops verbose output,
 * maps debug, info, warn and error to the matching SLF4J level, and sends any other priority, such
 * as assert, to debug.
 */
package com.pridelor.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Timber Slf4j
 */
public class Slf4jTree extends Timber.DebugTree {
    private static final Logger LOGGER = LoggerFactory.getLogger(Slf4jTree.class);

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == android.util.Log.VERBOSE) {
            return;
        }

        final String formattedMessage = tag + ": " + message;
        switch (priority) {
            case android.util.Log.DEBUG:
                LOGGER.debug(formattedMessage);
                break;
            case android.util.Log.INFO:
                LOGGER.info(formattedMessage);
                break;
            case android.util.Log.WARN:
                LOGGER.warn(formattedMessage);
                break;
            case android.util.Log.ERROR:
                LOGGER.error(formattedMessage);
                break;
            default:
                LOGGER.debug(formattedMessage);
                break;
        }
    }
}
