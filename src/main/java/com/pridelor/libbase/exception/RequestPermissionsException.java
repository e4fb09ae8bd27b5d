package com.pridelor.libbase.exception;

/**
 * A runtime permission request that failed to start.
 */
public class RequestPermissionsException extends Exception {
    public RequestPermissionsException(String message) {
        // Carries only a message, no cause. Being checked, it must be caught or declared.
        super(message);
    }
}
