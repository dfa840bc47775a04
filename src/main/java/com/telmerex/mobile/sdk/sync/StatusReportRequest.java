/*
 * Builds the body of a status report (instance id, correlation id and status object) and passes
 * the backend's answer on to a StatusCallback through onStatusReported. Unlike the other helpers,
 * it never reports its own failures back to the backend and keeps no instance id.
 */
package com.telmerex.mobile.sdk.sync;

import com.telmerex.mobile.sdk.listener.StatusCallback;
import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.exception.SdkErrorException;
import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.SdkUtils;
import com.telmerex.mobile.sdk.model.ErrorResult;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusReportRequest extends BaseRequest implements ResponseHandler {

    private final StatusCallback callback;

    public StatusReportRequest(RequestSender client, StatusCallback callback) {
        super(client);
        this.callback = callback;
    }

    /**
     * The status object is nested as given under the status key.
     */
    public JSONObject buildStatusParams(String appInstanceId, String correlationId, JSONObject status) throws JSONException {
        JSONObject params = new JSONObject();

        params.put("mobileAppInstanceId", appInstanceId);
        params.put("correlationId", correlationId);
        params.put("status", status);

        return params;
    }

    @Override
    public void handleResponse(CallResult response) {
        // Stays an empty ErrorResult only on the success path.
        ErrorResult callbackError = new ErrorResult();
        SdkErrorException errorException = null;

        try {
            // Parse response.
            JSONObject result = parseResponse(response);

            // Retrieve the status contained in the response.
            JSONObject status = result.optJSONObject("status");
            // A status object in the reply is optional, but when present it must hold an integer
            // code and a string description. Otherwise getInt or getString throws and the callback
            // gets a CORE_ERROR. The values read are not kept.
            if (status != null) {
                status.getInt("code");
                status.getString("description");
            }

            if (callback != null) {
                callback.onStatusReported(callbackError);
            }
            return;
        } catch (SdkErrorException e) {
            errorException = e;
            callbackError = e.getError();
        } catch (Exception e) {
            // Both branches replace the empty callbackError, so failures reach the callback as an error.
            callbackError = SdkUtils.buildError(ErrorResult.ErrorCode.CORE_ERROR, e);
            errorException = new SdkErrorException(callbackError);
        }

        // Backend and internal errors both reach the callback.
        if (callback != null) {
            callback.onStatusReported(callbackError);
        }
    }
}
