// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): runs the SDK's background tasks.
package com.assaabloy.mobilekeys.api.internal.b;

public interface AsyncTaskRunner {
}
