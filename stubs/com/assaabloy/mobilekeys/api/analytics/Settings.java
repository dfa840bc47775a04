// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the settings of an analytics tracker.
package com.assaabloy.mobilekeys.api.analytics;

public final class Settings {
    private final String siteId;

    public Settings(String siteId) {
        this.siteId = siteId;
    }

    public String siteId() {
        return siteId;
    }
}
