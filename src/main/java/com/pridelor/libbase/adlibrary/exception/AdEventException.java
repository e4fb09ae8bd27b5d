package com.pridelor.libbase.adlibrary.exception;

/**
 * An ad failure posted to the crash report.
 */
public class AdEventException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public AdEventException(String message) {
        super(message);
    }
}
