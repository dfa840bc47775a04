/*
 * Carries the result of a configuration read: the superclass request, device and error plus the
 * broker configuration read back. It uses the three-argument superclass constructor, so no
 * operation tracking is passed, and jsonCodec's fromJson reads no tracking keys. jsonCodec adds
 * the typed request and a "brokerConfig" object to the superclass JSON and rebuilds the response
 * from those keys. Parcels carry the same JSON form.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Response to a {@link DKReadConfigRequest}. The response contains the broker config read from the device.
 */
public class DKReadConfigResponse extends DKOperationResponse {

    public DKReadConfigResponse(DKOperationRequest request, TRDevice endDevice, TRError error, TRBrokerConfig brokerConfig)
    {
        // No tracking is passed here, unlike the open and audit-log responses.
        super(request, endDevice, error);

        this.brokerConfig = brokerConfig;
    }

    /**
     * Null when the constructor got null, which fromJson passes when the JSON lacks a
     * "brokerConfig" object.
     */
    TRBrokerConfig brokerConfig;
    public TRBrokerConfig getBrokerConfig()
    {
        return brokerConfig;
    }


    static final JsonSerializer2<DKReadConfigResponse> jsonCodec = new JsonSerializer2<DKReadConfigResponse>() {

        public JSONObject toJson(DKReadConfigResponse o) {
            JSONObject ret = DKOperationResponse.jsonSerializer.toJson(o);

            DKOperationRequest _request = o.request;
            // Added only for a DKReadConfigRequest; any other request type gets no typed "request"
            // entry here.
            if (_request instanceof DKReadConfigRequest) {
                DKReadConfigRequest request = (DKReadConfigRequest) _request;
                JsonUtils.safePut(ret, "request", DKReadConfigRequest.jsonCodec.toJson(request));
            }

            // A null config is simply left out, so fromJson sees no key and restores null.
            if (o.brokerConfig != null)
            {
                JsonUtils.safePut(ret, "brokerConfig", o.brokerConfig.toJsonObject());
            }

            return ret;
        }

        public DKReadConfigResponse fromJson(JSONObject _o) {
            JSONObject o = JsonUtils.safeGet(JSONObject.class, _o, "request");
            DKReadConfigRequest request = DKReadConfigRequest.jsonCodec.fromJson(o);
            TRDevice receiving = TRDevice.fromJsonKey(_o, "device");

            // The error is a hex string of parcel bytes, turned back into bytes and read with
            // TRError.CREATOR. Null is the default when the key is missing.
            TRError e = ParcelSerializer.deserialize(TRError.CREATOR, TextUtils2.fromHex(JsonUtils.safeGetString(_o, "error", (String)null)));

            JSONObject o_brokerConfig = JsonUtils.safeGetJsonObject(_o, "brokerConfig");
            TRBrokerConfig brokerConfig = null;
            if (o_brokerConfig != null)
            {
                // Built empty and then filled from the JSON object.
                brokerConfig = new TRBrokerConfig();
                brokerConfig.fillFromJson(o_brokerConfig);
            }

            DKReadConfigResponse ret =
                    new DKReadConfigResponse(request, receiving, e, brokerConfig);

            return ret;
        }


    };

    // PARCELABLE
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKReadConfigResponse> CREATOR =
            new Parcelable.Creator<DKReadConfigResponse>() {
                public DKReadConfigResponse createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKReadConfigResponse[] newArray(int size) {
                    return new DKReadConfigResponse[size];
                }
            };
}
