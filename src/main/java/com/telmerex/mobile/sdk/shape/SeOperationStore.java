package com.telmerex.mobile.sdk.shape;

import com.telmerex.mobile.sdk.error.ErrorCode;
import com.telmerex.mobile.sdk.model.ErrorDetail;
import com.telmerex.mobile.sdk.storage.StorageException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the secure-element operations of a sync. Keys live in the SDK's own storage, not in a
 * secure element, so each operation is answered as not performed.
 */
public class SeOperationStore {

    public JSONArray processOperations(JSONArray operations) throws StorageException {
        JSONArray results = new JSONArray();
        try {
            for (int i = 0; i < operations.length(); i++) {
                JSONObject operation = operations.getJSONObject(i);
                JSONObject result = new JSONObject();
                result.put("operationId", operation.opt("operationId"));
                result.put("status", ErrorDetail.toJson(
                        new ErrorDetail(ErrorCode.GENERAL_ERROR.getCode(), "No secure element")));
                results.put(result);
            }
        } catch (JSONException e) {
            throw new StorageException(com.telmerex.mobile.sdk.error.ErrorFactory.create(
                    ErrorCode.GENERAL_ERROR, "Invalid SE operation", e), e);
        }
        return results;
    }
}
