/*
 * Holds the settings and listeners for one discovery scan. A request should come from
 * discoveryRequest(), which copies every tunable from the shared TRDatabase, or built-in values
 * when there is none; the implicit constructor leaves them at zero, false or null. The copies are
 * taken once, so changing a stored default later only affects requests made afterwards. Fields
 * without an access modifier, such as the start and stop times and the two callbacks, are visible
 * only inside this package, and the paused flag changes only through notifyPaused and
 * notifyResumed.
 */
package com.brivono.fs.trframework;

import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;

/**
 * What a discovery scan looks for and whom it tells. Values left unset come from the framework's
 * stored defaults when the request is made; times are in seconds, RSSI levels in dBm.
 */
public class TRDiscoveryRequest {
    /**
     * Listener for the scan's life cycle; discoveryError also passes a flag telling whether the
     * scan was halted by the error.
     */
    public interface TRDiscoveryDelegate {
        void discoveryStarted();

        void nearbyDevicesChanged(ArrayList<TRDevice> devices);

        void discoveryError(boolean scanHaltedDueToError, TRError error);

        void discoveryEnded();
    }

    /**
     * Asked with both the request and the found device, so one listener can serve several
     * requests; the boolean it returns is the answer.
     */
    public interface TRShouldAuthenticateDelegate {
        boolean shouldAuthenticateDevice(TRDiscoveryRequest request, TRDevice device);
    }

    public interface TRShouldConnectDelegate {
        boolean shouldConnectDevice(TRDiscoveryRequest request, TRDevice device);
    }

    public interface TRDeviceDelegate {
        void onComplete(TRDevice device);
    }

    interface DiscoveryCallback {
        void onDiscoveryStarted();
    }

    interface NoDevicesCallback {
        void onNoDevicesFound();
    }

    /**
     * A constant false; includeOwnerPermissions does not take it and stays null when
     * discoveryRequest finds no database.
     */
    static final boolean DEFAULT_INCLUDE_OWNER_PERMISSIONS = false;
    DiscoveryCallback discoveryStartedCallback;
    NoDevicesCallback noDevicesFoundCallback;
    long noDeviceSyncDelay;
    /**
     * Milliseconds since the epoch, returned by getDiscoveryBeginTime; discoveryRequest leaves
     * both times at zero.
     */
    long startTime;
    long stopTime;
    /**
     * discoveryRequest sets this to 30 whatever the database holds, because no stored default is
     * read for it.
     */
    int noDeviceFoundTimeout;
    /**
     * Starts false; only notifyPaused and notifyResumed change it.
     */
    private boolean paused;
    private TRDiscoveryDelegate delegate;
    private TRShouldAuthenticateDelegate shouldAuthenticateDelegate;
    private TRShouldConnectDelegate shouldConnectDelegate;
    private TRDeviceDelegate enteredIntentRegionDelegate;
    private TRDeviceDelegate exitedIntentRegionDelegate;
    /**
     * No default is copied for it, so it stays null until setPinCodeForAuthentication is called.
     */
    private String pinCodeForAuthentication;
    private float rssiAverageParam;
    /**
     * The built-in defaults put this at -120 dBm and the out-of-range level 10 dBm lower, at -130.
     */
    private int rssiFilterLevel;
    private int rssiOutOfRangeFilterLevel;
    private float outOfRangeTimeout;
    private float discoveryUpdateFrequency;
    /**
     * Has no setter, so a request keeps the value discoveryRequest copied (6 seconds without a
     * database).
     */
    private float scanRestartWatchdogTimeout;
    private float intentToOpenTime;
    private float intentToOpenRssi;
    private boolean filterByPermission;
    /**
     * A Boolean so that it can be null: with no database the factory leaves it null, and no setter
     * exists.
     */
    private Boolean includeOwnerPermissions;
    /**
     * Read only; Off unless the database holds another mode.
     */
    private TRBeaconLoggingMode beaconLoggingMode;
    /**
     * Not filled by the factory; null until setScanSettings is called.
     */
    private ScanSettings scanSettings;

