package com.pridelor.libbase.login.exceptions;

/**
 * A failed one-key login, as reported to the crash log.
 */
public class KeyLoginException extends Exception {
    public KeyLoginException(String message) {
        // Carries only a message, no cause.
        super(message);
    }
}
