/*
 * Builds the JSON body that sends an app instance's token, and turns the backend's reply into a
 * device id for a ResultCallback. buildTokenParams is the only place the instance id is set, so it
 * must run before handleResponse for error reports to carry that id. On success the callback gets
 * an empty ErrorResult and the id. Every failure goes to onError, and only CORE_ERROR failures are
 * first reported to the backend.
 */
package com.telmerex.mobile.sdk.sync;

import com.telmerex.mobile.sdk.listener.ResultCallback;
import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.exception.SdkErrorException;
import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.SdkUtils;
import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.storage.StorageException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrationRequest extends BaseRequest implements ResponseHandler {

    private final ResultCallback callback;
    /**
     * Remembered from buildTokenParams for error reports; null if that method was never called on
     * this object.
     */
    private String appInstanceId;

    public DeviceRegistrationRequest(RequestSender client, ResultCallback callback) {
        super(client);
        this.callback = callback;
    }

    public JSONObject buildTokenParams(String appInstanceId, String token) throws JSONException {
        this.appInstanceId = appInstanceId;

        JSONObject deviceParams = new JSONObject();

        deviceParams.put("mobileAppInstanceId", this.appInstanceId);
        deviceParams.put("token", token);

        return deviceParams;
    }

    @Override
    public void handleResponse(CallResult response) {
        // An ErrorResult built with no arguments is what the callback receives as the success
        // value.
        final ErrorResult successError = new ErrorResult();
        SdkErrorException errorException = null;

        try {
            // Parse response.
            JSONObject result = parseResponse(response);

            // Retrieve the device id from response and provide it to the callback.
            final String deviceId = result.getString("deviceId");

            if (callback != null) {
                callback.onDeviceRegistered(successError, deviceId);
            }
            return;
        } catch (SdkErrorException e) {
            errorException = e;
        } catch (StorageException e) {
            // StorageException already holds an ErrorResult, so its code is kept and does not
            // become CORE_ERROR, which means it is not reported below.
            errorException = new SdkErrorException(e.getError());
        } catch (Exception e) {
            ErrorResult error = SdkUtils.buildError(ErrorResult.ErrorCode.CORE_ERROR, e);
            errorException = new SdkErrorException(error);
        }

        // Report internal errors to backend.
        if (errorException.getError().getCode() == ErrorResult.ErrorCode.CORE_ERROR) {
            // The response message serves as the correlation id for the report.
            final String correlationId = response.getMessage();
            reportError(appInstanceId, correlationId, errorException);
        }

        // Build and return error.
        if (callback != null) {
            callback.onError(errorException.getError());
        }
    }
}
