/*
 * Checked exception with a message; the start screen reports it when startup stalls.
 */
package com.pridelor.libbase.scafflibbase.exception;

public class ScaffException extends Exception {
    public ScaffException(String message) {
        super(message);
    }
}
