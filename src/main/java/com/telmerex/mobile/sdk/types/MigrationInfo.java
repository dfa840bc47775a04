package com.telmerex.mobile.sdk.types;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file kept from an older storage layout, announced at the first synchronization.
 */
public class MigrationInfo {
    private final String fileId;

    public MigrationInfo(String fileId) {
        this.fileId = fileId;
    }

    public JSONObject toJson(MigrationInfo info) throws JSONException {
        return info.fileId == null ? null : new JSONObject().put("fileId", info.fileId);
    }
}
