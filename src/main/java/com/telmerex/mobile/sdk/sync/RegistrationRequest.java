/*
 * Assembles the registration body for a mobile app: push data, supported RF interfaces,
 * confirmation method, SDK, OS and device details, and security category. It then reads the
 * backend's reply to learn the new app instance id. Unlike the other helpers here, the instance id
 * is not an input but a result, stored from the response before ResultCallback.onRegistered is
 * called. Failures go to onRegistrationError with a true flag, and CORE_ERROR failures are
 * reported to the backend first.
 */
package com.telmerex.mobile.sdk.sync;

import com.telmerex.mobile.sdk.listener.ResultCallback;
import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.types.ConfirmationMethod;
import com.telmerex.mobile.sdk.types.OsType;
import com.telmerex.mobile.sdk.types.PushType;
import com.telmerex.mobile.sdk.exception.SdkErrorException;
import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.SdkUtils;
import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.model.RfInterfaceSet;
import com.telmerex.mobile.sdk.model.SecurityCategory;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationRequest extends BaseRequest implements ResponseHandler {

    /**
     * Set only from a successful response; until then it is null, and that null is what error
     * reports from this object carry.
     */
    private String appInstanceId;
    private final ResultCallback callback;

    public RegistrationRequest(RequestSender client, ResultCallback callback) {
        super(client);
        this.callback = callback;
    }

    /**
     * JSONException is declared, not wrapped, unlike the file and lifecycle helpers. osType and
     * category must be non-null because their values are read directly, and a null
     * supportedInterfaces goes straight to RfInterfaceSet.toJsonArray.
     */
    public JSONObject buildRegistrationParams(
            long mobileAppId,
            String pushId,
            PushType pushType,
            String registrationId,
            RfInterfaceSet supportedInterfaces,
            ConfirmationMethod method,
            String sdkVersion,
            OsType osType,
            String osVersion,
            String vendor,
            String model,
            SecurityCategory category)
            throws JSONException {
        JSONObject params = new JSONObject();

        params.put("mobileAppId", mobileAppId);
        // pushId is omitted when null and pushType when it is NONE, so a registration without push
        // sends neither key.
        if (pushId != null) {
            params.put("pushId", pushId);
        }
        if (pushType != PushType.NONE) {
            params.put("pushType", pushType.getValue());
        }
        params.put("publicRegistrationId", registrationId);
        params.put("supportedRfInterfaces", RfInterfaceSet.toJsonArray(supportedInterfaces));
        params.put("confirmationMethod", method);
        params.put("sdkVersion", sdkVersion);
        params.put("osType", osType.getValue());
        params.put("osVersion", osVersion);
        params.put("phoneVendor", vendor);
        params.put("phoneModel", model);
        params.put("securityCategory", category.getValue());

        return params;
    }

    @Override
    public void handleResponse(CallResult response) {
        ErrorResult successError = new ErrorResult();
        SdkErrorException errorException = null;

        try {
            // Parse response.
            JSONObject result = parseResponse(response);

            // Retrieve App instance Id from response and provide it to the callback.
            this.appInstanceId = result.getString("mobileAppInstanceId");
            if (callback != null) {
                callback.onRegistered(successError, this.appInstanceId);
            }
            return;
        } catch (SdkErrorException e) {
            errorException = e;
        } catch (Exception e) {
            // This also covers the JSONException thrown when the reply lacks mobileAppInstanceId,
            // which is therefore reported as CORE_ERROR with whatever instance id was stored
            // before.
            ErrorResult error = SdkUtils.buildError(ErrorResult.ErrorCode.CORE_ERROR, e);
            errorException = new SdkErrorException(error);
        }

        // Report internal errors to backend.
        if (errorException.getError().getCode() == ErrorResult.ErrorCode.CORE_ERROR) {
            String correlationId = response.getMessage();
            reportError(appInstanceId, correlationId, errorException);
        }

        // Build and return error.
        if (callback != null) {
            // The flag is true on every failure path in this method.
            callback.onRegistrationError(errorException.getError(), true);
        }
    }
}
