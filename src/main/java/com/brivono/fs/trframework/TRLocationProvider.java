package com.brivono.fs.trframework;

import android.location.Location;

/** Supplies the phone's location for the tracking records of lock operations. */
public interface TRLocationProvider {
    Location getLocation();
}
