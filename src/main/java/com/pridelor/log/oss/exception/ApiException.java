package com.pridelor.log.oss.exception;

/**
 * A failure of the log upload, posted to the crash report.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    /**
     * The cause's toString becomes this exception's message.
     */
    public ApiException(Throwable cause) {
        super(cause);
    }
}
