/*
 * Lists the SDK-level error codes, each constant carrying a fixed integer that fromValue maps back
 * to a constant and intVal exposes. The numbers are not contiguous, and code 29 appears twice.
 * Several constants are marked deprecated but still map from their codes.
 */
package com.brivono.fs.trframework;

/**
 * Represents the SDK-level error codes of an operation.
 */
@SuppressWarnings("unused")
public enum TRFrameworkError {
    TRFrameworkErrorApiNotInitialized(1),
    @Deprecated TRFrameworkErrorInvalidAuthCode(2),
    TRFrameworkErrorAlreadyAuthorized(3),
    TRFrameworkErrorSyncActive(4),
    @Deprecated TRFrameworkErrorDiscoveryActive(5),
    TRFrameworkErrorDeviceActive(6),
    TRFrameworkErrorOpenDeviceCardDataNotAccepted(7),

    TRFrameworkErrorDeviceCommunicationFailure(8),
    TRFrameworkErrorSyncFailure(9),
    TRFrameworkErrorHostCommandNotSupported(10),
    TRFrameworkErrorUserCancelled(11),
    TRFrameworkErrorDeviceCommandPending(12),
    TRFrameworkErrorPostFlashDiscoveryFailed(14),
    TRFrameworkErrorPostFlashVersionCheckFailed(15),
    @Deprecated TRFrameworkErrorCredentialSyncFailure(16),

    TRFrameworkErrorDeviceConnectionFailure(17),

    TRFrameworkErrorDeviceCredentialsNotFound(18),
    TRFrameworkErrorDiscoveryCancelled(19),
    TRFrameworkErrorBTLENotSupported(20),
    TRFrameworkErrorBTLEOff(21),
    TRFrameworkErrorBTLEDisconnected(22),
    TRFrameworkErrorTimeValidationFailed(23),
    TRFrameworkErrorInvalidParam(24),

    TRFrameworkErrorAuthorizationInvalidated(25),

    TRFrameworkErrorScanningTooFrequently(26),
    TRFrameworkErrorBadPin(27),
    TRFrameworkErrorLocationServicesDisabled(28),
    /**
     * Both this constant and the next carry 29; fromValue scans in declaration order, so
     * fromValue(29) always returns this deprecated one.
     */
    @Deprecated TRFrameworkErrorInsufficientLocationPermissions(29),
    TRFrameworkErrorInsufficientDiscoveryPermissions(29),
    @Deprecated TRFrameworkErrorCredentialsInvalidated(32),
    TRFrameworkErrorSerialNumberDisabled(33),

    TRFrameworkErrorInitFailureIncorrectPassword(34),

    TRFrameworkErrorIncorrectPinCode(35),

    TRFrameworkErrorPrivacyModeEnabled(36),

    TRFrameworkErrorBrokerLockout(37),

    TRFrameworkErrorBrokerMaintenanceRequired(38),

    TRFrameworkErrorServerTimeout(39),

    TRFrameworkErrorRemoteRtcUpdateDownloadFailed(40),

    TRFrameworkErrorUndefinedDeviceFailure(41),

    TRFrameworkErrorNetworkApiCallActive(44),

    TRFrameworkErrorInvalidApiCall(48),

    TRFrameworkErrorTransferNotAllowed(49),

    TRFrameworkErrorLicenseNotFound(50),

    TRFrameworkErrorIncorrectModuleCode(51),

    TRFrameworkErrorIncorrectAccessCode(52),

    TRFrameworkErrorAccessHourRestriction(53),

    TRFrameworkErrorUndefined(65535);


    /**
     * The integer code given in each constant's declaration; it does not follow the ordinal.
     */
    private final int value;

    TRFrameworkError(int value) {
        this.value = value;
    }

    /**
     * Walks values() and returns the first constant whose code equals the argument, or null for a
     * code none declares, such as 13 or 30.
     */
    public static TRFrameworkError fromValue(int value) {
        for (TRFrameworkError error : values()) {
            if (error.intVal() == value) {
                return error;
            }
        }

        return null;
    }

    /**
     * Returns the declared code, for example 24 for TRFrameworkErrorInvalidParam, whatever the
     * constant's position.
     */
    public final int intVal() {
        return value;
    }
}
