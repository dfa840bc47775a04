// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the cache key of tracker settings.
package com.assaabloy.mobilekeys.api.analytics.e.n;

import com.assaabloy.mobilekeys.api.analytics.Settings;

public final class KeyFactory {
    private KeyFactory() {}

    public static String keyOf(Settings settings) {
        return settings.siteId();
    }
}
