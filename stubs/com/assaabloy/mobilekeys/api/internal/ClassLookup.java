// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the obfuscation runtime's resolver of the classes named in encoded tables, used by the SDK, app.crypt and the card engine.
package com.assaabloy.mobilekeys.api.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassLookup {
    /** Reflective members already resolved, by the caller's cache key. */
    public static final Map<Integer, Object> methodCache = new ConcurrentHashMap<>();

    private ClassLookup() {}

    /**
     * The names sit in the vendor's encoded tables, which are not part of this stand-in and are
     * not decoded here, so no class can be resolved.
     */
    public static Object resolveClass(char key, int offset, int length) {
        throw new IllegalStateException("encoded class table " + offset + "/" + length + " is not available");
    }
}
