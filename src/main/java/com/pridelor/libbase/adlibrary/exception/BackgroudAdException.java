package com.pridelor.libbase.adlibrary.exception;

/**
 * An ad failure posted to the crash report.
 */
public class BackgroudAdException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public BackgroudAdException(String message) {
        super(message);
    }
}
