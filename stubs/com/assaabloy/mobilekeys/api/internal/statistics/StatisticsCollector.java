// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): adds facts to a statistics event.
package com.assaabloy.mobilekeys.api.internal.statistics;

public interface StatisticsCollector {
}
