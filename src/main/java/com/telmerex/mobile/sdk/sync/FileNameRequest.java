/*
 * Builds the request body carrying a file name for an app instance, and relays the backend's
 * answer to a FileCallback through onFileName, for success and failure alike. The app instance id
 * set by buildFileNameParams is the one used when CORE_ERROR failures are reported back.
 */
package com.telmerex.mobile.sdk.sync;

import com.telmerex.mobile.sdk.listener.FileCallback;
import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.exception.SdkErrorException;
import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.SdkUtils;
import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.model.FileName;
import com.telmerex.mobile.sdk.model.FileNameException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileNameRequest extends BaseRequest implements ResponseHandler {

    private final FileCallback callback;
    private String appInstanceId;

    public FileNameRequest(RequestSender client, FileCallback callback) {
        super(client);
        this.callback = callback;
    }

    /**
     * Both a FileNameException from converting the name and a JSONException are wrapped into
     * SdkErrorException, so callers handle a single exception type.
     */
    public JSONObject buildFileNameParams(String appInstanceId, FileName fileName)
            throws SdkErrorException {
        this.appInstanceId = appInstanceId;

        JSONObject params = new JSONObject();
        try {
            params.put("mobileAppInstanceId", this.appInstanceId);
            params.put("fileName", FileName.toValue(fileName));

            return params;
        } catch (FileNameException | JSONException e) {
            throw SdkUtils.wrapThrowable(e);
        }
    }

    @Override
    public void handleResponse(CallResult response) {
        // Passed to onFileName on success; failures pass a filled ErrorResult to the same method.
        final ErrorResult successError = new ErrorResult();
        SdkErrorException errorException = null;

        try {
            // Parse response.
            parseResponse(response);

            if (callback != null) {
                callback.onFileName(successError);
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
            // The response message is used as the correlation id for the error report.
            final String correlationId = response.getMessage();
            reportError(appInstanceId, correlationId, errorException);
        }

        // Build and return error.
        if (callback != null) {
            callback.onFileName(errorException.getError());
        }
    }
}
