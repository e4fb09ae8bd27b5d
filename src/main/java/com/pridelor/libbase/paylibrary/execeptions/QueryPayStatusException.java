package com.pridelor.libbase.paylibrary.execeptions;

/**
 * A failed pay status query, as reported to the crash log.
 */
public class QueryPayStatusException extends Exception {
    public QueryPayStatusException(String message) {
        // Carries only a message, no cause.
        super(message);
    }
}
