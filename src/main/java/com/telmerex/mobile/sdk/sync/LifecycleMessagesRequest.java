/*
 * Sends the stored lifecycle messages of an app instance to the backend and, once the backend
 * accepts them, acknowledges them in the LifecycleService. buildLifecycleParams reads from the
 * service and records the instance id; handleResponse later parses the reply, calls acknowledge
 * and informs the LifecycleCallback. StorageException from any service call is wrapped into
 * SdkErrorException, so it reaches the callback with whatever code SdkUtils.wrapThrowable assigns
 * and not as a caught generic exception.
 */
package com.telmerex.mobile.sdk.sync;

import com.telmerex.mobile.sdk.listener.LifecycleCallback;
import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.exception.SdkErrorException;
import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.SdkUtils;
import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.storage.StorageException;
import com.telmerex.mobile.sdk.shape.LifecycleService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifecycleMessagesRequest extends BaseRequest implements ResponseHandler {

    private final LifecycleCallback callback;

    private final LifecycleService lifecycleService;

    private String appInstanceId;

    public LifecycleMessagesRequest(
            RequestSender client, LifecycleCallback callback, LifecycleService lifecycleService) {
        super(client);
        this.callback = callback;
        this.lifecycleService = lifecycleService;
    }

    /**
     * Only called after parseResponse succeeds, so messages are acknowledged only when the backend
     * accepted the call and its status passed the check.
     */
    private void acknowledgeLifecycleEvent() throws SdkErrorException {
        try {
            lifecycleService.acknowledge();
        } catch (StorageException e) {
            throw SdkUtils.wrapThrowable(e);
        }
    }

    private JSONArray fetchLcMessages() throws SdkErrorException {
        try {
            return lifecycleService.fetch();
        } catch (StorageException e) {
            throw SdkUtils.wrapThrowable(e);
        }
    }

    private void clearLcMessages() throws SdkErrorException {
        try {
            lifecycleService.clear();
        } catch (StorageException e) {
            throw SdkUtils.wrapThrowable(e);
        }
    }

    /**
     * The instance id is recorded first, so it is set for error reports even if the storage calls
     * below throw.
     */
    public JSONObject buildLifecycleParams(String appInstanceId) throws SdkErrorException {
        this.appInstanceId = appInstanceId;

        clearLcMessages();
        JSONArray messages = fetchLcMessages();

        JSONObject lcParams = new JSONObject();
        try {
            lcParams.put("mobileAppInstanceId", this.appInstanceId);
            // The fetched array is put as is under lcMessages, so an empty array is still sent.
            lcParams.put("lcMessages", messages);

            return lcParams;
        } catch (JSONException e) {
            throw SdkUtils.wrapThrowable(e);
        }
    }

    @Override
    public void handleResponse(CallResult response) {
        final ErrorResult successError = new ErrorResult();
        SdkErrorException errorException = null;

        try {
            // Parse response.
            parseResponse(response);

            // Acknowledge source event on client.
            acknowledgeLifecycleEvent();

            // A failure to acknowledge lands in the catch below, so the callback then sees an
            // error even though the backend accepted the messages.
            if (callback != null) {
                callback.onLifecycleMessages(successError);
            }
            return;
        } catch (SdkErrorException e) {
            errorException = e;
        } catch (Exception e) {
            ErrorResult error = SdkUtils.buildError(ErrorResult.ErrorCode.CORE_ERROR, e);
            errorException = new SdkErrorException(error);
        }

        // Report internal errors to backend.
        if (errorException.getError().getCode() == ErrorResult.ErrorCode.CORE_ERROR) {
            final String correlationId = response.getMessage();
            reportError(appInstanceId, correlationId, errorException);
        }

        // Build and return error.
        if (callback != null) {
            // The same callback method receives the error; callers tell the outcomes apart by the
            // ErrorResult contents.
            callback.onLifecycleMessages(errorException.getError());
        }
    }
}
