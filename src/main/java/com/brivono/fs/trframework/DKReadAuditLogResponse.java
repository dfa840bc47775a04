/*
 * Carries the result of an audit-log read. Besides the superclass request, device, error and
 * tracking, it holds the list of audit records and, optionally, the broker configuration.
 * jsonCodec adds the typed request, the records under "auditLogRecords" and the config under
 * "brokerConfig" to the superclass JSON, and its fromJson rebuilds every part by key. Parcels are
 * written and read through jsonCodec. A null record list or config is left out on write and comes
 * back as null on read.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response to a {@link DKReadAuditLogRequest}.
 */
public class DKReadAuditLogResponse extends DKOperationResponse {

    /**
     * The constructor takes brokerConfig before the tracking arguments, unlike the superclass
     * order, and fromJson passes them in this order.
     */
    public DKReadAuditLogResponse(DKOperationRequest request, TRDevice endDevice, TRError error,
                           TRBrokerConfig brokerConfig, DKTracking tracking,
                           ArrayList<DKTracking> extraTrackingList,
                           ArrayList<DKAuditLogRecord> auditLogRecords)
    {
        super(request, endDevice, error, tracking, extraTrackingList);
        this.auditLogRecords = auditLogRecords;
        this.brokerConfig = brokerConfig;
    }

    /**
     * Null when the constructor got null, which fromJson passes when the JSON has no
     * "brokerConfig" object. This class has no setter, so the value is fixed at construction.
     */
    TRBrokerConfig brokerConfig;
    /**
     * Null when the constructor got null, which fromJson passes when the JSON has no
     * "auditLogRecords" array.
     */
    ArrayList<DKAuditLogRecord> auditLogRecords;

    public TRBrokerConfig getBrokerConfig()
    {
        return brokerConfig;
    }

    /**
     * Returns the stored list itself, which may be null. Changes a caller makes to it change this
     * response.
     */
    public ArrayList<DKAuditLogRecord> getResults() { return auditLogRecords; }


    static final JsonSerializer2<DKReadAuditLogResponse> jsonCodec = new JsonSerializer2<DKReadAuditLogResponse>() {

        public JSONObject toJson(DKReadAuditLogResponse o) {
            JSONObject ret = DKOperationResponse.jsonSerializer.toJson(o);
            DKOperationRequest _request = o.request;
            // The typed request is added only when the held request is a DKReadAuditLogRequest.
            // Otherwise no typed "request" entry is written here.
            if (_request instanceof DKReadAuditLogRequest) {
                DKReadAuditLogRequest request = (DKReadAuditLogRequest) _request;
                JsonUtils.safePut(ret, "request", DKReadAuditLogRequest.jsonCodec.toJson(request));
            }

            // A null list is left out entirely, so fromJson finds no key and restores null.
            if (o.auditLogRecords != null) {
                JsonUtils.safePut(ret, "auditLogRecords", DKAuditLogRecord.SERIALIZER.toJsonArray(o.auditLogRecords));
            }

            if (o.brokerConfig != null)
            {
                JsonUtils.safePut(ret, "brokerConfig", o.brokerConfig.toJsonObject());
            }

            return ret;
        }

        public DKReadAuditLogResponse fromJson(JSONObject _o) {
            // Parts are read back by key. The request is always decoded with
            // DKReadAuditLogRequest's codec.
            JSONObject o = JsonUtils.safeGet(JSONObject.class, _o, "request");
            DKReadAuditLogRequest request = DKReadAuditLogRequest.jsonCodec.fromJson(o);
            TRDevice receiving = TRDevice.fromJsonKey(_o, "device");

            // The error is a hex string of parcel bytes, decoded to bytes and passed to
            // TRError.CREATOR. Null is the default when the key is missing.
            TRError e = ParcelSerializer.deserialize(TRError.CREATOR, TextUtils2.fromHex(JsonUtils.safeGetString(_o, "error", (String)null)));

            DKTracking tracking = null;
            JSONObject o_opTracking = JsonUtils.safeGetJsonObject(_o, "operationTracking");
            if (o_opTracking != null) tracking = DKTracking.serializer.fromJson(o_opTracking);

            ArrayList<DKTracking> extraTrackingList = null;
            JSONArray etrackingArray = JsonUtils.safeGetJsonArray(_o, "extraTrackingList");
            if (etrackingArray != null) extraTrackingList = DKTracking.serializer.fromJsonArray(etrackingArray);

            ArrayList<DKAuditLogRecord> auditLogRecords = null;
            JSONArray o_auditLogRecordArray = JsonUtils.safeGetJsonArray(_o, "auditLogRecords");
            if (o_auditLogRecordArray != null)
            {
                auditLogRecords = DKAuditLogRecord.SERIALIZER.fromJsonArray(o_auditLogRecordArray);
            }

            JSONObject o_brokerConfig = JsonUtils.safeGetJsonObject(_o, "brokerConfig");
            TRBrokerConfig brokerConfig = null;
            if (o_brokerConfig != null)
            {
                // TRBrokerConfig is built empty and then filled, the same two-step pattern the
                // request codecs use.
                brokerConfig= new TRBrokerConfig();
                brokerConfig.fillFromJson(o_brokerConfig);
            }

            // Arguments follow the constructor order, with brokerConfig ahead of the tracking
            // values and the records last.
            DKReadAuditLogResponse ret =
                    new DKReadAuditLogResponse(request, receiving, e, brokerConfig,
                            tracking, extraTrackingList, auditLogRecords);

            return ret;
        }


    };

    // PARCELABLE
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKReadAuditLogResponse> CREATOR =
            new Parcelable.Creator<DKReadAuditLogResponse>() {
                public DKReadAuditLogResponse createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKReadAuditLogResponse[] newArray(int size) {
                    return new DKReadAuditLogResponse[size];
                }
            };
}
