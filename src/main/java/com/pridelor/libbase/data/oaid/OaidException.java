/*
 * Message-only Throwable that OaidManager uses for a failed OAID lookup and for a timeout.
 */
package com.pridelor.libbase.data.oaid;

public class OaidException extends Throwable {
    public OaidException(String message) {
        super(message);
    }
}
