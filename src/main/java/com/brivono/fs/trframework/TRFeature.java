package com.brivono.fs.trframework;

/** Server features gated by the server API version (TRFramework.hasFeature). */
public enum TRFeature {
    GeolocationSync,
    BeaconLogging,
    PublicKeys,
    BinaryFirmwareSets,
    AuthToken
}
