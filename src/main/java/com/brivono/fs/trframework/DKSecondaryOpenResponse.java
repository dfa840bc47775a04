/*
 * Carries the result of a secondary open: the superclass request, device, error and tracking, plus
 * the broker configuration when one is present. jsonCodec adds the typed request and a
 * "brokerConfig" object to the superclass JSON. Its fromJson rebuilds each part by key, including
 * the operation tracking and extra tracking list. Parcels go through jsonCodec, so the JSON form
 * is what a parcel carries.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response to a {@link DKSecondaryOpenRequest}.
 */
public class DKSecondaryOpenResponse extends DKOperationResponse {

    /**
     * brokerConfig comes before the tracking arguments, unlike the superclass order, and fromJson
     * passes them in this order.
     */
    public DKSecondaryOpenResponse(DKOperationRequest request, TRDevice endDevice, TRError error, TRBrokerConfig brokerConfig,
                            DKTracking tracking, ArrayList<DKTracking> extraTrackingList) {
        super(request, endDevice, error, tracking, extraTrackingList);
        this.brokerConfig = brokerConfig;
    }

    /**
     * Null when the constructor got null, which fromJson passes when the JSON has no
     * "brokerConfig" object.
     */
    TRBrokerConfig brokerConfig;

    public TRBrokerConfig getBrokerConfig()
    {
        return brokerConfig;
    }


    static final JsonSerializer2<DKSecondaryOpenResponse> jsonCodec = new JsonSerializer2<DKSecondaryOpenResponse>() {

        public JSONObject toJson(DKSecondaryOpenResponse o) {
            JSONObject ret = DKOperationResponse.jsonSerializer.toJson(o);

            DKOperationRequest _request = o.request;
            // The typed request is written only for a DKSecondaryOpenRequest; other request types
            // get no typed entry here.
            if (_request instanceof DKSecondaryOpenRequest) {
                DKSecondaryOpenRequest request = (DKSecondaryOpenRequest) _request;
                JsonUtils.safePut(ret, "request", DKSecondaryOpenRequest.jsonCodec.toJson(request));
            }

            // A null config is left out, so fromJson finds no key and restores null.
            if (o.brokerConfig != null)
            {
                JsonUtils.safePut(ret, "brokerConfig", o.brokerConfig.toJsonObject());
            }

            return ret;
        }

        public DKSecondaryOpenResponse fromJson(JSONObject _o) {
            // Parts are read back by key. The request is always decoded with the secondary-open
            // codec.
            JSONObject o = JsonUtils.safeGet(JSONObject.class, _o, "request");
            DKSecondaryOpenRequest request = DKSecondaryOpenRequest.jsonCodec.fromJson(o);
            TRDevice receiving = TRDevice.fromJsonKey(_o, "device");

            // The error is a hex string of parcel bytes, decoded and read with TRError.CREATOR.
            // Null is the default when the key is missing.
            TRError e = ParcelSerializer.deserialize(TRError.CREATOR, TextUtils2.fromHex(JsonUtils.safeGetString(_o, "error", (String)null)));

            // Tracking and the extra list stay null when their keys are absent.
            DKTracking tracking = null;
            JSONObject o_opTracking = JsonUtils.safeGetJsonObject(_o, "operationTracking");
            if (o_opTracking != null) tracking = DKTracking.serializer.fromJson(o_opTracking);

            ArrayList<DKTracking> extraTrackingList = null;
            JSONArray etrackingArray = JsonUtils.safeGetJsonArray(_o, "extraTrackingList");
            if (etrackingArray != null) extraTrackingList = DKTracking.serializer.fromJsonArray(etrackingArray);


            JSONObject o_brokerConfig = JsonUtils.safeGetJsonObject(_o, "brokerConfig");
            TRBrokerConfig brokerConfig = null;
            if (o_brokerConfig != null)
            {
                // Built empty and then filled, as in the other responses.
                brokerConfig = new TRBrokerConfig();
                brokerConfig.fillFromJson(o_brokerConfig);
            }

            // Arguments follow the constructor order, with brokerConfig ahead of the tracking
            // values.
            DKSecondaryOpenResponse ret =
                    new DKSecondaryOpenResponse(request, receiving, e, brokerConfig, tracking, extraTrackingList);

            return ret;
        }


    };

    // PARCELABLE
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKSecondaryOpenResponse> CREATOR =
            new Parcelable.Creator<DKSecondaryOpenResponse>() {
                public DKSecondaryOpenResponse createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKSecondaryOpenResponse[] newArray(int size) {
                    return new DKSecondaryOpenResponse[size];
                }
            };
}
