// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): adds the device facts to a statistics event.
package com.assaabloy.mobilekeys.api.internal.statistics;

import android.content.Context;
import com.assaabloy.mobilekeys.api.internal.device.DeviceHelper;

public final class DeviceStatisticsCollector implements StatisticsCollector {
    public DeviceStatisticsCollector(Context context, String applicationId, DeviceHelper deviceHelper) {}
}
