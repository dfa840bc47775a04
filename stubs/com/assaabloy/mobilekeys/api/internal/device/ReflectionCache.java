// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the SDK's integrity state, made by reflection.
package com.assaabloy.mobilekeys.api.internal.device;

public interface ReflectionCache {
    void verifyState();

    void prepare();
}
