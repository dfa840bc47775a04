// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): hands the scan's reader sessions to one registered listener.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

public class ReaderConnectionCallback {
    private static volatile ReaderConnectionListener registered;

    public ReaderConnectionCallback(Context context) {}

    public void registerReceiver(ReaderConnectionListener listener) {
        registered = listener;
    }

    public void unregisterReceiver() {
        registered = null;
    }

    /** The listener that the scan reports its reader sessions to, or null. */
    public static ReaderConnectionListener registeredListener() {
        return registered;
    }
}
