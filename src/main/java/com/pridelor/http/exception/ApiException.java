/*
 * Checked API failure type that extends Throwable directly rather than Exception, so a catch of
 * Exception does not catch it; each constructor passes its arguments unchanged to Throwable.
 */
package com.pridelor.http.exception;

public class ApiException extends Throwable {
    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, Throwable cause, boolean enableSuppression,
                        boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
