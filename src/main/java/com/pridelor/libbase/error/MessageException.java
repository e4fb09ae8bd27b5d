/*
 * Checked exception that can only be built from a text message, so it never carries a cause.
 */
package com.pridelor.libbase.error;

public class MessageException extends Exception {
    public MessageException(String msg) {
        super(msg);
    }
}
