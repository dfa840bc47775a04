/*
 * Describes a configuration read for one device, with no fields beyond the superclass device and
 * authentication. jsonCodec delegates to the superclass JSON methods and builds empty instances
 * through the private constructor before filling them. The parcel methods send that JSON form.
 * validateKey limits which authentication may be used.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Request to read the configuration from a device. See {@link DKReadConfigResponse}.
 */
public class DKReadConfigRequest extends DKOperationRequest {

    /** private c'or*/
    private DKReadConfigRequest() {}
    /** public c'or */
    public DKReadConfigRequest(TRDevice device, DKOperationAuthentication authentication)
    {
        super(device, authentication);
    }



    static final JsonSerializer2<DKReadConfigRequest> jsonCodec = new JsonSerializer2<DKReadConfigRequest>() {
        @Override
        public JSONObject toJson(
                DKReadConfigRequest o) {
            return o.toJsonObject();
        }

        @Override
        public DKReadConfigRequest fromJson(JSONObject o) {
            // Empty instance first; fillFromJsonObject supplies every value.
            DKReadConfigRequest r = new DKReadConfigRequest();
            r.fillFromJsonObject(o);
            return r;
        }
    };

    // PARCELABLE

    @Override
    public TRError validateKey(DKOperationAuthentication auth) {
        // Same rule as the audit-log read: codeType 0 without an enabled shackle yields
        // dktOnlyError("readConfig"). Anything else passes, and the superclass check is not
        // called.
        if (auth.codeType == 0 && ! isShackleEnabled()) {
            return TRError.dktOnlyError("readConfig");
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKReadConfigRequest> CREATOR =
            new Parcelable.Creator<DKReadConfigRequest>() {
                public DKReadConfigRequest createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKReadConfigRequest[] newArray(int size) {
                    return new DKReadConfigRequest[size];
                }
            };
}
