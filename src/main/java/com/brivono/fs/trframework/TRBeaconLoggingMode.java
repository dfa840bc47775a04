package com.brivono.fs.trframework;

/** Which received beacons are logged: none, the first of each device, or all. */
public enum TRBeaconLoggingMode {
    Off,
    First,
    All
}
