/*
 * Describes a secondary open of one device, with the caller choosing whether the inherited
 * shouldReadConfig flag is set. The public constructor turns on backreads and stores that flag.
 * JSON and parcel conversion reuse the superclass form through jsonCodec. Two checks guard the
 * operation: validateCapabilities rejects modules without secondary-open support before deferring
 * to the superclass, and validateKey limits which authentication codes may be used.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Requests a secondary open of a device.
 */
public class DKSecondaryOpenRequest extends DKOperationRequest {


    // PRIVATE C'OR
    private DKSecondaryOpenRequest() {
    }
    /**
     * C'or
     */
    @SuppressWarnings("WeakerAccess")
    public DKSecondaryOpenRequest(TRDevice device, DKOperationAuthentication authentication,
                                  boolean shouldReadConfig) {
        super(device, authentication);
        // Backreads are on for every request built here. jsonCodec instances skip this constructor
        // and keep whatever the superclass fill sets.
        this.shouldDoBackreads = true;
        this.shouldReadConfig = shouldReadConfig;
    }


    static final JsonSerializer2<DKSecondaryOpenRequest> jsonCodec = new JsonSerializer2<DKSecondaryOpenRequest>() {
        @Override
        public JSONObject toJson(
                DKSecondaryOpenRequest o) {
            return o.toJsonObject();
        }

        @Override
        public DKSecondaryOpenRequest fromJson(JSONObject o) {
            DKSecondaryOpenRequest r = new DKSecondaryOpenRequest();
            r.fillFromJsonObject(o);
            return r;
        }
    };

    @Override
    public TRError validateCapabilities(ProductCapabilities cap) {
        // Checked before the superclass, so an unsupported module reports this specific error
        // first. A capabilities object with secondaryOpenSupported false never reaches
        // super.validateCapabilities.
        if (! cap.secondaryOpenSupported) {
            return TRError.invalidApiCall("secondaryOpen", "Module does not support secondary open.");
        }
        return super.validateCapabilities(cap);
    }

    @Override
    public TRError validateKey(DKOperationAuthentication auth) {
        // A codeType 0 key without an enabled shackle gives dktOnlyError("secondaryOpen").
        // Anything else returns null without calling the superclass check.
        if (auth.codeType == 0 && ! isShackleEnabled()) {
            return TRError.dktOnlyError("secondaryOpen");
        }

        return null;
    }
    // PARCELABLE
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonCodec.writeObject(this, dest, flags);
    }

    public static final Parcelable.Creator<DKSecondaryOpenRequest> CREATOR =
            new Parcelable.Creator<DKSecondaryOpenRequest>() {
                public DKSecondaryOpenRequest createFromParcel(Parcel in) {
                    return jsonCodec.readObject(in);
                }

                public DKSecondaryOpenRequest[] newArray(int size) {
                    return new DKSecondaryOpenRequest[size];
                }
            };
}
