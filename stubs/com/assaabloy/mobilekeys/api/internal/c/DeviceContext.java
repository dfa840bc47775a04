// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): device details for the key service.
package com.assaabloy.mobilekeys.api.internal.c;

public interface DeviceContext {
}
