package com.pridelor.libbase.paylibrary.execeptions;

/**
 * A payment the user cancelled, as reported to the crash log.
 */
public class PayCancelException extends Exception {
    public PayCancelException(String message) {
        // Carries only a message, no cause.
        super(message);
    }
}
