// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the SDK's network state checker.
package com.assaabloy.mobilekeys.api.internal.network;

import android.content.Context;
import com.assaabloy.mobilekeys.api.internal.a.NetworkMonitor;

public final class ApiGateway implements NetworkMonitor {
    private final Context context;

    public ApiGateway(Context context) {
        this.context = context;
    }
}
