/*
 * Shared base for the request helpers in this package. It holds the RequestSender, turns a
 * CallResult into either a JSON object or an SdkErrorException, and sends error reports back to
 * the backend. Subclasses call parseResponse first in handleResponse, and call reportError only
 * after a step has failed.
 */
package com.telmerex.mobile.sdk.sync;

import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.exception.SdkErrorException;
import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.SdkUtils;
import com.telmerex.mobile.sdk.model.ApiError;
import com.telmerex.mobile.sdk.model.ErrorDetail;
import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.error.ErrorCode;

import org.json.JSONObject;

/**
 * Abstract base class to be extended by request helpers.
 */
public abstract class BaseRequest {

    /**
     * Shared with subclasses; reportError posts its reports through this sender.
     */
    final RequestSender client;

    public BaseRequest(RequestSender client) {
        this.client = client;
    }

    /**
     * Best-effort: any exception while converting the detail or sending is swallowed, so a failed
     * report never replaces the error the caller is already handling.
     */
    public void reportError(String appInstanceId, String correlationId, SdkErrorException exception) {
        ErrorResult error = exception.getError();

        try {
            JSONObject status = ErrorDetail.toJson(error.getDetail());
            client.sendError(appInstanceId, correlationId, status);
        } catch (Exception e) {
            // Ignore.
        }
    }

    public JSONObject parseResponse(CallResult response) throws SdkErrorException {
        JSONObject result = null;

        if (response.hasData()) {
            // Data is assumed to be a JSONObject; any other type throws ClassCastException here.
            result = (JSONObject) response.getData();
        } else {
            ErrorResult error;

            if (response.getError() != null) {
                Exception responseError = response.getError();

                // An ApiError already carries a structured ErrorResult, so it is used as is; any
                // other exception is wrapped as BACKEND_ERROR.
                if (responseError instanceof ApiError) {
                    ApiError apiError = (ApiError) responseError;
                    error = apiError.getErrorResult();
                } else {
                    error = SdkUtils.buildError(ErrorResult.ErrorCode.BACKEND_ERROR,
                            response.getError());
                }
            } else {
                // With neither data nor an exception, this falls back to BACKEND_ERROR with the
                // general error code and an empty description.
                error =
                        new ErrorResult(
                                ErrorResult.ErrorCode.BACKEND_ERROR,
                                new ErrorDetail(ErrorCode.GENERAL_ERROR.getCode(), ""));
            }

            throw new SdkErrorException(error);
        }

        // Check the status returned by the backend.
        ErrorDetail status = SdkUtils.parseStatus(result);
        // A delivered response still fails when its parsed status does not pass isWithinTimeout;
        // it is thrown as BACKEND_REMOTE_ERROR carrying that status.
        if (!SdkUtils.isWithinTimeout(status)) {
            ErrorResult error = new ErrorResult(ErrorResult.ErrorCode.BACKEND_REMOTE_ERROR, status);
            throw new SdkErrorException(error);
        }

        return result;
    }
}
