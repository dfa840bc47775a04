// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the reader scan; Bluetooth scanning is not run here.
package com.assaabloy.mobilekeys.api.internal;

import android.app.Notification;
import android.content.Context;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration;
import com.assaabloy.mobilekeys.api.internal.g.NetworkConnector;

public final class ReaderConnectionControllerImpl implements ReaderConnectionController {
    private final ScanConfiguration scanConfiguration;
    private Notification foregroundNotification;

    public ReaderConnectionControllerImpl(Context context, ScanConfiguration scanConfiguration,
                                          NfcConfiguration nfcConfiguration, NetworkConnector connector) {
        this.scanConfiguration = scanConfiguration;
    }

    /**
     * Only keeps the notification, whereas the SDK starts Bluetooth LE reader scanning as a
     * foreground service showing it.
     */
    @Override
    public synchronized void startForegroundScanning(Notification notification) {
        foregroundNotification = notification;
    }

    @Override
    public synchronized void stopScanning() {
        foregroundNotification = null;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }
}
