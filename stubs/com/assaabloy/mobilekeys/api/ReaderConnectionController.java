// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): starts and stops the scan for readers.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public interface ReaderConnectionController {
    void startForegroundScanning(Notification notification);

    void stopScanning();

    ScanConfiguration getScanConfiguration();
}
