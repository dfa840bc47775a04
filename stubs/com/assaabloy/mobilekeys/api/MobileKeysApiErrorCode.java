// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the error codes of an SDK transaction.
package com.assaabloy.mobilekeys.api;

public enum MobileKeysApiErrorCode {
    INTERNAL_ERROR, SERVER_UNREACHABLE, SDK_BUSY, INVALID_INVITATION_CODE, DEVICE_SETUP_FAILED,
    SDK_INCOMPATIBLE, DEVICE_NOT_ELIGIBLE, ENDPOINT_NOT_SETUP, VAULT_CORRUPT
}
