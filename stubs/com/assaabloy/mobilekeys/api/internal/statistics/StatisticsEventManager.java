// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): counts the SDK events; the vendor's statistics server is not reached.
package com.assaabloy.mobilekeys.api.internal.statistics;

import android.content.Context;
import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.internal.device.DeviceHelper;
import com.assaabloy.mobilekeys.api.internal.device.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.j.EventContext;
import com.assaabloy.mobilekeys.api.internal.network.ApiGateway;
import java.util.ArrayList;
import java.util.List;

public final class StatisticsEventManager implements EventManager {
    private final List<String> events = new ArrayList<>();

    public StatisticsEventManager(Context context, DeviceHelper deviceHelper, ApiGateway gateway, String applicationId,
                                  ApiConfiguration configuration, EventContext eventContext,
                                  List<StatisticsCollector> collectors, ReflectionCache state) {}

    @Override
    public synchronized void sendInitSdkCall() {
        events.add("init");
    }

    @Override
    public synchronized void sendSeDataCall(String seosId, String deviceDetails, String missingEndpointDetails) {
        events.add("se " + seosId + " " + deviceDetails + " " + missingEndpointDetails);
    }
}
