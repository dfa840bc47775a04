/*
 * Holds a backend status code and description and converts them to and from the JSON status
 * object.
 */
package com.telmerex.mobile.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A numeric code and its description, as in the backend's {"code", "description"} status object.
 */
public class ErrorDetail {
    private final int code;
    private final String description;

    public ErrorDetail(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public ErrorDetail(JSONObject status) throws JSONException {
        // The code is required, and getInt throws JSONException when it is missing or not numeric.
        // A missing description becomes the empty string.
        this(status.getInt("code"), status.optString("description", ""));
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public static JSONObject toJson(ErrorDetail detail) throws JSONException {
        JSONObject status = new JSONObject();
        status.put("code", detail.code);
        // A null description leaves no "description" key, because JSONObject.put with a null value
        // removes the name.
        status.put("description", detail.description);
        return status;
    }
}
