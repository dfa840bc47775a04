// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): reports SDK events to the vendor's statistics.
package com.assaabloy.mobilekeys.api.internal.statistics;

public interface EventManager {
    void sendInitSdkCall();

    void sendSeDataCall(String seosId, String deviceDetails, String missingEndpointDetails);
}
