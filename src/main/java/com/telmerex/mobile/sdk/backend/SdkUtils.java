/*
 * Static helpers shared by the backend classes: they wrap and unwrap named JSON objects, parse
 * text and status blocks leniently, format path names, and turn throwables or error codes into
 * SdkException2 and ErrorResult values with BACKEND_ERROR or caller-chosen types.
 */
package com.telmerex.mobile.sdk.backend;

import com.telmerex.mobile.sdk.error.ErrorCode;
import com.telmerex.mobile.sdk.exception.SdkException2;
import com.telmerex.mobile.sdk.model.ApiError;
import com.telmerex.mobile.sdk.model.ErrorDetail;
import com.telmerex.mobile.sdk.model.ErrorResult;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkUtils {

	public static String capitalize(String s) {
		// Null and empty strings come back unchanged; only the first character is upper-cased,
		// using English rules so the result does not depend on the device locale.
		return s == null || s.length() == 0 ? s : s.substring(0, 1).toUpperCase(Locale.ENGLISH) + s.substring(1);
	}

	public static JSONObject parseJson(String s) {
		try {
			return new JSONObject(s);
		} catch (JSONException ex) {
			// Malformed text yields an empty object, so callers see the problem only later, as a
			// missing key.
			return new JSONObject();
		}
	}

	// Maps a throwable to an error detail, classifying network failures by exception class name
	public static ErrorResult buildError(ErrorResult.ErrorCode errorCode, Throwable throwable) {
		// An SdkException2 keeps its own detail, but the ErrorCode passed in replaces its type.
		ErrorDetail detail;
		if (throwable instanceof SdkException2) {
			SdkException2 exception2 = (SdkException2) throwable;
			detail = exception2.getErrorResult().getDetail();
		} else {
			String className = throwable.getClass().getName();
			// Order matters: SSL is checked first, so for example
			// javax.net.ssl.SSLHandshakeException is HTTP_SSL_PROBLEM,
			// java.net.SocketTimeoutException is HTTP_TIMEOUT, and java.net.UnknownHostException
			// falls to HTTP_NETWORK_PROBLEM.
			if (className.matches("(?i).*net.*ssl.*")) {
				detail = new ErrorDetail(ErrorCode.HTTP_SSL_PROBLEM.getCode(), throwable.getLocalizedMessage());
			} else if (className.matches("(?i).*net.*timeout.*")) {
				detail = new ErrorDetail(ErrorCode.HTTP_TIMEOUT.getCode(), throwable.getLocalizedMessage());
			} else if (className.matches("(?i).*net.*")) {
				detail = new ErrorDetail(ErrorCode.HTTP_NETWORK_PROBLEM.getCode(), throwable.getLocalizedMessage());
			} else {
				detail = new ErrorDetail(ErrorCode.GENERAL_ERROR.getCode(), throwable.getLocalizedMessage());
			}
		}

		return new ErrorResult(errorCode, detail);
	}

	public static JSONObject wrapInObject(String name, JSONObject requestPayload) throws JSONException {
		if (name != null && name.length() != 0) {
			JSONObject request = new JSONObject();
			request.put(name, requestPayload);

			return request;
		} else {
			throw new JSONException("Name must not be empty or null");
		}
	}

	/**
	 * A missing or non-object "status" gives an INVALID_RESPONSE detail instead of throwing.
	 */
	public static ErrorDetail parseStatus(JSONObject json) {
		try {
			JSONObject e = json.getJSONObject("status");
			return new ErrorDetail(e);
		} catch (JSONException ex) {
			return new ErrorDetail(ErrorCode.INVALID_RESPONSE.getCode(), "Invalid response (missing status)");
		}
	}

	public static SdkException2 createBackendException(ErrorCode errorCode, String message) {
		ErrorDetail detail = new ErrorDetail(errorCode.getCode(), message);
		ErrorResult errorResult = new ErrorResult(ErrorResult.ErrorCode.BACKEND_ERROR, detail);
		return new SdkException2(errorResult);
	}

	public static SdkException2 createExceptionFrom(ApiError apiError) {
		return new SdkException2(apiError.getErrorResult(), apiError);
	}

	public static SdkException2 wrapThrowable(Throwable t) {
		// Keeps the throwable as the cause while reporting its message under GENERAL_ERROR.
		return new SdkException2(new ErrorResult(ErrorResult.ErrorCode.BACKEND_ERROR, new ErrorDetail(ErrorCode.GENERAL_ERROR.getCode(), t.getLocalizedMessage())), t);
	}

	public static boolean isWithinTimeout(ErrorDetail error) {
		// True only for codes below 30000: 29999 gives a difference of 1 and true, while 30000
		// gives 0 and false.
		long diff = 30000 - error.getCode();
		return diff > 0;
	}

	public static JSONObject getNestedObject(String name, JSONObject json) throws JSONException {
		if (name != null && name.length() != 0) {
			// Throws JSONException when the key is absent or its value is not an object.
			return json.getJSONObject(name);
		} else {
			throw new JSONException("Name must not be empty or null");
		}
	}
}
