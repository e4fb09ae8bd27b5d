/*
 * Checked exception that carries either a text message or a wrapped cause.
 */
package com.pridelor.libbase.error;

public class CauseException extends Exception {
    public CauseException(String msg) {
        super(msg);
    }
    public CauseException(Throwable msg) {
        super(msg);
    }
}
