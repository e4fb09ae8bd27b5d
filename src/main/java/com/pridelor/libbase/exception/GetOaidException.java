/*
 * Extends Throwable directly rather than Exception, so a catch for Exception does not catch it. It
 * is built from a message only.
 */
package com.pridelor.libbase.exception;

public class GetOaidException extends Throwable {
    public GetOaidException(String message) {
        super(message);
    }
}
