package com.brivono.fs.trframework;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;


/**
 * Error model describing any errors that have occurred in the TRFramework.
 * See {@link TRFrameworkError} for a list of possible error codes.
 */
@SuppressWarnings("unchecked")
public final class TRError implements Parcelable
{
    /**
     * TRError Domain String.
     */
    public static final String kTRFrameworkErrorDomain = "TRFrameworkErrorDomain";
    /**
     * TRError Additional Info Keyword for the Server Code.
     */
    public static final String kTRFrameworkUnderlyingErrorCodeKey = "TRFrameworkUnderlyingError";
    /**
     * TRError Additional Info Keyword for the Key Broker Time.
     */
    public static final String kTRFrameworkKeyboxSessionTimeKey = "TRFrameworkKeyboxSessionTimeKey";
    /**
     * TRError Additional Info Keyword for permissions needed.
     */
    public static final String kTRFrameworkRequiredLocationPermissionsKey = "TRFrameworkRequiredLocationPermissionsKey";
    /**
     * Key used to collect parameter that is invalid.
     */
    public static final String kTRFrameworkInvalidParamKey = "TRFrameworkInvalidParamKey";
    /**
     * Key used to collect the additional info about why the parameter is invalid.
     */
    public static final String kTRFrameworkInvalidParamReasonKey = "TRFrameworkInvalidParamReasonKey";
    /**
     * Key used to collect the api method name.
     */
    public static final String kTRFrameworkInvalidApiCallMethodKey = "TRFrameworkInvalidApiCallMethodKey";
    /**
     * Key used to collect the reason the api call was invalid.
     */
    public static final String kTRFrameworkInvalidApiCallReasonKey = "TRFrameworkInvalidApiCallReasonKey";
    /**
     * Parcelable Creator.
     */
    public static final Parcelable.Creator<TRError> CREATOR = new Parcelable.Creator<TRError>() {
        @Override
        public TRError createFromParcel(Parcel source) {
            return new TRError(source);
        }

        @Override
        public TRError[] newArray(int size) {
            return new TRError[size];
        }
    };
    private TRFrameworkError errorCode;
    private String errorMessage;
    private String recoverySuggestion;
    private Exception exception;
    /**
     * A raw map whose keys and values must be Strings; parcelling and the getters cast them. It
     * may be null when no extra info exists.
     */
    private HashMap additionalInfo;

    /**
     * Reads fields in exactly the order writeToParcel writes them: int code, serializable
     * exception, message, suggestion, then bundle. Changing either side alone misreads every field
     * after the change.
     */
    private TRError(Parcel source) {
        errorCode = TRFrameworkError.fromValue(source.readInt());
        exception = (Exception) source.readSerializable();
        errorMessage = source.readString();
        recoverySuggestion = source.readString();
        Bundle bundle = source.readBundle(Bundle.class.getClassLoader());
        additionalInfo = fromBundle(bundle);
    }

    /**
     * Basic Constructor.
     *
     * @param errorCode         - TRFrameworkError error code.
     * @param errorMessage      - Optional descriptive error message.
     * @param recoverySuggestion - Optional suggestion on how to resolve.
     * @param exception         - Optional exception.
     * @param additionalInfo    - Optional additional info.
     */
    public TRError(TRFrameworkError errorCode, String errorMessage, String recoverySuggestion, Exception exception, HashMap<String, String> additionalInfo) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.exception = exception;
        this.additionalInfo = additionalInfo;
        this.recoverySuggestion = recoverySuggestion;

        // describeError reads errorCode and additionalInfo, so the fields above must be assigned
        // before this call. errorCode must not be null, because the switch in messageFor throws
        // NullPointerException on a null enum.
        if (errorMessage == null) {
            this.errorMessage = describeError();
        }