    /** A request with the stored defaults; without a database, the built-in ones. */
    public static TRDiscoveryRequest discoveryRequest() {
        TRDiscoveryRequest request = new TRDiscoveryRequest();
        // The database is fetched once; when it is null each field below takes the literal after
        // the question mark.
        TRDatabase db = TRDatabase.sharedInstance();
        request.rssiAverageParam = db == null ? 0.75f : db.getDefaultRssiAverageParam();
        request.rssiFilterLevel = db == null ? -120 : db.getDefaultRssiFilterLevel();
        request.rssiOutOfRangeFilterLevel = db == null ? -130 : db.getDefaultRssiOutOfRangeFilterLevel();
        request.outOfRangeTimeout = db == null ? 10.0f : db.getDefaultOutOfRangeTimeout();
        request.discoveryUpdateFrequency = db == null ? 1.0f : db.getDefaultUpdateFrequency();
        request.scanRestartWatchdogTimeout = db == null ? 6.0f : db.getDefaultScanRestartWatchdogTimeout();
        request.intentToOpenTime = db == null ? 1.0f : db.getDefaultIntentToOpenTime();
        request.intentToOpenRssi = db == null ? -60.0f : db.getDefaultIntentToOpenRssi();
        // The || short-circuits to true with no database and reads the stored flag only when there
        // is one, so permission filtering is on by default.
        request.filterByPermission = db == null || db.getDefaultFilterByPermission();
        request.includeOwnerPermissions = db == null ? null : db.getDefaultIncludeOwnerPermissions();
        request.beaconLoggingMode = db == null ? TRBeaconLoggingMode.Off : db.getBeaconLoggingMode();
        request.noDeviceFoundTimeout = 30;
        return request;
    }

    /** Whether later requests show only the devices this key has permission for. */
    public static void setDefaultFilterByPermission(boolean filter) {
        // Writes only to the database, so requests already made keep their copy; with no database
        // the call does nothing and new requests still get true.
        TRDatabase db = TRDatabase.sharedInstance();
        if (db != null) {
            db.setDefaultFilterByPermission(filter);
        }
    }

    public TRDiscoveryDelegate getDelegate() { return delegate; }
    public void setDelegate(TRDiscoveryDelegate delegate) { this.delegate = delegate; }
    public TRShouldAuthenticateDelegate getDeviceShouldAuthenticateDelegate() { return shouldAuthenticateDelegate; }
    public void setDeviceShouldAuthenticateDelegate(TRShouldAuthenticateDelegate delegate) { this.shouldAuthenticateDelegate = delegate; }
    public TRShouldConnectDelegate getDeviceShouldConnectDelegate() { return shouldConnectDelegate; }
    public void setDeviceShouldConnectDelegate(TRShouldConnectDelegate delegate) { this.shouldConnectDelegate = delegate; }
    public TRDeviceDelegate getDeviceEnteredIntentRegionDelegate() { return enteredIntentRegionDelegate; }
    public void setDeviceEnteredIntentRegionDelegate(TRDeviceDelegate delegate) { this.enteredIntentRegionDelegate = delegate; }
    public TRDeviceDelegate getDeviceExitedIntentRegionDelegate() { return exitedIntentRegionDelegate; }
    public void setDeviceExitedIntentRegionDelegate(TRDeviceDelegate delegate) { this.exitedIntentRegionDelegate = delegate; }
    public String getPinCodeForAuthentication() { return pinCodeForAuthentication; }
    public void setPinCodeForAuthentication(String pinCode) { this.pinCodeForAuthentication = pinCode; }
    public float getRssiAverageParam() { return rssiAverageParam; }
    public void setRssiAverageParam(float param) { this.rssiAverageParam = param; }
    public int getRssiFilterLevel() { return rssiFilterLevel; }
    public void setRssiFilterLevel(int level) { this.rssiFilterLevel = level; }
    public int getRssiOutOfRangeFilterLevel() { return rssiOutOfRangeFilterLevel; }
    public void setRssiOutOfRangeFilterLevel(int level) { this.rssiOutOfRangeFilterLevel = level; }
    public float getOutOfRangeTimeout() { return outOfRangeTimeout; }
    public void setOutOfRangeTimeout(float seconds) { this.outOfRangeTimeout = seconds; }
    public float getDiscoveryUpdateFrequency() { return discoveryUpdateFrequency; }
    public void setDiscoveryUpdateFrequency(float seconds) { this.discoveryUpdateFrequency = seconds; }
    public float getScanRestartWatchdogTimeout() { return scanRestartWatchdogTimeout; }
    public float getIntentToOpenTime() { return intentToOpenTime; }
    public void setIntentToOpenTime(float seconds) { this.intentToOpenTime = seconds; }
    public float getIntentToOpenRssi() { return intentToOpenRssi; }
    public void setIntentToOpenRssi(float rssi) { this.intentToOpenRssi = rssi; }
    public boolean getFilterByPermission() { return filterByPermission; }
    public void setFilterByPermission(boolean filter) { this.filterByPermission = filter; }
    public Boolean getIncludeOwnerPermissions() { return includeOwnerPermissions; }
    public TRBeaconLoggingMode beaconLoggingMode() { return beaconLoggingMode; }
    public ScanSettings getScanSettings() { return scanSettings; }
    public void setScanSettings(ScanSettings settings) { this.scanSettings = settings; }

    /** When the scan of this request started, in milliseconds since the epoch. */
    public long getDiscoveryBeginTime() { return startTime; }

    public boolean isPaused() { return paused; }
    void notifyPaused() { paused = true; }
    void notifyResumed() { paused = false; }
}
