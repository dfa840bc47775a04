/*
 * Holds one static cleanup helper; the private constructor keeps the class from being
 * instantiated.
 */
package com.brivono.fs.trframework;

import java.io.Closeable;

final class StreamUtils {
    private StreamUtils() {
    }

    /** Closes and ignores a failure; null is allowed. */
    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ex) {
            Logger2.logException(StreamUtils.class, "closeQuietly", ex);
        }
    }
}
