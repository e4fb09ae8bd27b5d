package com.pridelor.libbase.paylibrary.execeptions;

/**
 * A failed payment, as reported to the crash log.
 */
public class PayFailureException extends Exception {
    public PayFailureException(String message) {
        // Carries only a message, no cause.
        super(message);
    }
}
