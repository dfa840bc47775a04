/*
 * Keeps a process-wide, lock-guarded map of broker session snapshots keyed by the device serial
 * number as decimal text, each with an expiry computed from the session's tether timeout. put
 * stores a snapshot, and get looks one up and drops it from the map once it has expired. evict and
 * complete remove it, and complete first records the exit code and tracking for the stored device
 * status.
 */
package com.brivono.fs.trframework;

import java.util.HashMap;
import java.util.Locale;

class TRSessionCache
{
    String label;
    long sessionId;
    long expiresAt;

    EncryptionState broker;
    DeviceStatus data;
    private static final HashMap sessions = new HashMap();

    public TRSessionCache()
    {
    }

    public static void put(TRBrokerSession pSession)
    {
        TRSessionCache lMapState = new TRSessionCache();

        lMapState.sessionId = pSession.deviceStatus.serialNumber;
        lMapState.label = TextUtils2.toStringSafe(pSession.deviceStatus.deviceName);
        long lCurrentTime = System.currentTimeMillis();
        // The timeout is treated as seconds: a tether timeout of 30 gives an expiry 30000 ms after
        // now.
        lMapState.expiresAt = (lCurrentTime + ((pSession.deviceStatus.session.tetherTimeout) * 1000L));
        lMapState.broker = pSession.sessionState;
        lMapState.data = pSession.deviceStatus;

        synchronized (sessions)
        {
            // Locale.US keeps the digits ASCII so the key matches the one built in removeEntry; a
            // later put for the same serial replaces the earlier entry.
            sessions.put(String.format(Locale.US, "%d", lMapState.sessionId), lMapState);
        }
    }

    public static TRSessionCache get(TRDevice pDevice)
    {
        TRSessionCache lSession;

        synchronized (sessions)
        {
            lSession = (TRSessionCache)sessions.get(pDevice.getSerialNumber());

            if (lSession != null)
            {
                // An expired entry is removed from the map but still returned to this caller.
                if (lSession.expiresAt < System.currentTimeMillis())
                {
                    sessions.remove(pDevice.getSerialNumber());
                }
            }
        }

        return lSession;
    }

    private static void removeEntry(TRSessionCache pEntry)
    {
        synchronized (sessions)
        {
            sessions.remove(String.format(Locale.US, "%d", pEntry.sessionId));
        }
    }

    public static void evict(TRDevice pDevice)
    {
        TRSessionCache lSession = get(pDevice);

        if (lSession != null) {
            removeEntry(lSession);
        }
    }

    public void complete(int pErrorCode)
    {
        // The exit code is stored before the tracking record is built from the same status object.
        this.data.exitCode = pErrorCode;
        TrackingRecord lTrackingRecord = TRDatabase.sharedInstance().addTrackingFromBrokerAction(this.data);
        if (lTrackingRecord != null) {
            this.data.tracking = new DKTracking(lTrackingRecord);
        }
        removeEntry(this);
    }
}
