/*
 * Defines the SDK's fixed error kinds, each a numeric value with a message, plus a registry
 * mapping string codes to ErrorType. The static block fills it with every constant keyed by its
 * value as decimal text, so errorFor("107") yields UNLOCK_ERROR; registerError adds ErrorType
 * objects at run time, and unknown codes give null.
 */
package com.dortanex.zdk;

import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public enum ZDKErrorType implements ErrorType {
    /**
     * Values are not contiguous (no 105, none from 111 to 116), so errorFor returns null for those
     * codes unless registerError adds them.
     */
    UKNOWN_ERROR(101, "Undefined error occurred."),
    CONNECTION_ERROR(102, "Could not connect to server."),
    SDK_NOT_INITIALIZED(103, "The ZDK needs to finish setup before being used."),
    BLUETOOTH_ERROR(104, "Bluetooth connection error."),
    TIME_OUT_ERROR(106, "Timeout error."),
    UNLOCK_ERROR(107, "Unlock error."),
    SERVICE_BUSY(108, "ZDK service is busy. Try again later."),
    KEYSTORE_SETUP_ERROR(109, "Failure during setup with third party key service."),
    KEYSTORE_SYNC_ERROR(110, "Failure during synchronization of third party key service."),
    INVALID_DEVICE_ERROR(117, "Device has been deactivated."),
    UNLOCK_REJECTED(118, "Unlock was rejected by third party lock. Key is not valid."),
    UNLOCK_INTERRUPTED(119, "Unlock attempt was stopped or interrupted."),
    PERMISSION_ERROR(120, "Insufficient permissions (check Bluetooth and Coarse Location permissions.)"),
    RESERVATION_NOT_FOUND(121, "Reservation not found."),
    PAYMENT_VERIFICATION_ERROR(122, "Something went wrong when registering payment."),
    INVALID_SIGNATURE(123, "The signature is not valid. Either no signature at all or too little data"),
    INVALID_RESPONSE_CODE(124, "The phone verification response code is invalid"),
    INVALID_PHONE_NUMBER(125, "The phone number and/or format is invalid"),
    KEYSTORE_SYNC_INCOMPLETE(126, "One or more keys could not be successfully synced to the device"),
    UNLOCK_OPERATION_COMPLETED(403, "This code is returned when the actual result for unlock attempt is unknown");


    @NotNull
    private final String message;
    public final int value;

    /**
     * TreeMap compares keys as text and rejects a null key, so errorFor(null) throws and "0107"
     * does not find 107.
     */
    private static final Map<String, ErrorType> allErrors = new TreeMap<>();

    static {
        for (ErrorType errorType : values()) {
            allErrors.put(errorType.getCode(), errorType);
        }
    }

    ZDKErrorType(int value, @NotNull String message) {
        this.message = message;
        this.value = value;
    }

    @Deprecated
    public static ErrorType errorFor(String code) {
        return allErrors.get(code);
    }

    @NotNull
    public static ErrorType registerError(@NotNull String code, @NotNull String message) {
        // The returned error uses code as its code, its name and its toString.
        final ErrorType errorType = new ErrorType() {
            @NotNull
            @Override
            public String getCode() {
                return code;
            }

            @NotNull
            @Override
            public String getMessage() {
                return message;
            }

            @NotNull
            @Override
            public String toString() {
                return code;
            }

            @NotNull
            @Override
            public String getName() {
                return code;
            }

            @NotNull
            @Deprecated
            @Override
            public String name() {
                return getName();
            }

            // Matches any ErrorType with the same code, the same name, or a name equal to this
            // code: a registered "107" equals UNLOCK_ERROR, whose code is "107", yet
            // UNLOCK_ERROR.equals of it stays false because enum equality is identity.
            @Override
            public boolean equals(Object obj) {
                if (!(obj instanceof ErrorType)) {
                    return super.equals(obj);
                }
                ErrorType otherError = (ErrorType) obj;
                String otherName = otherError.getName();
                final String thisName = getName();
                final String otherCode = otherError.getCode();
                final String thisCode = getCode();
                return thisCode.equals(otherCode) || thisName.equals(otherName) || thisCode.equals(otherName);
            }
        };
        // An existing code, even a built-in one such as "101", is replaced for later lookups.
        allErrors.put(errorType.getCode(), errorType);
        return errorType;
    }

    /**
     * 403 gives "403", while getName gives the constant name, such as UNLOCK_OPERATION_COMPLETED.
     */
    @NotNull
    @Override
    public String getCode() {
        return Integer.toString(value);
    }

    @NotNull
    @Override
    public String getMessage() {
        return message;
    }

    @NotNull
    @Override
    public String getName() {
        return name();
    }
}
