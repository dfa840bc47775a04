// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the device details the SDK reports.
package com.assaabloy.mobilekeys.api.internal.device;

import android.content.Context;
import android.os.Build;
import com.assaabloy.mobilekeys.api.internal.c.DeviceContext;

public final class DeviceHelper implements DeviceContext {
    private final Context context;
    private Object nfcDeviceMatchedListener;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    /** args holds the helper and the listener to register on it. */
    public static void registerNfcDeviceMatched(Object[] args, int key, int check, int hash) {
        ((DeviceHelper) args[0]).nfcDeviceMatchedListener = args[1];
    }

    public String getDeviceDetails() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    public String getMissingEndpointDetails() {
        return "endpoint not set up on " + getDeviceDetails();
    }
}
