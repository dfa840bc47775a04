// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the outcome of a reader session.
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningStatus {
    SUCCESS, TIMED_OUT, REJECTED, BLUETOOTH_COMMUNICATION_FAILED, BUSY, OUT_OF_RANGE, MOTION_NOT_SUPPORTED,
    TAP_NOT_SUPPORTED, READER_FAILURE
}
