package com.pridelor.libbase.adlibrary.exception;

/**
 * An ad failure posted to the crash report.
 */
public class DefaultAdvidException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public DefaultAdvidException(String message) {
        super(message);
    }
}
