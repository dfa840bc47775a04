/*
 * Builds the request body that asks the backend for a file definition, and relays the outcome of
 * that call to a FileCallback. The same onFileDefinition method receives both the empty success
 * ErrorResult and any failure, so the callback must inspect the result to tell them apart. The
 * instance id stored by buildFileDefinitionParams is reused when CORE_ERROR failures are reported.
 */
package com.telmerex.mobile.sdk.sync;

import com.telmerex.mobile.sdk.listener.FileCallback;
import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.types.FileDefinitionId;
import com.telmerex.mobile.sdk.types.FileParameter;
import com.telmerex.mobile.sdk.exception.SdkErrorException;
import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.SdkUtils;
import com.telmerex.mobile.sdk.model.ErrorResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileDefinitionRequest extends BaseRequest implements ResponseHandler {

    private final FileCallback callback;
    private String appInstanceId;

    public FileDefinitionRequest(RequestSender client, FileCallback callback) {
        super(client);
        this.callback = callback;
    }

    /**
     * JSON failures are wrapped into SdkErrorException by SdkUtils.wrapThrowable. The parameters
     * key is left out entirely for a null or empty list, so no empty array is ever sent.
     */
    public JSONObject buildFileDefinitionParams(
            String appInstanceId, FileDefinitionId fileDefinitionId, List parameters)
            throws SdkErrorException {
        this.appInstanceId = appInstanceId;

        JSONObject params = new JSONObject();
        try {
            params.put("mobileAppInstanceId", this.appInstanceId);
            params.put("fileDefinitionIdentifier", FileDefinitionId.toValue(fileDefinitionId));

            if (parameters != null && parameters.size() > 0) {
                JSONArray array = new JSONArray();

                for (Object p : parameters) {
                    // Every element must be a FileParameter; another type throws
                    // ClassCastException, which is not caught here.
                    FileParameter fp = (FileParameter) p;
                    array.put(fp.toJson());
                }
                params.put("parameters", array);
            }

            return params;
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

            if (callback != null) {
                callback.onFileDefinition(successError);
            }
            return;
        } catch (SdkErrorException e) {
            errorException = e;
        } catch (Exception e) {
            // Anything that is not already an SdkErrorException is labeled CORE_ERROR and so is
            // reported below. This includes an exception thrown by the success callback itself,
            // which is then called a second time with the error.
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
            callback.onFileDefinition(errorException.getError());
        }
    }
}
