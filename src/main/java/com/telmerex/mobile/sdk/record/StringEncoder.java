/*
 * Converts text to its UTF-8 bytes; a null text throws NullPointerException.
 */
package com.telmerex.mobile.sdk.record;

import java.nio.charset.StandardCharsets;

public final class StringEncoder {
    private StringEncoder() {
    }

    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
