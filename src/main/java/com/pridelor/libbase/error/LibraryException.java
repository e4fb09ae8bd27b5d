/*
 * Checked exception that takes either a text message or a wrapped throwable as its cause.
 */
package com.pridelor.libbase.error;

public class LibraryException extends Exception {
    public LibraryException(String msg) {
        super(msg);
    }
    public LibraryException(Throwable msg) {
        super(msg);
    }
}
