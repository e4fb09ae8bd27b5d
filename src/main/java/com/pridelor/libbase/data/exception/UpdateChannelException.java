/*
 * Message-only error type that extends Throwable directly rather than Exception.
 */
package com.pridelor.libbase.data.exception;

public class UpdateChannelException extends Throwable {

    public UpdateChannelException(String message) {
        super(message);
    }
}
