/*
 * A Throwable subclass that wraps another throwable as its cause. Catch blocks for Exception do
 * not catch it.
 */
package com.pridelor.libbase.exception;

public class InstallComponentException extends Throwable {
    public InstallComponentException(Throwable exception) {
        super(exception);
    }
}
