package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Details of an operation request.
 */
public class DKOperationRequest implements Parcelable {
    /**
     * Checked in validateInputs: 15 characters pass and 16 fail.
     */
    public final static int INTENT_TYPE_MAX_LENGTH = 15;

    public static final Creator<DKOperationRequest> CREATOR = new Creator<DKOperationRequest>() {
        @Override
        public DKOperationRequest createFromParcel(Parcel in) {
            return jsonSerializer.readObject(in);
        }

        @Override
        public DKOperationRequest[] newArray(int size) {
            return new DKOperationRequest[size];
        }
    };
    static final JsonSerializer2<DKOperationRequest> jsonSerializer = new JsonSerializer2<DKOperationRequest>() {
        @Override
        public DKOperationRequest fromJson(JSONObject json) {
            final DKOperationRequest self = new DKOperationRequest();
            self.fillFromJsonObject(json);

            return self;
        }

        @Override
        public JSONObject toJson(DKOperationRequest request) {
            return request.toJsonObject();
        }
    };

    protected boolean shouldDoBackreads;

    protected boolean shouldReadConfig;

    /**
     * Specifies the connection mode desired for this session.
     */
    EncryptionMode desiredConnectionMode;

    /**
     * Specifies the MTU size desired by the framework for this session.
     */
    Integer desiredMtuSize;
    /**
     * Specifies whether the operation should consider itself a tethered operation.
     */
    boolean useTethering;
    TRDevice device;
    DKOperationAuthentication authentication;
    /**
     * Specifies the operation correlation ID
     */
    String correlationId;
    /**
     * Indicates whether or not Discovery should be paused whilst this request is in process.
     */
    boolean pauseDiscovery;

    /**
     * Specifies the type of the intent of this request.
     */
    String intentType;
    /**
     * @hide internal only
     */
    Double bleBusyTimeout;

    /**
     * Creates a new operation request object without specific
     * authentication credentials.
     *
     * @param device the device associated with the expected authentication codes
     */
    public DKOperationRequest(final TRDevice device) {
        // Each new request gets a fresh random correlation id. fromJson then replaces it with the
        // stored value, which may be null.
        correlationId = ByteStringUtil.randomUuid();
        pauseDiscovery = true;
        intentType = null;
        this.device = device;
        // Defaults are copied from DKFrameworkConfig once, so later config changes don't affect
        // requests that already exist.
        applyDefaults();
    }

    private void applyDefaults() {
        shouldDoBackreads = false;
        shouldReadConfig = false;
        desiredMtuSize = DKFrameworkConfig.getDesiredMtuSize();
        desiredConnectionMode = DKFrameworkConfig.getConnectionMode();
        this.bleBusyTimeout = DKFrameworkConfig.getBleBusyTimeout();
    }

    /**
     * False when there is no shared database.
     */
    public boolean isShackleEnabled() {
        TRDatabase db = TRDatabase.sharedInstance();
        return db != null && db.isPinCodeReleaseShackleEnabled();
    }

    /**
     * Creates a new operation request using the specified authentication.
     * <p>
     * Provides default properties for desired mtu size, preferred connection
     * type, etc.
     *
     * @param device         the remote device to support this operation
     * @param authentication authentication credentials that the remote device should use during
     *                       authentication
     */
    public DKOperationRequest(final TRDevice device, DKOperationAuthentication authentication) {
        this(device);
        this.authentication = authentication;
    }

    /**
     * Provides access to the authentication of this request
     *
     * @return DKOperationAuthentication
     */
    public DKOperationAuthentication getAuthentication() {
        return authentication;
    }

    public String getCorrelationId() {
        return ValueDefaults.stringOrEmpty(correlationId);
    }

    public TRDevice getDevice() {
        return device;
    }

    /**
     * Gets the associated intent type for this request.
     *
     * @return
     */
    public String getIntentType() {
        return intentType;
    }

    /**
     * Sets an optional value that's associated with this operation
     *
     * @param value
     */
    public void setCorrelationId(final String value) {
        correlationId = value;
    }

    /**
     * Sets the optional value to be associated with operation requests.
     *
     * @param value the parameter string.
     */
    public void setIntentType(final String value) {
        intentType = value;
    }

    public void setPauseDiscovery(final boolean val) {
        pauseDiscovery = val;
    }

    /**
     * Indicates whether or not Discovery should be paused whilst this request is in process.
     *
     * @return true when discovery should be paused, otherwise false
     */
    public boolean shouldPauseDiscovery() {
        return pauseDiscovery;
    }

