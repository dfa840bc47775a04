/*
 * Carries the result of a remote clock update: only the superclass request, device and error, with
 * no tracking and no payload. jsonCodec adds the typed request to the superclass JSON and rebuilds
 * the response from the "request", "device" and "error" keys. writeToParcel and CREATOR send that
 * JSON form.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Response to a {@link DKRemoteUpdateRtcRequest}.
 */
public class DKRemoteUpdateRtcResponse extends DKOperationResponse {

    public DKRemoteUpdateRtcResponse(DKOperationRequest request, TRDevice endDevice, TRError error) {
        super(request, endDevice, error);
    }


    static final JsonSerializer2<DKRemoteUpdateRtcResponse> jsonCodec = new JsonSerializer2<DKRemoteUpdateRtcResponse>() {

        public JSONObject toJson(DKRemoteUpdateRtcResponse o) {
            JSONObject ret = DKOperationResponse.jsonSerializer.toJson(o);
            DKOperationRequest _request = o.request;
            // The typed request is written only when the held request is a
            // DKRemoteUpdateRtcRequest.
            if (_request instanceof DKRemoteUpdateRtcRequest) {
                DKRemoteUpdateRtcRequest request = (DKRemoteUpdateRtcRequest) _request;
                JsonUtils.safePut(ret, "request", DKRemoteUpdateRtcRequest.jsonCodec.toJson(request));
            }
            return ret;
        }

        public DKRemoteUpdateRtcResponse fromJson(JSONObject _o) {
            JSONObject o = JsonUtils.safeGet(JSONObject.class, _o, "request");
            // Decoding always uses the clock-update request codec, whatever type the request had
            // when it was written.
            DKRemoteUpdateRtcRequest request = DKRemoteUpdateRtcRequest.jsonCodec.fromJson(o);
            TRDevice receiving = TRDevice.fromJsonKey(_o, "device");

            // The error is a hex string of parcel bytes, turned back into bytes and read with
            // TRError.CREATOR. Null is the default when the key is missing.
            TRError e = ParcelSerializer.deserialize(TRError.CREATOR, TextUtils2.fromHex(JsonUtils.safeGetString(_o, "error", (String)null)));


            // The three-argument constructor matches the superclass form used here; no tracking is
            // restored.
            DKRemoteUpdateRtcResponse ret =
                    new DKRemoteUpdateRtcResponse(request, receiving, e);

            return ret;
        }


    };

    // PARCELABLE
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKRemoteUpdateRtcResponse> CREATOR =
            new Parcelable.Creator<DKRemoteUpdateRtcResponse>() {
                public DKRemoteUpdateRtcResponse createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKRemoteUpdateRtcResponse[] newArray(int size) {
                    return new DKRemoteUpdateRtcResponse[size];
                }
            };
}
