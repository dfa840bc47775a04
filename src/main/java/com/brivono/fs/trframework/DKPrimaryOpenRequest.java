/*
 * Describes a primary-open operation for one device and carries an extra updateRtc flag through
 * JSON and Android parcels. The public constructor turns on backreads and stores the flag.
 * toJsonObject and fillFromJsonObject extend the superclass JSON form with an "updateRtc" key.
 * Parcel writing and the CREATOR both go through jsonCodec, whose fromJson builds an empty
 * instance with the private constructor and then fills it, so a parcel carries the JSON form.
 * validateInputs adds a pin-code requirement after the superclass checks.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Requests a primary open of a device.
 */
public class DKPrimaryOpenRequest extends DKOperationRequest {


    // PRIVATE C'OR
    private DKPrimaryOpenRequest() {
    }
    /**
     * C'or
     */
    @SuppressWarnings("WeakerAccess")
    public DKPrimaryOpenRequest(TRDevice device, DKOperationAuthentication authentication,
                                boolean updateRtcIfNeeded) {
        super(device, authentication);
        // Backreads are turned on for every request built through this constructor. Instances made
        // by jsonCodec never run this line, so their value is whatever the superclass fill leaves.
        this.shouldDoBackreads = true;

        this.updateRtcIfNeeded = updateRtcIfNeeded;
    }

    /**
     * Stored in JSON under "updateRtc". The field default of false is also what a missing key
     * decodes to.
     */
    boolean updateRtcIfNeeded;
    /**
     * If true, the device's real-time clock is updated if needed.
     */
    public boolean isUpdateRtcIfNeeded() {
        return updateRtcIfNeeded;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject retval = super.toJsonObject();
        JsonUtils.safePut(retval, "updateRtc", Boolean.valueOf(this.updateRtcIfNeeded));
        return retval;
    }
    @Override
    public void fillFromJsonObject(JSONObject o) {
        // Superclass fields are filled first, so this override only adds its own key.
        super.fillFromJsonObject(o);
        // False is passed as the default, so JSON without "updateRtc" decodes as no clock update.
        updateRtcIfNeeded = JsonUtils.safeGetBoolean(o, "updateRtc", false);
    }
    static final JsonSerializer2<DKPrimaryOpenRequest> jsonCodec = new JsonSerializer2<DKPrimaryOpenRequest>() {
        @Override
        public JSONObject toJson(
                DKPrimaryOpenRequest o) {
            return o.toJsonObject();
        }

        @Override
        public DKPrimaryOpenRequest fromJson(JSONObject o) {
            // The private constructor leaves every field at its default until fillFromJsonObject
            // copies the JSON values in.
            DKPrimaryOpenRequest r = new DKPrimaryOpenRequest();
            r.fillFromJsonObject(o);
            return r;
        }
    };

    @Override
    public TRError validateInputs() {
        TRError ret = super.validateInputs();
        if (ret != null) return ret;

        // Reached only once the superclass checks pass. Any authentication that is not a pin code
        // is rejected with an invalidParam error naming "authenticationCode".
        if (! this.authentication.isPinCode()) {
            return TRError.invalidParam("authenticationCode", "Primary open requires user pin authentication.");
        }

        return null;
    }
    // PARCELABLE
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKPrimaryOpenRequest> CREATOR =
            new Parcelable.Creator<DKPrimaryOpenRequest>() {
                public DKPrimaryOpenRequest createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKPrimaryOpenRequest[] newArray(int size) {
                    return new DKPrimaryOpenRequest[size];
                }
            };
}
