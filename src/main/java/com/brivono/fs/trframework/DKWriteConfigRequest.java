/*
 * Adds an optional broker configuration to an operation request and carries it through JSON and
 * Parcels. The JSON form is the base request's object plus a brokerConfig key. serializer builds a
 * request with the private constructor and then fills it from that object. writeToParcel and
 * CREATOR both go through serializer, and validateKey limits which authentications may use this
 * request.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DKWriteConfigRequest extends DKOperationRequest {
    /**
     * toJson and fromJson delegate to toJsonObject and fillFromJsonObject, so those two methods
     * define the stored form.
     */
    static final JsonSerializer2<DKWriteConfigRequest> serializer = new JsonSerializer2<DKWriteConfigRequest>() {
        @Override
        public JSONObject toJson(DKWriteConfigRequest value) {
            return value.toJsonObject();
        }

        @Override
        public DKWriteConfigRequest fromJson(JSONObject json) {
            DKWriteConfigRequest request = new DKWriteConfigRequest();
            request.fillFromJsonObject(json);
            return request;
        }
    };

    // =============================================================================================
    // Constructors
    // =============================================================================================

    public DKWriteConfigRequest(TRDevice device, DKOperationAuthentication authentication, TRBrokerConfig brokerConfig) {
        super(device, authentication);

        this.brokerConfig = brokerConfig;
    }

    /**
     * Has no broker config until fillFromJsonObject runs; only serializer calls this constructor.
     */
    private DKWriteConfigRequest() {
        super();
    }

    // =============================================================================================
    // Fields
    // =============================================================================================

    private TRBrokerConfig brokerConfig;

    // =============================================================================================
    // Methods
    // =============================================================================================

    public TRBrokerConfig getBrokerConfig() {
        return brokerConfig;
    }

    public void setBrokerConfig(TRBrokerConfig brokerConfig) {
        this.brokerConfig = brokerConfig;
    }

    // =============================================================================================
    // Overrides
    // =============================================================================================

    @Override
    public void fillFromJsonObject(JSONObject json) {
        // The base fields are filled first. A missing brokerConfig key leaves the current
        // brokerConfig unchanged rather than clearing it.
        super.fillFromJsonObject(json);

        JSONObject brokerJson = JsonUtils.getJsonObject(json, "brokerConfig");
        if (brokerJson != null) {
            brokerConfig = new TRBrokerConfig();
            brokerConfig.fillFromJson(brokerJson);
        }
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = super.toJsonObject();

        // The key is left out when brokerConfig is null, and fillFromJsonObject reads that back as
        // no config.
        if (brokerConfig != null) {
            JsonUtils.put(json, "brokerConfig", brokerConfig.toJsonObject());
        }

        return json;
    }

    @Override
    public TRError validateKey(DKOperationAuthentication authentication) {
        // With codeType 0, the request is rejected unless isShackleEnabled() returns true. Every
        // other code type passes, and null means no error.
        if (authentication.codeType == 0) {
            if (!isShackleEnabled()) {
                return TRError.dktOnlyError("writeConfig");
            }
        }
        return null;
    }

    // =============================================================================================
    // Parcelable
    // =============================================================================================

    /**
     * The <code>CREATOR</code> object for serialization.
     *
     */
    public final static Parcelable.Creator<DKWriteConfigRequest> CREATOR = new Parcelable.Creator<DKWriteConfigRequest>() {
        // Reads through serializer, matching writeToParcel.
        public DKWriteConfigRequest createFromParcel(Parcel in) {
            return serializer.readObject(in);
        }

        public DKWriteConfigRequest[] newArray(int size) {
            return new DKWriteConfigRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        serializer.writeObject(this, out, flags);
    }
}
