/*
 * Wraps the backend's JSON object for a file as given. fromJson checks only that fileId is
 * present, and the getters fall back to defaults.
 */
package com.telmerex.mobile.sdk.types;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One neon file as the backend sends it: {"fileId": hex, "state": name, "metaData": {name: {type: value}}}.
 */
public class NeonFileInfo {
    private final JSONObject json;

    private NeonFileInfo(JSONObject json) {
        this.json = json;
    }

    public static NeonFileInfo fromJson(JSONObject json) throws JSONException {
        // Throws JSONException when fileId is missing; the value itself is discarded.
        json.getString("fileId");
        return new NeonFileInfo(json);
    }

    public String getIdentifier() {
        // Upper-cased, e.g. "0a1b" gives "0A1B", so identifiers compare alike whatever case the
        // backend sent.
        return json.optString("fileId").toUpperCase();
    }

    public String getState() {
        return json.optString("state", "DEPLOYED");
    }

    public JSONObject getMetaData() {
        JSONObject metaData = json.optJSONObject("metaData");
        return metaData != null ? metaData : new JSONObject();
    }

    /**
     * Returns the wrapped object itself, so changes to it change this info.
     */
    public JSONObject toJson() {
        return json;
    }
}
