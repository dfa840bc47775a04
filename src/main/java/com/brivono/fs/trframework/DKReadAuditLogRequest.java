/*
 * Describes an audit-log read for one device, with the inherited shouldReadConfig flag set by the
 * caller. JSON conversion reuses the superclass toJsonObject and fillFromJsonObject unchanged.
 * Parcels go through that JSON via jsonCodec, which builds empty instances with the private
 * constructor before filling them. validateKey limits which authentication may be used.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Request to read the audit log.
 */
public class DKReadAuditLogRequest extends DKOperationRequest {

    /** private c'or*/
    private DKReadAuditLogRequest() {}
    public DKReadAuditLogRequest(TRDevice device, DKOperationAuthentication authentication, boolean shouldReadConfig)
    {
        super(device, authentication);
        // Sets the inherited flag; this class has no fields of its own.
        this.shouldReadConfig = shouldReadConfig;
    }



    static final JsonSerializer2<DKReadAuditLogRequest> jsonCodec = new JsonSerializer2<DKReadAuditLogRequest>() {
        @Override
        public JSONObject toJson(
                DKReadAuditLogRequest o) {
            return o.toJsonObject();
        }

        @Override
        public DKReadAuditLogRequest fromJson(JSONObject o) {
            DKReadAuditLogRequest r = new DKReadAuditLogRequest();
            r.fillFromJsonObject(o);
            return r;
        }
    };

    // PARCELABLE

    @Override
    public TRError validateKey(DKOperationAuthentication auth) {
        // A key with codeType 0 is refused unless the shackle is enabled, giving a dktOnlyError
        // tagged "readAuditLog". Every other case returns null without calling the superclass
        // check.
        if (auth.codeType == 0 && ! isShackleEnabled()) {
            return TRError.dktOnlyError("readAuditLog");
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKReadAuditLogRequest> CREATOR =
            new Parcelable.Creator<DKReadAuditLogRequest>() {
                public DKReadAuditLogRequest createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKReadAuditLogRequest[] newArray(int size) {
                    return new DKReadAuditLogRequest[size];
                }
            };
}
