/*
 * Describes a remote update of one device's real-time clock. The public constructor takes only the
 * device and calls the one-argument superclass constructor, so this class supplies no
 * authentication. JSON conversion is the superclass's, wrapped in jsonCodec, and parcels carry
 * that JSON form. No validation is added here.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Requests a remote update of a device's real-time clock.
 */
public class DKRemoteUpdateRtcRequest extends DKOperationRequest {

    /** private c'or*/
    private DKRemoteUpdateRtcRequest() {}
    public DKRemoteUpdateRtcRequest(TRDevice device)
    {
        // Unlike the other requests in this package, no authentication object is passed in.
        super(device);
    }



    static final JsonSerializer2<DKRemoteUpdateRtcRequest> jsonCodec = new JsonSerializer2<DKRemoteUpdateRtcRequest>() {
        @Override
        public JSONObject toJson(DKRemoteUpdateRtcRequest o) {
            return o.toJsonObject();
        }

        @Override
        public DKRemoteUpdateRtcRequest fromJson(JSONObject o) {
            // The private constructor gives an empty instance, and fillFromJsonObject copies in
            // every value.
            DKRemoteUpdateRtcRequest r = new DKRemoteUpdateRtcRequest();
            r.fillFromJsonObject(o);
            return r;
        }
    };

    // PARCELABLE

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKRemoteUpdateRtcRequest> CREATOR =
            new Parcelable.Creator<DKRemoteUpdateRtcRequest>() {
                public DKRemoteUpdateRtcRequest createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKRemoteUpdateRtcRequest[] newArray(int size) {
                    return new DKRemoteUpdateRtcRequest[size];
                }
            };
}
