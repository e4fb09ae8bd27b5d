/*
 * Checked exception built from a text message or by wrapping another throwable as its cause.
 */
package com.pridelor.libbase.error;

public class ChainException extends Exception {
    public ChainException(String msg) {
        super(msg);
    }
    public ChainException(Throwable msg) {
        super(msg);
    }
}
