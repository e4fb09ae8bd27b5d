package com.pridelor.libbase.adlibrary.exception;

/**
 * An ad failure posted to the crash report.
 */
public class AdLoadException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public AdLoadException(String message) {
        super(message);
    }
}
