package com.brivono.fs.trframework;

/**
 * Represents a request to synchronize data.
 */
public final class TRSyncRequest {
    private TRSyncType syncType = TRSyncType.TRSyncTypeFull;
    private String reason;
    private SyncMode trigger = SyncMode.Manual;
    private TRSyncGeoLocationProvider geoLocationProvider;
    private long syncBeginTime;
    private long syncEndTime;
    private TRFramework.TRErrorDelegate syncCompletedCallback;

    /**
     * This is private, so requests come only from the two factory methods. Both of them overwrite
     * the field defaults.
     */
    private TRSyncRequest(TRSyncType type, SyncMode trigger, String reason) {
        syncType = type;
        this.trigger = trigger;
        this.reason = reason;
    }
	
	/**
	 * Get the geo-location provider for this sync.
	 *
	 * @return TRSyncGeoLocationProvider the geo-location provider
	 */
    public TRSyncGeoLocationProvider getGeoLocationProvider() {
        return geoLocationProvider;
    }
	
	/**
	 * Get the sync completed callback for this sync.
	 *
	 * @return TRErrorDelegate the sync completed callback
	 */
    public TRFramework.TRErrorDelegate getSyncCompletedCallback() {
        return syncCompletedCallback;
    }
	
	/**
	 * Check if this sync includes credentials.
	 *
	 * @return true the sync includes credentials
	 */
    public boolean includesCredentials() {
        // Only Full and Credentials include credentials. Any other sync type returns false.
        switch (syncType) {
            case TRSyncTypeFull:
            case TRSyncTypeCredentials:
                return true;
            default:
                return false;
        }
    }
	
	/**
	 * Check if this sync includes activity.
	 *
	 * @return true the sync includes activity
	 */
    public boolean includesActivity() {
        // Only Activity and Full include activity, so a Credentials sync returns false here.
        switch (syncType) {
            case TRSyncTypeActivity:
            case TRSyncTypeFull:
                return true;
            default:
                return false;
        }
    }
	
	/**
	 * Get the sync begin time for this sync.
	 *
	 * @return long the sync begin time
	 */
    public long getSyncBeginTime() {
        return syncBeginTime;
    }
	
	/**
	 * Get the sync duration for this sync.
	 *
	 * @return long the sync duration
	 */
    public long getSyncDuration() {
        // This is plain subtraction in the units the times were set in. For example, begin 1000
        // and end 1500 give 500. Both times are 0 until set, so setting only the begin time gives
        // a negative result.
        return syncEndTime - syncBeginTime;
    }
	
	/**
	 * Get the sync end time for this sync.
	 *
	 * @return long the sync end time
	 */
    public long getSyncEndTime() {
        return syncEndTime;
    }
	
	/**
	 * Get the sync type for this sync.
	 *
	 * @return TRSyncType the sync type
	 */
    public TRSyncType getSyncType() {
        return syncType;
    }
	
	/**
	 * Set the sync completed callback for this sync.
	 *
	 * @param callback sync completed callback
	 */
    public void setSyncCompletedCallback(TRFramework.TRErrorDelegate callback) {
        syncCompletedCallback = callback;
    }
	
	/**
	 * Set the sync type for this sync.
	 *
	 * @param syncType the sync type
	 */
    public void setSyncType(TRSyncType syncType) {
        this.syncType = syncType;
    }
	
	/**
	 * Set the sync begin time for this sync.
	 *
	 * @param syncBeginTime the sync begin time
	 */
    public void setSyncBeginTime(long syncBeginTime) {
        this.syncBeginTime = syncBeginTime;
    }
	
	/**
	 * Set the sync end time for this sync.
	 *
	 * @param syncEndTime the sync end time
	 */
    public void setSyncEndTime(long syncEndTime) {
        this.syncEndTime = syncEndTime;
    }
	
	/**
	 * Set the geo-location provider for this sync.
	 *
	 * @param geoLocationProvider the geo-location provider
	 */
    public void setGeoLocationProvider(TRSyncGeoLocationProvider geoLocationProvider) {
        this.geoLocationProvider = geoLocationProvider;
    }
	
	/**
	 * Create a TRSyncRequest for automatic synchronization.
	 *
	 * @param reason the reason for initiating the synchronization
	 * @return a TRSyncRequest
	 */
    public static TRSyncRequest requestAutomatic(String reason) {
        // Automatic requests are always full syncs and carry the supplied reason.
        return new TRSyncRequest(TRSyncType.TRSyncTypeFull, SyncMode.Automatic, reason);
    }
	
	/**
	 * Create a TRSyncRequest for manual synchronization.
	 *
	 * @param syncType the type of synchronization to perform
	 * @return a TRSyncRequest
	 */
    public static TRSyncRequest requestWithSyncType(TRSyncType syncType) {
        // Manual requests carry an empty reason rather than null.
        return new TRSyncRequest(syncType, SyncMode.Manual, "");
    }
}