    /**
     * Describes the contents of this Parcel.
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void fillFromJsonObject(JSONObject json) {
        // Missing keys take the fallbacks below, not the constructor defaults. For example, a
        // missing desiredMtuSize becomes null rather than the config value.
        device = TRDevice.fromJsonKey(json, "device");

        JSONObject authJsonObject = JsonUtils.getObjectByClass(JSONObject.class, json, "authentication");
        if (authJsonObject != null) {
            // Without an "authentication" key the field stays null.
            authentication = (DKOperationAuthentication) DKOperationAuthentication.jsonSerializer.fromJson(authJsonObject);
        }

        desiredMtuSize = JsonUtils.optValue(json, "desiredMtuSize", (Integer) null);
        // Stored as its code. An absent key passes null to fromCode.
        desiredConnectionMode = EncryptionMode.fromCode(JsonUtils.optValue(json, "desiredConnectionMode", (Integer) null));
        shouldReadConfig = JsonUtils.optValue(json, "shouldReadConfig", false);
        // The key is spelled "shouldDoBackReads" and must match toJsonObject.
        shouldDoBackreads = JsonUtils.optValue(json, "shouldDoBackReads", false);
        correlationId = JsonUtils.optValue(json, "correlationId", (String) null);
        useTethering = JsonUtils.optValue(json, "useTethering", false);
        // Defaults to true, the same as the constructors.
        pauseDiscovery = JsonUtils.optValue(json, "pauseDiscovery", true);
        intentType = JsonUtils.optValue(json, "intentType", (String) null);
        bleBusyTimeout = JsonUtils.optValue(json, "bleBusyTimeout", (Double) null);
    }

    /**
     * Returns the backing JSON object
     *
     * @return
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        // device must not be null here.
        JsonUtils.putValue(json, "device", device.toJsonObject());

        DKOperationAuthentication auth = getAuthentication();

        if (auth != null) {
            JsonUtils.putValue(json, "authentication",
                    DKOperationAuthentication.jsonSerializer.toJson(auth));
        }

        JsonUtils.putValue(json, "desiredMtuSize", this.desiredMtuSize);

        // The key is omitted when the mode is null.
        if (this.desiredConnectionMode != null) {
            JsonUtils.putValue(json, "desiredConnectionMode", this.desiredConnectionMode.code);
        }

        JsonUtils.putValue(json, "shouldDoBackReads", this.shouldDoBackreads);
        JsonUtils.putValue(json, "shouldReadConfig", this.shouldReadConfig);
        JsonUtils.putValue(json, "correlationId", this.correlationId);
        JsonUtils.putValue(json, "useTethering", this.useTethering);
        JsonUtils.putValue(json, "pauseDiscovery", this.pauseDiscovery);
        JsonUtils.putValue(json, "intentType", this.intentType);
        JsonUtils.putValue(json, "bleBusyTimeout", this.bleBusyTimeout);
        return (json);
    }

    /**
     * Provides a string representation of this operation
     *
     * @return
     */
    @Override
    public String toString() {
        // Needs both device and authentication to be non-null.
        return String.format("Device: %s\nAuthentication: %s",
                device.getSerialNumber(),
                authentication.toString()
        );
    }

    /**
     * authentication must not be null. validateInputs checks this before calling here.
     */
    public TRError validateCapabilities(ProductCapabilities capabilities) {
        if (!capabilities.accessCodeSupported && authentication.hasAccessCode())
            return TRError.invalidParam("accessCode", "Module does not support access code.");

        if (!capabilities.moduleCodeAuthenticationSupported && authentication.isModuleCode())
            return TRError.invalidParam("authenticationCode", "Module does not support module code authentication.");

        return null;
    }

    /**
     * Locally validates whether or not the operation request can be executed
     *
     * @return Filled out error code if validation fails, otherwise null
     */
    public TRError validateInputs() {
        // Checks run in order: authentication, key hook, peripheral, capabilities, permission,
        // intent length, then authentication.validate(). The first failure is returned.
        if (this.authentication == null) {
            return TRError.invalidParam("authentication", "Authentication must not be nil.");
        }

        final TRError authError = validateKey(this.authentication);
        if (authError != null) {
            return authError;
        }

        BeaconPeripheral peripheral = this.device != null ? this.device.getPeripheral() : null;
        if (peripheral == null) {
            return TRError.invalidParam("device", "Must obtain device object from scanning.");
        }

        final ProductCapabilities capabilities = ProductCapabilities.fromBrokerInfo(peripheral);

        // When no capabilities can be derived, the capability checks are skipped.
        if (capabilities != null) {
            final TRError capabilityError = validateCapabilities(capabilities);

            if (capabilityError != null) {
                return capabilityError;
            }
        }

        // device is known to be non-null here because the peripheral check above passed.
        if (!this.device.hasPermission()) {
            return TRError.invalidParam("authCookie", "No permission for this device.");
        }

        if (this.intentType != null && this.intentType.length() > INTENT_TYPE_MAX_LENGTH) {
            return TRError.invalidParam("intentType", String.format(
                    Locale.US,
                    "intentType must not be greater than %d characters",
                    INTENT_TYPE_MAX_LENGTH));
        }

        return authentication.validate();
    }

    /**
     * Public, non-final hook. Here it accepts every key.
     */
    public TRError validateKey(DKOperationAuthentication key) {
        // nothing to validate here
        return null;
    }

    /**
     * Writes the current contents of this parcel into a parcel.
     *
     * @param dest  the parcel to write into
     * @param flags additional flags about how the object should be written
     * @see Parcelable#writeToParcel(Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonSerializer.writeObject(this, dest, flags);
    }

    /**
     * Creates a request with no device. fromJson uses this constructor and fills the device
     * afterwards.
     */
    private volatile boolean cancelled;

    /** Whether the caller cancelled the operation; its steps stop at the next check. */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public DKOperationRequest() {
        this.correlationId = ByteStringUtil.randomUuid();
        this.pauseDiscovery = true;
        this.intentType = null;
        applyDefaults();
    }
}
