package com.telmerex.mobile.sdk.types;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A name and value passed when a file is requested from a definition.
 */
public class FileParameter {
    private final String name;
    private final String value;

    public FileParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("value", value);
    }
}
