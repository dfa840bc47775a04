/*
 * Holds the outcome of a primary open: the request, the device that answered, an optional error
 * and tracking data, all kept by the superclass. jsonCodec adds the request in its typed form to
 * the superclass JSON and rebuilds a whole response from JSON. writeToParcel and CREATOR route
 * through jsonCodec, so a parcel carries that JSON form. No fields are added beyond the superclass
 * ones.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response to a {@link DKPrimaryOpenRequest}.
 */
public class DKPrimaryOpenResponse extends DKOperationResponse {

    public DKPrimaryOpenResponse(DKOperationRequest request, TRDevice endDevice, TRError error, DKTracking tracking, ArrayList<DKTracking> extraTrackingList) {
        super(request, endDevice, error, tracking, extraTrackingList);
    }


    static final JsonSerializer2<DKPrimaryOpenResponse> jsonCodec = new JsonSerializer2<DKPrimaryOpenResponse>() {

        public JSONObject toJson(DKPrimaryOpenResponse o) {
            JSONObject ret = DKOperationResponse.jsonSerializer.toJson(o);

            DKOperationRequest _request = o.request;
            // The typed request is written only when the held request really is a
            // DKPrimaryOpenRequest, so its updateRtc flag is kept. For any other request type no
            // typed "request" entry is added here.
            if (_request instanceof DKPrimaryOpenRequest) {
                DKPrimaryOpenRequest request = (DKPrimaryOpenRequest) _request;
                JsonUtils.safePut(ret, "request", DKPrimaryOpenRequest.jsonCodec.toJson(request));
            }

            return ret;
        }

        public DKPrimaryOpenResponse fromJson(JSONObject _o) {
            // Each part is read back by key: "request", "device", "error", "operationTracking" and
            // "extraTrackingList". The request is always decoded with the primary-open codec.
            JSONObject o = JsonUtils.safeGet(JSONObject.class, _o, "request");
            DKPrimaryOpenRequest request = DKPrimaryOpenRequest.jsonCodec.fromJson(o);
            TRDevice receiving = TRDevice.fromJsonKey(_o, "device");

            // The error travels as a hex string of parcel bytes. The hex is turned back into bytes
            // and fed to TRError.CREATOR, with null passed as the default when the key is missing.
            TRError e = ParcelSerializer.deserialize(TRError.CREATOR, TextUtils2.fromHex(JsonUtils.safeGetString(_o, "error", (String)null)));

            // Tracking and the extra tracking list stay null when their keys are absent, rather
            // than being built empty.
            DKTracking tracking = null;
            JSONObject o_opTracking = JsonUtils.safeGetJsonObject(_o, "operationTracking");
            if (o_opTracking != null) tracking = DKTracking.serializer.fromJson(o_opTracking);

            ArrayList<DKTracking> extraTrackingList = null;
            JSONArray etrackingArray = JsonUtils.safeGetJsonArray(_o, "extraTrackingList");
            if (etrackingArray != null) extraTrackingList = DKTracking.serializer.fromJsonArray(etrackingArray);


            DKPrimaryOpenResponse ret =
                    new DKPrimaryOpenResponse(request, receiving, e, tracking, extraTrackingList);

            return ret;
        }


    };

    // PARCELABLE
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKPrimaryOpenResponse> CREATOR =
            new Parcelable.Creator<DKPrimaryOpenResponse>() {
                public DKPrimaryOpenResponse createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKPrimaryOpenResponse[] newArray(int size) {
                    return new DKPrimaryOpenResponse[size];
                }
            };
}
