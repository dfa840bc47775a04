/*
 * Holds the outcome of an operation (its request, an optional error and optional tracking records)
 * and moves it through JSON for parcelling. fromJson rebuilds the request, error and tracking from
 * the same keys that toJson writes. The error travels as a hex string of its parcelled bytes. The
 * device has no field of its own: it lives on the request, so getDevice reads request.device.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a response from an operation request
 */
public class DKOperationResponse implements Parcelable {

    public static final Creator<DKOperationResponse> CREATOR = new Creator<DKOperationResponse>() {
        @Override
        public DKOperationResponse createFromParcel(Parcel in) {
            return jsonSerializer.readObject(in);
        }

        @Override
        public DKOperationResponse[] newArray(int size) {
            return new DKOperationResponse[size];
        }
    };
    static final JsonSerializer2<DKOperationResponse> jsonSerializer = new JsonSerializer2<DKOperationResponse>() {
        @Override
        public DKOperationResponse fromJson(JSONObject json) {
            JSONObject requestJsonObject = JsonUtils.getObjectByClass(JSONObject.class, json, "request");
            DKOperationRequest request = (DKOperationRequest) DKOperationRequest.jsonSerializer.fromJson(requestJsonObject);
            // toJson never writes a "device" key. The request rebuilt above already carries its
            // own device, and the constructor replaces it only when this lookup returns non-null.
            TRDevice device = TRDevice.fromJsonKey(json, "device");
            String errorHex = JsonUtils.optValue(json, "error", (String) null);
            // Rebuilds the error by hex-decoding the stored string and unparcelling the bytes with
            // TRError.CREATOR. When the response had no error, toJson leaves the key out, so
            // errorHex is null here.
            TRError error = (TRError) ParcelSerializer.deserialize(TRError.CREATOR, TextUtils2.fromHex(errorHex));
            DKTracking operationTracking = null;

            JSONObject tracking = JsonUtils.getJsonObject(json, "operationTracking");
            if (tracking != null) {
                operationTracking = (DKTracking) DKTracking.serializer.fromJson(tracking);
            }

            ArrayList extraTrackingList = null;
            JSONArray ets = JsonUtils.getJsonArray(json, "extraTrackingList");

            if (ets != null) {
                extraTrackingList = DKTracking.serializer.fromJsonArray(ets);
            }

            return new DKOperationResponse(request, device, error, operationTracking, extraTrackingList);
        }

        @Override
        public JSONObject toJson(DKOperationResponse input) {
            JSONObject json = new JSONObject();
            JsonUtils.putValue(json, "request", DKOperationRequest.jsonSerializer.toJson(input.request));

            // Turns the error into a JSON string as hex of its parcelled bytes. Like the tracking
            // fields below, it is left out when null.
            if (input.error != null) {
                JsonUtils.putValue(json, "error", TextUtils2.toHex(ParcelSerializer.serialize(input.error)));
            }

            if (input.operationTracking != null) {
                JsonUtils.putValue(json, "operationTracking",
                        DKTracking.serializer.toJson(input.operationTracking));
            }

            if (input.extraTrackings != null) {
                JsonUtils.putValue(json, "extraTrackingList",
                        DKTracking.serializer.toJsonArray(input.extraTrackings));
            }

            return json;
        }
    };

    ArrayList extraTrackings;
    DKOperationRequest request;

    TRError error;

    /**
     * @hidden
     */
    DKTracking operationTracking;

    public DKOperationResponse(DKOperationRequest request, TRDevice device, TRError error) {
        this(request, device, error, null, null);
    }

    public DKOperationResponse(DKOperationRequest request, TRDevice device, TRError error,
                               DKTracking operationTracking, ArrayList extraTrackings) {
        this.request = request;
        this.error = error;

        // A non-null device overwrites the device on the passed request, so that request object
        // changes in place. With null, the request keeps its own device.
        if (device != null) {
            request.device = device;
        }

        this.operationTracking = operationTracking;
        this.extraTrackings = extraTrackings;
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

    /**
     * The device associated with this response
     *
     * @return
     */
    public TRDevice getDevice() {
        // Reads through the request, so the result reflects any device the constructor set on it.
        return this.request.device;
    }

    /**
     * If applicable, provides the error that occurred during the operation
     *
     * @return TRError object, possibly null
     */
    public TRError getError() {
        return this.error;
    }

    public ArrayList<DKTracking> getExtraTrackings() {
        // Returns the stored list itself. It is null when the constructor got null or when the
        // JSON had no extraTrackingList.
        return this.extraTrackings;
    }

    /**
     * If applicable, provides the operation tracking associated with
     * the completed flow.
     *
     * @return
     */
    public DKTracking getOperationTracking() {
        return this.operationTracking;
    }

    /**
     * The request used to generate this response
     *
     * @return
     */
    public DKOperationRequest getRequest() {
        return this.request;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonSerializer.writeObject(this, dest, flags);
    }
}
