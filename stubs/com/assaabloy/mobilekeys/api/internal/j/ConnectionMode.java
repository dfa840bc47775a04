// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): a queued message to the key service's server.
package com.assaabloy.mobilekeys.api.internal.j;

public interface ConnectionMode {
}
