/*
 * Checked exception for NFC failures, built from either a message or a wrapped cause.
 */
package com.telmerex.mobile.sdk.hcecore;

public class NfcException extends Exception {
    public NfcException(String message) {
        super(message);
    }

    public NfcException(Throwable cause) {
        super(cause);
    }
}