        // A null suggestion gets the per-code default. That default is an empty string for
        // undefined or unlisted codes, so it is never null after construction.
        if (this.recoverySuggestion == null) {
            this.recoverySuggestion = defaultRecoverySuggestion(this.errorCode);
        }
    }

    /**
     * Convenience Constructor for errors with a cause.
     *
     * @param errorCode      - TRFrameworkError error code.
     * @param exception      - Optional cause exception.
     * @param additionalInfo - Optional HashMap of additional error data.
     */
    public TRError(TRFrameworkError errorCode, Exception exception, HashMap<String, String> additionalInfo) {
        this(errorCode, null, null, exception, additionalInfo);
    }

    /**
     * Convenience Constructor for errors with additional info.
     *
     * @param errorCode      - TRFrameworkError error code.
     * @param additionalInfo - Optional HashMap of additional error data.
     */
    public TRError(TRFrameworkError errorCode, HashMap<String, String> additionalInfo) {
        this(errorCode, null, additionalInfo);
    }

    /**
     * Convenience Constructor for errors with a cause.
     *
     * @param errorCode - TRFrameworkError error code.
     * @param exception - Optional cause exception.
     */
    public TRError(TRFrameworkError errorCode, Exception exception) {
        this(errorCode, exception, null);
    }

    /**
     * Convenience Constructor.
     *
     * @param errorCode - TRFrameworkError error code.
     */
    public TRError(TRFrameworkError errorCode) {
        this(errorCode, null, null);
    }

    private static TRError bluetoothScanPermissionError(Context context){
        // Manifest.permission.BLUETOOTH_SCAN and Manifest.permission.BLUETOOTH_CONNECT
        ArrayList<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
        requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);

        boolean hasBluetoothScan = hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
        boolean hasBluetoothConnect = hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        // Both permissions are listed in the error even when only one is missing.
        if(hasBluetoothScan && hasBluetoothConnect){
            return null;
        }

        return insufficientPermissions("Calling app must have Manifest.permission.BLUETOOTH_SCAN and Manifest.permission.BLUETOOTH_CONNECT to scan for BLE on Android SDK S or greater (12.0 and above)", requiredPermissions);
    }

    private static TRError backgroundLocationError(Context context, boolean backgroundLocation) {
        // Manifest.permission.ACCESS_FINE_LOCATION and Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ArrayList<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        // User Must Have Precise Location
        boolean hasFine = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if(backgroundLocation){
            boolean hasBackground = hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            // The background permission is listed only when a background scan was requested. Fine
            // location is always listed.
            requiredPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if(!hasFine || !hasBackground) {
                return insufficientPermissions("Calling app must have Manifest.permission.ACCESS_FINE_LOCATION and Manifest.permission.ACCESS_BACKGROUND_LOCATION to scan for BLE in the background on Android SDK Q or greater (10.0 and above)", requiredPermissions);
            }
        }else{
            // Manifest.permission.ACCESS_FINE_LOCATION
            if(!hasFine) {
                return insufficientPermissions("Calling app must have Manifest.permission.ACCESS_FINE_LOCATION to scan for BLE on Android SDK Q or greater (10.0 and above)", requiredPermissions);
            }
        }

        return null;
    }

    /**
     * The suggestion and map are replaced after construction. The message therefore stays the
     * plain describeError text built while additionalInfo was still null. The permissions are
     * stored as one comma-joined string, which getRequiredPermissionsExtra splits back.
     */
    private static TRError insufficientPermissions(String reason, ArrayList<String> requiredPermissions) {
        TRError trError = new TRError(TRFrameworkError.TRFrameworkErrorInsufficientDiscoveryPermissions);
        trError.recoverySuggestion = reason;
        trError.additionalInfo = new HashMap();
        trError.additionalInfo.put(kTRFrameworkRequiredLocationPermissionsKey, TextUtils2.joinList(requiredPermissions, ","));
        return trError;
    }

    /**
     * Simple check to see if the authorization has been invalidated.
     *
     * @param error - TRError Instance.
     * @return true if the error is invalid auth, false if not.
     */
    public static boolean isAuthorizationInvalidated(TRError error) {
        // Null-safe: a null error is not treated as invalidated authorization.
        return error != null && error.getErrorCode() == TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated;
    }

    /**
     * Simple check to see if the LSN was disabled by the dealer.
     *
     * @param error - TRError Instance.
     * @return true if the error is LSN Disabled, false if not.
     */
    public static boolean isSerialNumberDisabled(TRError error) {
        // Null-safe: a null error returns false.
        return error != null && error.getErrorCode() == TRFrameworkError.TRFrameworkErrorSerialNumberDisabled;
    }

    private static boolean isBluetoothLeSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    private static boolean isBluetoothEnabled(Context context) {
        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (btManager != null) {
            BluetoothAdapter btAdapter = btManager.getAdapter();
            if (btAdapter != null) {
                return btAdapter.isEnabled();
            }
        }
        // A missing BluetoothManager or adapter counts as "off". On a device that reports the BLE
        // feature but has no adapter, checkBluetooth returns BTLEOff rather than BTLENotSupported.
        return false;
    }

    private static boolean isLocationServicesEnabled(Context context) {
        boolean locationEnabled = false;
        try {
            int locationMode = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
            locationEnabled = locationMode != android.provider.Settings.Secure.LOCATION_MODE_OFF;
        } catch (Exception ex) {
            Logger2.logException(TRError.class, "isLocationServicesEnabled", ex);
            return false;
        }
        return locationEnabled;
    }

    /**
     * Checks whether the server reported the FirmwareSetNotFound error code.
     *
     * @return true if the ErrorCode additional info is FirmwareSetNotFound.
     */
    public boolean isFirmwareSetNotFound() {
        // "ErrorCode" is the server's code, which serverError copies from the caller's map.
        String errorReason = getAdditionalInfoString("ErrorCode");
        return TextUtils2.equalsNullSafe("FirmwareSetNotFound", errorReason);
    }

    /**
     * Checks whether the server reported the DeviceExistsAlready error code.
     *
     * @return true if the ErrorCode additional info is DeviceExistsAlready.
     */
    public boolean isDeviceExistsAlready() {
        String errorReason = getAdditionalInfoString("ErrorCode");
        return TextUtils2.equalsNullSafe("DeviceExistsAlready", errorReason);
    }

    /**
     * Set the Recovery Suggestion String.
     *
     * @param recoverySuggestion String describing a possible solution.
     */
    public void setErrorDetail(String detail) {
        this.errorMessage = detail;
    }

    public void setRecoverySuggestion(String recoverySuggestion) {
        // A null here stays null; the per-code default is applied only by the constructor.
        this.recoverySuggestion = recoverySuggestion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HashMap<String, String> getAdditionalInfo() {
        // Returns the stored map itself, so changes made by the caller change this error. It may
        // be null.
        return additionalInfo;
    }

    /**
     * Convenience method to read Additional Info values as a Long
     *
     * @param key - Parameter key.
     * @return Additional Info value acquired with the specified key as a Long.
     */
    public Long getAdditionalInfoLong(String key) {
        final String value = getAdditionalInfoString(key);
        // A null fallback is passed, so a missing entry is expected to yield null rather than a
        // number.
        return ByteStringUtil.parseLongOrDefault(value, (Long) null);
    }

    /**
     * Convenience method to read the additional info values as a String.
     *
     * @param key - Parameter key.
     * @return Additional Info value at the provided key as a String.
     */
    public String getAdditionalInfoString(String key) {
        // Values are cast to String, so entries must be stored as Strings. A missing key or a null
        // map gives null.
        if (additionalInfo != null && additionalInfo.containsKey(key)) {
            return (String) additionalInfo.get(key);
        }
        return null;
    }

    /**
     * Get the Error Code.
     *
     * @return TRFrameworkError.
     */
    public TRFrameworkError getErrorCode() {
        return errorCode;
    }

    /**
     * Get the Error Message String.
     *
     * @return String error message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the exception if there is one, will return null if there was no exception.
     *
     * @return The exception if there is one, will return null if there was no exception.
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Get the Recovery Suggestion String.
     *
     * @return String describing a possible solution.
     */
    public String getRecoverySuggestion() {
        return recoverySuggestion;
    }

    /**
     * Returns the array of strings for a missing permission on error TRFrameworkErrorInsufficientDiscoveryPermissions.
     *
     * @return Array of missing permission strings.
     */
    public String[] getRequiredPermissionsExtra() {
        String permissions = getAdditionalInfoString(kTRFrameworkRequiredLocationPermissionsKey);
        if (permissions != null) {
            // Splits on the same comma that insufficientPermissions joins with. Without the entry
            // this returns an empty array, never null.
            return permissions.split(",");
        }
        return new String[0];
    }

    /**
     * Returns the underlying error code from the response if there is one.
     *
     * @return The underlying error code if there is one, null otherwise.
     */
    public Long getUnderlyingError() {
        return getAdditionalInfoLong(kTRFrameworkUnderlyingErrorCodeKey);
    }

    @Override
    public String toString() {
        try {
            // For example, a code with intVal 255 and message "x" gives "0xFF: x". Any failure,
            // such as a null errorCode, falls back to Object.toString.
            return String.format(Locale.US,"0x%X: %s",errorCode.intVal(),(errorMessage != null ? errorMessage : "null"));
        } catch (Exception ex) {
            return super.toString();
        }
    }

    /**
     * Write order must match the parcel constructor. additionalInfo travels as a Bundle of
     * strings, so every value in it must be a String or null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode.intVal());
        dest.writeSerializable(exception);
        dest.writeString(errorMessage);
        dest.writeString(recoverySuggestion);
        Bundle bundle = toBundle(additionalInfo);
        dest.writeBundle(bundle);
    }

    private String describeError() {
        String message = messageFor(errorCode);
        // For example, a code whose intVal is 31 gives "<message>\nTRFrameworkError: 0x1F".
        String errorString = message + "\nTRFrameworkError: 0x" + Integer.toHexString(errorCode.intVal()).toUpperCase();

        if (additionalInfo != null && additionalInfo.containsKey(kTRFrameworkUnderlyingErrorCodeKey)) {
            String underlyingErrorCodeString = (String) additionalInfo.get(kTRFrameworkUnderlyingErrorCodeKey);
            if (underlyingErrorCodeString != null) {
                // Long.MAX_VALUE is the fallback for an unparsable string. On that value the
                // underlying line is left out, so a real code equal to Long.MAX_VALUE would not
                // print either.
                long underlyingErrorCode = ByteStringUtil.parseLongOrDefault(underlyingErrorCodeString, Long.MAX_VALUE);
                if (underlyingErrorCode != Long.MAX_VALUE) {
                    errorString += "\nUnderlyingErrorCode: 0x" + Long.toHexString(underlyingErrorCode).toUpperCase();
                }
            }
        }
        return errorString;
    }

    private static boolean hasPermission(Context context, String permission){
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String messageFor(TRFrameworkError errorCode) {
        switch (errorCode) {

            case TRFrameworkErrorApiNotInitialized:
                return "An API method was used prior to initializing TRFramework with an authorization code.";
            case TRFrameworkErrorAlreadyAuthorized:
                return "Framework already authorized. You must remove authorizations to reset.";
            case TRFrameworkErrorSyncActive:
                return "A sync is already active.";
            case TRFrameworkErrorDeviceActive:
                return "A device operation is already active.";
            case TRFrameworkErrorOpenDeviceCardDataNotAccepted:
                return "Card Data not accepted by lock.";
            case TRFrameworkErrorDeviceCommunicationFailure:
                return "Device communication failure.";
            case TRFrameworkErrorSyncFailure:
                return "Sync failure.";
            case TRFrameworkErrorDeviceConnectionFailure:
                return "Device connection failure.";
            case TRFrameworkErrorDeviceCredentialsNotFound:
                return "Device credentials not found.";
            case TRFrameworkErrorDiscoveryCancelled:
                return "Discovery cancelled.";
            case TRFrameworkErrorBTLENotSupported:
                return "Bluetooth LE Not supported on this device.";
            case TRFrameworkErrorBTLEOff:
                return "Bluetooth is Off.";
            case TRFrameworkErrorBTLEDisconnected:
                return "BTLE Link Disconnected.";
            case TRFrameworkErrorTimeValidationFailed:
                return "Time validation failure.";
            case TRFrameworkErrorInvalidParam:
                return "Invalid Param.";
            case TRFrameworkErrorAuthorizationInvalidated:
                return "Authorization Invalidated.";
            case TRFrameworkErrorScanningTooFrequently:
                return "Scanning Too Frequently";
            case TRFrameworkErrorSerialNumberDisabled:
                return "LSN Disabled.";
            case TRFrameworkErrorInitFailureIncorrectPassword:
                return "Incorrect database password.";
            case TRFrameworkErrorIncorrectPinCode:
                return "Incorrect pin code.";
            case TRFrameworkErrorIncorrectModuleCode:
                return "Incorrect module code";
            case TRFrameworkErrorIncorrectAccessCode:
                return "Incorrect access code";
            case TRFrameworkErrorPrivacyModeEnabled:
                return "Open denied by host lock.";
            case TRFrameworkErrorBrokerLockout:
                return "Broker Lockout.";
            case TRFrameworkErrorBrokerMaintenanceRequired:
                return "Maintenance required.";
            case TRFrameworkErrorServerTimeout:
                return "Server call timed out.";
            case TRFrameworkErrorRemoteRtcUpdateDownloadFailed:
                return "Remote RTC Download Failed.";
            case TRFrameworkErrorUndefinedDeviceFailure:
                return "Undefined Device Error.";
            case TRFrameworkErrorNetworkApiCallActive:
                return "A network api call is already active.";
            case TRFrameworkErrorHostCommandNotSupported:
                return "Host command Pass-Through not supported by broker.";
            case TRFrameworkErrorUserCancelled:
                return "Operation cancelled";
            case TRFrameworkErrorDeviceCommandPending:
                return "Device Command Pending";
            case TRFrameworkErrorUndefined:
                return "Undefined Error.";
            case TRFrameworkErrorBadPin:
                return "Bad Pin";
            case TRFrameworkErrorLocationServicesDisabled:
                return "Location Services Disabled";
            case TRFrameworkErrorInsufficientDiscoveryPermissions:
                return "Insufficient Discovery Permissions";
            case TRFrameworkErrorLicenseNotFound:
                return "License exhausted for the owner";
            case TRFrameworkErrorTransferNotAllowed:
                return "Inventory transfers are not allowed";
            case TRFrameworkErrorAccessHourRestriction:
                return "Access hour restriction";
            default:
                // Codes without their own text show their number. For example, intVal 4096 gives
                // "TRFrameworkError-0x1000".
                return String.format(Locale.US,"TRFrameworkError-0x%X",errorCode.intVal());
        }
    }

    private static String defaultRecoverySuggestion(TRFrameworkError errorCode) {
        switch (errorCode) {
            case TRFrameworkErrorApiNotInitialized:
                return "Call TRFramework setAuthorizationCode to initialize the framework.";
            case TRFrameworkErrorAlreadyAuthorized:
                return "Call TRFramework removeAuthorization to reset the framework.";
            case TRFrameworkErrorSyncActive:
                return "Wait for the current sync to finish.";
            case TRFrameworkErrorDeviceActive:
                return "Wait for the device action to finish.";
            case TRFrameworkErrorOpenDeviceCardDataNotAccepted:
                return "Retry the operation or re-sync credentials.";
            case TRFrameworkErrorDeviceConnectionFailure:
            case TRFrameworkErrorBTLEDisconnected:
                return "Try the device operation again.";
            case TRFrameworkErrorDeviceCredentialsNotFound:
                return "Re-sync credentials.";
            case TRFrameworkErrorBTLENotSupported:
                return "TRFramework will not work on this device.";
            case TRFrameworkErrorBTLEOff:
                return "Turn on Bluetooth and try again.";
            case TRFrameworkErrorTimeValidationFailed:
                return "Re-sync credentials and try again.  Then check broker time and/or credential access window.";
            case TRFrameworkErrorInvalidParam:
                return "Check parameters.";
            case TRFrameworkErrorAuthorizationInvalidated:
                return "Call removeAuthorization, generate a new auth code, and then call setAuthorizationCode.";
            case TRFrameworkErrorScanningTooFrequently:
                return "Scan will continue automatically when OS allows.";
            case TRFrameworkErrorSerialNumberDisabled:
                return "LSN has been disabled.  Re-enable and retry the sync.";
            case TRFrameworkErrorInitFailureIncorrectPassword:
                return "Check user pin code and try again.  If error persists, call [TRFramework resetSharedFramework] and re-authorize.";
            case TRFrameworkErrorIncorrectPinCode:
                return "Check user pin code and try again.";
            case TRFrameworkErrorIncorrectModuleCode:
                return "Check module code and try again.";
            case TRFrameworkErrorIncorrectAccessCode:
                return "Check access code and try again.";
            case TRFrameworkErrorPrivacyModeEnabled:
                return "Lock either has privacy mode enabled, or an out of shift payload was used.";
            case TRFrameworkErrorBrokerLockout:
                return "Wait 15 minutes and try again.";
            case TRFrameworkErrorBrokerMaintenanceRequired:
                return "Check the lock with a DKT to further diagnose the problem.";
            case TRFrameworkErrorServerTimeout:
                return "Check sync timeout interval and/or network connection.";
            case TRFrameworkErrorRemoteRtcUpdateDownloadFailed:
                return "Verify the server supports remote RTC update or check network connection.";
            case TRFrameworkErrorUndefinedDeviceFailure:
                return "Try the operation again. If the problem persists, contact developer support.";
            case TRFrameworkErrorNetworkApiCallActive:
                return "Wait for the current api call to complete and try the operation again.";
            case TRFrameworkErrorHostCommandNotSupported:
                return "Check the firmware of the broker and upgrade if needed.";
            case TRFrameworkErrorDeviceCommandPending:
                return "Wait for the previous command to finish.";
            case TRFrameworkErrorBadPin:
                return "Pending Pin is invalid.";
            case TRFrameworkErrorLocationServicesDisabled:
                return "Turn on location services.";
            case TRFrameworkErrorAccessHourRestriction:
                return "Retry the operation during valid access hours";
            case TRFrameworkErrorUndefined:
            default:
                // Codes without a listed suggestion, including Undefined, get an empty string
                // rather than null.
                return "";
        }
    }

    /**
     * Each value is cast to String, so a map holding any other value type fails here when the
     * error is parcelled. A null map gives an empty bundle.
     */
    private static Bundle toBundle(HashMap map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                bundle.putString(key, (String) map.get(key));
            }
        }
        return bundle;
    }

    /**
     * Returns null for a null or empty bundle. An error built with an empty map therefore comes
     * back from a parcel with a null map, and both cases read the same through
     * getAdditionalInfoString.
     */
    private static HashMap fromBundle(Bundle bundle) {

        if (bundle != null) {
            Set<String> keys = bundle.keySet();

            if (keys.size() > 0) {
                HashMap map = new HashMap();

                for (String key : keys) {
                    map.put(key, bundle.getString(key));
                }
                return map;
            }
        }
        return null;
    }

    /**
     * Creates an error with the given missing header field
     *
     * @param header missing header
     * @param response the response
     * @return The created TRError
     */
    public static TRError missingHeaderField(String header, BrokerResponse response) {
        HashMap is = new HashMap();
        is.put("MissingHeaderField", header);
        // The missing field name is merged into the server error's additional info under
        // "MissingHeaderField".
        return serverError(ServerErrorCode.TRServerErrorCodeMissingHeaderField, response, is);
    }

    /**
     * Creates an error for a server timeout
     *
     * @param response the response
     * @return The created TRError
     */
    public static TRError timeoutError(BrokerResponse response) {
        ServerErrorCode code = ServerErrorCode.TRServerErrorCodeTimeout;
        HashMap is = new HashMap();
        is.put("TRFrameworkUnderlyingError", String.valueOf(code.getCode()));
        is.put("HTTPMethod", response.getSource().getMethod());
        is.put("URL", response.getSource().getUrl());
        // This builds the error directly rather than through serverError, so no HTTP status code
        // entry or custom message is added. The message is the describeError default, including
        // the timeout underlying code.
        return new TRError(TRFrameworkError.TRFrameworkErrorServerTimeout, is);
    }

    /**
     * Creates an error with the given missing body field
     *
     * @param header missing body field
     * @param response the response
     * @return The created TRError
     */
    public static TRError missingBodyField(String header, BrokerResponse response) {
        HashMap is = new HashMap();
        is.put("MissingBodyField", header);
        // The missing field name is merged into the server error's additional info under
        // "MissingBodyField".
        return serverError(ServerErrorCode.TRServerErrorCodeMissingBodyField, response, is);
    }

    /**
     * General error that occurs when the response from the server is unexpected
     *
     * @param unexpectedResponse String that describes the issue
     * @param networkResponse the response
     * @param ex Exception if applicable
     * @return The created TRError
     */
    public static TRError unexpectedResponse(String unexpectedResponse, BrokerResponse networkResponse, Exception ex) {
        HashMap is = new HashMap();
        is.put("HTTPMethod", networkResponse.getSource().getMethod());
        is.put("HTTPStatusCode", String.valueOf(networkResponse.getStatusCode()));
        is.put("URL", networkResponse.getSource().getUrl());

        ServerErrorCode serverCode = ServerErrorCode.TRServerErrorCodeUnexpectedResponse;
        TRError error = serverError(serverCode, networkResponse, is);
        // The exception is attached after serverError, because serverError builds the error
        // without one.
        error.exception = ex;
        String url = UrlUtils.getFileName(networkResponse);
        String message = (ex != null) ? "\n\n" + ex.getMessage(): "";
        // The replaced message always reports the Undefined framework code and the
        // unexpected-response server code. The exception's message, when present, follows the
        // description after a blank line.
        error.errorMessage = String.format(Locale.US, "Unexpected server response:\n\n%s%s\n\n%s %s\nHTTP %d\nTRFramework Error: %X\nTRServer Error: %X", unexpectedResponse, message, networkResponse.getSource().getMethod(), url, networkResponse.getStatusCode(), TRFrameworkError.TRFrameworkErrorUndefined.intVal(), serverCode.getCode());
        return error;
    }

    /**
     * Generate an invalid parameter TRError.
     *
     * @param param The parameter that is invalid.
     * @param reason The human-readable reason that the parameter is invalid.
     * @return The created TRError.
     */
    public static TRError invalidParam(String param, String reason) {
        HashMap is = new HashMap();
        // These literals must stay equal to kTRFrameworkInvalidParamKey and
        // kTRFrameworkInvalidParamReasonKey, which callers use to read them back.
        is.put("TRFrameworkInvalidParamKey", param);
        is.put("TRFrameworkInvalidParamReasonKey", reason);
        TRFrameworkError code = TRFrameworkError.TRFrameworkErrorInvalidParam;

        TRError trError = new TRError(code, is);
        String message = "Invalid param: %s, Reason: %s\nTRFrameworkErrorDomain: 0x%X";
        // Replaces the describeError message and the default "Check parameters." suggestion with
        // text naming the parameter.
        trError.errorMessage = String.format(Locale.US, message, param, reason, code.intVal());
        trError.recoverySuggestion = String.format(Locale.US, "Check param %s", param);
        return trError;
    }

    /**
     * Generate a descriptive TRError for known errors
     *
     * @param json the server's error body
     * @param response the response
     * @param additionalInfo Maps error strings to values
     * @return The created TRError
     */
    public static TRError fromServerResponse(JSONObject json, BrokerResponse response, HashMap additionalInfo) {
        String errorCode = JsonUtils.safeGetString(json, "ErrorCode");
        String serverMessage = JsonUtils.safeGetString(json, "Message");

        // Named server codes match case-insensitively and are checked before the HTTP status. A
        // 401 whose body carries, for example, "BadPin" is reported as BadPin, not
        // AuthorizationInvalidated. The constant-first equalsIgnoreCase also copes with a missing
        // ErrorCode.
        if ("KeyDisabled".equalsIgnoreCase(errorCode)) {
            // KeyDisabled, BadPin and the 401 case drop the caller's additionalInfo and keep only
            // the default message.
            return new TRError(TRFrameworkError.TRFrameworkErrorSerialNumberDisabled);
        } else if ("BadPin".equalsIgnoreCase(errorCode)) {
            return new TRError(TRFrameworkError.TRFrameworkErrorBadPin);
        } else if ("TransferNotAllowed".equalsIgnoreCase(errorCode)) {
            String message = "\nServer Code: %s\nServer Msg: %s\nTRFramework Error: %X\nTRServer Error: %X";
            int tesCode = TRFrameworkError.TRFrameworkErrorTransferNotAllowed.intVal();
            int trServerError = ServerErrorCode.TRServerErrorCodeAppError.getCode();
            String errorMessage = String.format(Locale.US, message, errorCode, serverMessage, tesCode, trServerError);
            TRError trError = new TRError(TRFrameworkError.TRFrameworkErrorTransferNotAllowed, additionalInfo);
            trError.errorMessage = errorMessage;
            return trError;
        } else if ("LicenseNotFound".equalsIgnoreCase(errorCode)) {
            String message = "\nServer Code: %s\nServer Msg: %s\nTRFramework Error: %X\nTRServer Error: %X";
            int tesCode = TRFrameworkError.TRFrameworkErrorLicenseNotFound.intVal();
            int trServerError = ServerErrorCode.TRServerErrorCodeAppError.getCode();
            String errorMessage = String.format(Locale.US, message, errorCode, serverMessage, tesCode, trServerError);
            TRError trError = new TRError(TRFrameworkError.TRFrameworkErrorLicenseNotFound, additionalInfo);
            trError.errorMessage = errorMessage;
            return trError;
        } else if (response.getStatusCode() == 401) {
            return new TRError(TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated);
        }

        // Any other server body becomes an Undefined error, with the app-error server code as its
        // underlying code.
        return serverError(ServerErrorCode.TRServerErrorCodeAppError, response, additionalInfo);
    }

    /**
     * Creates an error from a keybox result, including the broker time
     *
     * @param kBrokerResult The result from the keybox
     * @return The created TRError
     */
    public static TRError fromKeyboxResult(DeviceStatus kBrokerResult) {
        // An exit code of 0 means success and yields null, so callers treat null as "no error".
        if (kBrokerResult.exitCode == 0) {
            return null;
        }

        // Exit code 39465 returns the stored start-session error unchanged, without the underlying
        // code or broker time added below. Without a stored error it falls through to the normal
        // mapping.
        if (kBrokerResult.exitCode == 39465) {
            if (kBrokerResult.startSessionError != null) {
                return kBrokerResult.startSessionError;
            }
        }

        TRFrameworkError errorCode = frameworkErrorFor(kBrokerResult.exitCode);

        HashMap<String, String> additionalInfo = new HashMap<String, String>();
        additionalInfo.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(kBrokerResult.exitCode));
        additionalInfo.put(kTRFrameworkKeyboxSessionTimeKey, String.valueOf(kBrokerResult.brokerTime));
        return new TRError(errorCode, additionalInfo);
    }

    /**
     * Creates an error with the underlying error code
     *
     * @param underlyingCode The underlying device result code
     * @return The created TRError
     */
    public static TRError fromUnderlyingCode(int underlyingCode) {
        // A code of 0 means success and yields null.
        if (underlyingCode == 0) {
            return null;
        }

        TRFrameworkError errorCode = frameworkErrorFor(underlyingCode);

        HashMap<String, String> additionalInfo = new HashMap<String, String>();
        additionalInfo.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(underlyingCode));
        return new TRError(errorCode, additionalInfo);
    }

    /**
     * Creates an error with the given server code and response
     *
     * @param serverCode The code of the error
     * @param response the response
     * @param additionalInfo Maps error strings to values
     * @return The created TRError
     */
    public static TRError serverError(ServerErrorCode serverCode, BrokerResponse response, HashMap additionalInfo) {
        HashMap is = new HashMap();
        // This literal must stay equal to kTRFrameworkUnderlyingErrorCodeKey, because
        // getUnderlyingError and describeError look the code up by that constant.
        is.put("TRFrameworkUnderlyingError", String.valueOf(serverCode.getCode()));

        String method = response.getSource().getMethod();
        int code = response.getStatusCode();
        String url = response.getSource().getUrl();

        is.put("HTTPMethod", method);
        is.put("HTTPStatusCode", String.valueOf(code));
        is.put("URL", url);

        String serverError = "";
        String serverMessage = "";
        if (additionalInfo != null) {
            // Caller entries are added after the defaults, so a caller key such as "HTTPMethod" or
            // "TRFrameworkUnderlyingError" replaces the value set above.
            is.putAll(additionalInfo);
            // With a map that lacks ErrorCode or Message, these become null and print as "null" in
            // the message. With no map at all they stay empty.
            serverError = (String) additionalInfo.get("ErrorCode");
            serverMessage = (String) additionalInfo.get("Message");
        }

        String fileName = UrlUtils.getFileName(response);
        String message = String.format(Locale.US, "%s %s\nHTTP %d\nServer Code: %s\nServer Msg: %s\nTRFramework Error: %X\nTRServer Error: %X", method, fileName, code, serverError, serverMessage, TRFrameworkError.TRFrameworkErrorUndefined.intVal(), serverCode.getCode());
        // The framework code is always Undefined here. The specific server code is kept only in
        // the underlying-error entry and in the message text.
        TRError trError = new TRError(TRFrameworkError.TRFrameworkErrorUndefined, is);
        trError.errorMessage = message;
        return trError;
    }

    /**
     * Creates an error with the given network failure
     *
     * @param response the response
     * @return The created TRError
     */
    public static TRError networkFailure(BrokerResponse response) {
        ServerErrorCode code = ServerErrorCode.TRServerErrorCodeNetworkFailure;
        HashMap is = new HashMap();
        is.put("TRFrameworkUnderlyingError", String.valueOf(code.getCode()));
        is.put("HTTPMethod", response.getSource().getMethod());
        is.put("URL", response.getSource().getUrl());
        String fileName = UrlUtils.getFileName(response);

        TRError trError = new TRError(TRFrameworkError.TRFrameworkErrorSyncFailure, is);
        trError.exception = response.getException();
        String exceptionMessage = (trError.exception != null) ? trError.exception.getMessage() : "";
        // Unlike the other factories, the message keeps the describeError text appended. That text
        // includes the framework code and the parsed network-failure underlying code.
        trError.errorMessage = String.format(Locale.US, "Network failure\n\n%s\n\n%s %s\n\n%s", exceptionMessage, response.getSource().getMethod(), fileName, trError.describeError());
        return trError;
    }

    /**
     * Creates an error with an unpredicted error
     *
     * @param message String describing the failure
     * @return The created TRError
     */
    public static TRError undefinedErrorMessage(String message) {
        return undefinedErrorWithCause(message, null);
    }

    /**
     * Creates an error with an unpredicted error with an exception cause
     *
     * @param message String describing the failure
     * @param exception Exception if available
     * @return The created TRError
     */
    public static TRError undefinedErrorWithCause(String message, Exception exception) {
        // The message is replaced after construction, so a null message argument leaves
        // errorMessage null rather than the default text.
        TRError error = new TRError(TRFrameworkError.TRFrameworkErrorUndefined);
        error.errorMessage = message;
        error.exception = exception;
        return error;
    }

    /**
     * Exception on Invalid Api Use.
     *
     * @param operation Api Method used.
     * @param reason Human-Readable reason why the Api Method is being used incorrectly.
     * @return The created TRError
     */
    public static TRError invalidApiCall(String operation, String reason) {
        HashMap is = new HashMap();
        is.put(kTRFrameworkInvalidApiCallMethodKey, operation);
        is.put(kTRFrameworkInvalidApiCallReasonKey, reason);

        TRFrameworkError code = TRFrameworkError.TRFrameworkErrorInvalidApiCall;

        TRError trError = new TRError(code, is);
        // The caller's reason becomes the recovery suggestion, and the operation name goes into
        // the message.
        trError.errorMessage = String.format(Locale.US, "Invalid API Call to method %s.\nTRFrameworkErrorDomain: 0x%X", operation, code.intVal());
        trError.recoverySuggestion = reason;
        return trError;
    }

    /**
     * Exception returned if the product code provided does not match what the Framework instance has support for.
     * 
     * @param productCode - Product code to add key to.
     * @return The created TRError
     */
    public static TRError unsupportedProductCode(String productCode) {
        // The product code is passed where invalidApiCall expects an operation name. It therefore
        // appears in the message and under kTRFrameworkInvalidApiCallMethodKey.
        return invalidApiCall(productCode, "Product Code unsupported on this Api.");
    }

    /**
     * Exception returned if the operation was restricted to DKT keys.
     * 
     * @param operation Api Method used.
     * @return The created TRError
     */
    public static TRError dktOnlyError(String operation) {
        return invalidApiCall(operation, "Only DKT keys are allowed to use this Api.");
    }

    /**
     * Maps an underlying device code to a framework error
     *
     * @param code Device code
     * @return TRFramework error corresponding to device code
     */
    public static TRFrameworkError frameworkErrorFor(int code) {
        switch (code) {
            case 36880: //0x9010
            case 36881: //0x9011
            case 36904: //0x9028
            case 36998: //0x9086
            case 37119: //0x90FF
            case 39425: //0x9A01
            case 39426: //0x9A02
            case 39427: //0x9A03
            case 39430: //0x9A06
            case 39441: //0x9A11
            case 39442: //0x9A12
            case 39474: //0x9A32
            case 39475: //0x9A33
            case 39477: //0x9A35
                return TRFrameworkError.TRFrameworkErrorDeviceCommunicationFailure;

            case 36901: //0x9025
            case 36930: //0x9042
            case 36931: //0x9043
            case 36934: //0x9046
            case 39431: //0x9A07
            case 39432: //0x9A08
            case 39433: //0x9A09
            case 39435: //0x9A0B
            case 39472: //0x9A30
            case 39473: //0x9A31
                return TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated;

            case 36903: //0x9027
            case 36939: //0x904B
            case 36982: //0x9076
                return TRFrameworkError.TRFrameworkErrorTimeValidationFailed;

            case 36929: //0x9041
            case 36980: //0x9074
            case 36981: //0x9075
                return TRFrameworkError.TRFrameworkErrorBrokerLockout;

            case 36940: //0x904C
                return TRFrameworkError.TRFrameworkErrorOpenDeviceCardDataNotAccepted;

            case 36977: //0x9071
            case 36979: //0x9073
                return TRFrameworkError.TRFrameworkErrorIncorrectPinCode;

            case 36978: //0x9072
                return TRFrameworkError.TRFrameworkErrorIncorrectModuleCode;

            case 36983: //0x9077
                return TRFrameworkError.TRFrameworkErrorIncorrectAccessCode;

            case 36986: //0x907A
                return TRFrameworkError.TRFrameworkErrorAccessHourRestriction;
            
            case 36987: //0x907B
                return TRFrameworkError.TRFrameworkErrorPrivacyModeEnabled;

            case 36992: //0x9080
            case 37084: //0x90DC
            case 37104: //0x90F0
            case 37105: //0x90F1
            case 37106: //0x90F2
            case 37107: //0x90F3
            case 37108: //0x90F4
            case 37109: //0x90F5
            case 37110: //0x90F6
            case 37111: //0x90F7
            case 37112: //0x90F8
                return TRFrameworkError.TRFrameworkErrorBrokerMaintenanceRequired;

            case 39443: //0x9A13
            case 39459: //0x9A23
                return TRFrameworkError.TRFrameworkErrorDeviceCredentialsNotFound;

            case 39447: //0x9A17
                return TRFrameworkError.TRFrameworkErrorBTLEDisconnected;

            case 39457: //0x9A21
            case 39466: //0x9A2A
            case 39468: //0x9A2C
            case 39469: //0x9A2D
            case 39470: //0x9A2E
            case 39471: //0x9A2F
            case 39476: //0x9A34
                return TRFrameworkError.TRFrameworkErrorDeviceConnectionFailure;

            case 39461: //0x9A25
                return TRFrameworkError.TRFrameworkErrorRemoteRtcUpdateDownloadFailed;

            case 39462: //0x9A26
                return TRFrameworkError.TRFrameworkErrorDeviceCommandPending;

            case 39464: //0x9A28
                return TRFrameworkError.TRFrameworkErrorDeviceActive;

            case 39678: //0x9AFE
                return TRFrameworkError.TRFrameworkErrorUserCancelled;

            default:
                // Unlisted codes in the 0x9000 to 0x90FF range become UndefinedDeviceFailure, and
                // anything else becomes Undefined. For example, 0x9050 (36944) is not listed and
                // maps to UndefinedDeviceFailure, while 0x9A50 (39504) maps to Undefined.
                if (code >= 0x9000 && code <= 0x90FF) {
                    return TRFrameworkError.TRFrameworkErrorUndefinedDeviceFailure;
                }
                return TRFrameworkError.TRFrameworkErrorUndefined;

        }
    }

    /**
     * Creates an error from an undefined device code
     *
     * @param code Code from device
     * @return The created TRError
     */
    public static TRError fromDeviceErrorCode(int code) {
        // A code of 0 means success and yields null.
        if (code == 0) {
            return null;
        }

        TRFrameworkError errorCode = frameworkErrorFor(code);
        // 36908 is not in frameworkErrorFor's switch, so it would fall into the 0x90xx range as
        // UndefinedDeviceFailure. Only this factory overrides it to HostCommandNotSupported;
        // fromUnderlyingCode and fromKeyboxResult do not.
        if (code == 36908) { //0x902C
            errorCode = TRFrameworkError.TRFrameworkErrorHostCommandNotSupported;
        }

        HashMap<String, String> additionalInfo = new HashMap<String, String>();
        additionalInfo.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(code));
        return new TRError(errorCode, additionalInfo);
    }

    /**
     * Static utility method that checks if Bluetooth is on and supported
     *
     * @param context - App Context.
     * @return returns null if no error, otherwise will specify either TRFrameworkErrorBTLENotSupported or TRFrameworkErrorBTLEOff.
     */
    /** Bluetooth first, then the scan permissions (with background location when asked). */
    public static TRError checkBleRequirements(Context context, boolean backgroundLocation) {
        TRError error = checkBluetooth(context);
        return error != null ? error : checkLocationPermission(context, backgroundLocation);
    }

    public static TRError checkBluetooth(Context context) {
        // BLE support is checked first, so an unsupported device never reports BTLEOff.
        if (!TRError.isBluetoothLeSupported(context)) {
            return new TRError(TRFrameworkError.TRFrameworkErrorBTLENotSupported);
        } else if (!TRError.isBluetoothEnabled(context)) {
            return new TRError(TRFrameworkError.TRFrameworkErrorBTLEOff);
        }
        return null;
    }

    /**
     * Static utility method that checks if Location Permissions Are turned on and if Location Services are turned on.
     *
     * @param context - App Context
     * @param backgroundLocation - Are they searching for devices in the background or not.
     * @return returns null if no error, otherwise will specify either TRFrameworkErrorInsufficientDiscoveryPermissions or TRFrameworkErrorLocationServicesDisabled.
     */
    public static TRError checkLocationPermission(Context context, boolean backgroundLocation) {
        // On S and above only the two Bluetooth permissions are checked. The location-services
        // setting and location permissions are not looked at there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return bluetoothScanPermissionError(context);
        }

        // Below S, a disabled location service is reported before any missing permission. From Q
        // up to S, fine location (plus background when requested) is required. Below Q, either
        // fine or coarse location is enough.
        if (!TRError.isLocationServicesEnabled(context)) {
            return new TRError(TRFrameworkError.TRFrameworkErrorLocationServicesDisabled);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return backgroundLocationError(context, backgroundLocation);
        }

        return locationPermissionError(context);
    }

    private static TRError locationPermissionError(Context context) {
        // Manifest.permission.ACCESS_FINE_LOCATION or Manifest.permission.ACCESS_COARSE_LOCATION
        ArrayList<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        boolean hasFine = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCoarse = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Before Q, either location permission is enough, but both are listed as acceptable.
        if (!hasFine && !hasCoarse) {
            return insufficientPermissions("Calling app must have Manifest.permission.ACCESS_FINE_LOCATION or Manifest.permission.ACCESS_COARSE_LOCATION to scan for BLE on Android SDK O to P and above (8.0 - 9.0)", requiredPermissions);
        }

        return null;
    }
}
