/*
 * Static helpers over android.util.Log, plus a hex formatter for byte arrays that is also used to
 * match AIDs.
 */
package com.telmerex.mobile.sdk.hcecore;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        // A null array gives the empty string.
        if (data != null) {
            for (byte b : data) {
                // Formats a byte as two unsigned uppercase digits, e.g. (byte) 0xA4 gives "A4",
                // not a sign-extended value.
                sb.append(String.format("%02X", b));
            }
        }
        return sb.toString();
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, error.getMessage(), error);
    }
}
