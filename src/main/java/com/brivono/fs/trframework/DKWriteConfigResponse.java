/*
 * Wraps the result of a write-config operation and moves it through JSON and Parcels. serializer
 * starts from the base response JSON and nests the full write-config request under the request
 * key. fromJson rebuilds the request, the device and the error before calling the constructor.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DKWriteConfigResponse extends DKOperationResponse {
    static final JsonSerializer2<DKWriteConfigResponse> serializer = new JsonSerializer2<DKWriteConfigResponse>() {
        @Override
        public JSONObject toJson(DKWriteConfigResponse value) {
            // Only a DKWriteConfigRequest is written in full, replacing any value the base
            // serializer put under request. Other request types keep the base output.
            JSONObject json = DKOperationResponse.jsonSerializer.toJson(value);

            DKOperationRequest request = value.request;
            if (request instanceof DKWriteConfigRequest) {
                DKWriteConfigRequest writeConfigRequest = (DKWriteConfigRequest) request;
                JsonUtils.put(json, "request", DKWriteConfigRequest.serializer.toJson(writeConfigRequest));
            }

            return json;
        }

        @Override
        public DKWriteConfigResponse fromJson(JSONObject json) {

            JSONObject requestJson = JsonUtils.getObject(JSONObject.class, json, "request");
            DKWriteConfigRequest request = DKWriteConfigRequest.serializer.fromJson(requestJson);

            TRDevice device = TRDevice.fromJsonKey(json, "device");

            // The error is stored as hex text of a parcelled TRError. It is decoded with
            // TextUtils2.fromHex and rebuilt through TRError.CREATOR.
            String errorHex = JsonUtils.getString(json, "error", (String) null);
            TRError error = ParcelSerializer.deserialize(TRError.CREATOR, TextUtils2.fromHex(errorHex));

            return new DKWriteConfigResponse(request, device, error);
        }
    };

    // =============================================================================================
    // Constructors
    // =============================================================================================

    public DKWriteConfigResponse(DKOperationRequest request, TRDevice device, TRError error) {
        super(request, device, error);
    }

    // =============================================================================================
    // Parcelable
    // =============================================================================================

    /**
     * The <code>CREATOR</code> object for serialization.
     *
     */
    public final static Parcelable.Creator<DKWriteConfigResponse> CREATOR = new Parcelable.Creator<DKWriteConfigResponse>() {
        // Delegates to serializer, as writeToParcel does.
        public DKWriteConfigResponse createFromParcel(Parcel in) {
            return serializer.readObject(in);
        }

        public DKWriteConfigResponse[] newArray(int size) {
            return new DKWriteConfigResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        serializer.writeObject(this, out, flags);
    }
}
