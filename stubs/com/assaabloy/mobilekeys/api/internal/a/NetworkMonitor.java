// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): watches the network.
package com.assaabloy.mobilekeys.api.internal.a;

public interface NetworkMonitor {
}
