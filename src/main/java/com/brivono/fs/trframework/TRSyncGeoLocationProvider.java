package com.brivono.fs.trframework;

import android.location.Location;

/** Supplies the phone's location sent with a sync, for the server's geolocation feature. */
public interface TRSyncGeoLocationProvider {
    Location getLocation();
}
