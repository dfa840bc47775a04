// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): adds the common facts to a statistics event.
package com.assaabloy.mobilekeys.api.internal.statistics;

public final class BaseStatisticsCollector implements StatisticsCollector {
}
