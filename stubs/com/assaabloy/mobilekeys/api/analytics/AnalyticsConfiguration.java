// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the analytics options of the configuration.
package com.assaabloy.mobilekeys.api.analytics;

public final class AnalyticsConfiguration {
}
