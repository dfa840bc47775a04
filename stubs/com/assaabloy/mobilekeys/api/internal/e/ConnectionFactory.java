// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): opens the SDK's server connections.
package com.assaabloy.mobilekeys.api.internal.e;

import android.content.Context;

public final class ConnectionFactory {
    private final Context context;

    private ConnectionFactory(Context context) {
        this.context = context;
    }

    /** args holds the context to open connections with. */
    public static Object dispatch(Object[] args, int key, int check, int seed) {
        return new ConnectionFactory((Context) args[0]);
    }
}
