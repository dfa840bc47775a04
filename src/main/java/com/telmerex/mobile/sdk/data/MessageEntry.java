/*
 * LC message bytes with an optional file id, turned into JSON for the backend.
 */
package com.telmerex.mobile.sdk.data;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An LC message for the backend project, optionally about one file.
 */
public class MessageEntry {
    private final byte[] message;
    private final String fileId;

    public MessageEntry(byte[] message, String fileId) {
        this.message = message;
        this.fileId = fileId;
    }

    public static JSONObject serialize(MessageEntry entry) throws JSONException {
        JSONObject json = new JSONObject();
        // NO_WRAP keeps the Base64 text on one line.
        json.put("message", Base64.encodeToString(entry.message, Base64.NO_WRAP));
        // A null file id removes the key, so the JSON then has no fileId at all.
        json.put("fileId", entry.fileId);
        return json;
    }
}
