package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Represents the authentication type to be used with the operation request
 */
public class DKOperationAuthentication implements Parcelable {

    /**
     * Parcels carry the JSON form, so every field round-trips through fromJson and toJson.
     */
    public static final Creator<DKOperationAuthentication> CREATOR = new Creator<DKOperationAuthentication>() {
        @Override
        public DKOperationAuthentication createFromParcel(Parcel in) {
            return jsonSerializer.readObject(in);
        }

        @Override
        public DKOperationAuthentication[] newArray(int size) {
            return new DKOperationAuthentication[size];
        }
    };

    static final JsonSerializer2<DKOperationAuthentication> jsonSerializer = new JsonSerializer2<DKOperationAuthentication>() {
        @Override
        public DKOperationAuthentication fromJson(JSONObject json) {
            final String code = JsonUtils.getString(json, "code");
            // A missing codeType becomes -1. validate() rejects it and type() reports "Unknown".
            final int codeType = JsonUtils.getInt(json, "codeType", -1);
            // The access code is optional and stays null when the key is absent.
            final String accessCode = JsonUtils.optValue(json, "accessCode", (String) null);
            return new DKOperationAuthentication(code, accessCode, codeType);
        }

        @Override
        public JSONObject toJson(DKOperationAuthentication input) {
            JSONObject json = new JSONObject();
            JsonUtils.putValue(json, "code", codeOf(input));
            JsonUtils.putValue(json, "accessCode", accessCodeOf(input));
            JsonUtils.putValue(json, "codeType", input.codeType);
            return json;
        }
    };
    private final String code;
    private final String accessCode;
    /**
     * Authentication type ID. 0=Pin, 2=ModuleCode
     */
    int codeType;

    /**
     * Creates a new authentication object
     *
     * @param code       Code to use for authentication
     * @param accessCode Access code to use in conjunction with authentication.
     * @param codeType   Authentication type ID. 0=Pin, 2=ModuleCode.
     */
    public DKOperationAuthentication(final String code, final String accessCode, final int codeType) {
        this.code = code;
        this.accessCode = accessCode;
        this.codeType = codeType;
    }

    public static String codeOf(DKOperationAuthentication auth) {
        return auth.code;
    }

    public static String accessCodeOf(DKOperationAuthentication auth) {
        return auth.accessCode;
    }

    /**
     * A module code never gets an access code, which is what validate() requires for type 2.
     */
    public static DKOperationAuthentication moduleCode(final String moduleCode) {
        return new DKOperationAuthentication(moduleCode, null, 2);
    }

    /**
     * The access number is stored as the code.
     */
    public static DKOperationAuthentication userPin(final String accessNumber, final String accessCode) {
        return new DKOperationAuthentication(accessNumber, accessCode, 0);
    }

    public static DKOperationAuthentication userPin(final String code) {
        return userPin(code, null);
    }

    public boolean isPinCode() {
        return codeType == 0;
    }

    /**
     * Verifies if the authentication object is valid
     *
     * @return Filled error if authentication is invalid, otherwise null.
     */
    public TRError validate() {
        // The order of these checks decides which error comes back first.
        if (TextUtils2.isBlank(code))
            return TRError.invalidParam("authenticationCode", "Authentication code must not be null.");

        // Up to 12 characters pass and 13 fail.
        if (code.length() > 12)
            return TRError.invalidParam("authenticationCode", "Authentication code must less than twelve digits.");

        // A null or empty access code is allowed. Otherwise it must be exactly 7 characters, e.g.
        // "1234567".
        if (TextUtils2.isNotEmpty(accessCode) && accessCode.length() != 7)
            return TRError.invalidParam("accessCode", "Access code must be exactly 7 digits");

        if (codeType != 0 && codeType != 2)
            return TRError.invalidParam("authenticationCode", "Invalid code type.");

        // This check only applies to codeType 2.
        if (isModuleCode() && TextUtils2.isNotEmpty(accessCode))
            return TRError.invalidParam("accessCode", "Access code is only supported with user pin authentication.");

        return null;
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
     * Provides the optional access code used in conjunction with pin codes
     *
     * @return the access code to be used with pin codes
     */
    public String getAccessCode() {
        return accessCode;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns a string representation of the authentication
     *
     * @return
     */
    @Override
    public String toString() {
        return String.format("%s: %s, AccessCode: %s", this.type(), this.code, this.accessCode);
    }

    public String type() {
        if (codeType == 0)
            return "Pin Code";
        if (codeType == 2)
            return "Module Code";
        return "Unknown";
    }

    /**
     * Writes the current contents of this parcel into a parcel.
     *
     * @param dest
     * @param flags
     * @see Parcelable#writeToParcel(Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        jsonSerializer.writeObject(this, dest, flags);
    }

    /**
     * Determines if the authentication includes the optional Access Code
     *
     * @return true when authentication contains a non-empty access code, otherwise false.
     */
    public boolean hasAccessCode() {
        // Both null and "" count as no access code.
        return TextUtils2.isNotEmpty(this.accessCode);
    }

    public boolean isModuleCode() {
        return codeType == 2;
    }
}
