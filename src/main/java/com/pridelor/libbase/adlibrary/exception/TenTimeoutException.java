package com.pridelor.libbase.adlibrary.exception;

/**
 * An ad failure posted to the crash report.
 */
public class TenTimeoutException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public TenTimeoutException(String message) {
        super(message);
    }
}
