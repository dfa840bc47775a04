/*
 * Performs one JSON POST on a background thread and hands the outcome to a callback on the main
 * thread. send starts a single-thread executor that runs execute. execute builds the URL from the
 * connector's base, writes the payload wrapped under endpointPath plus "Request", and reads the
 * status, status text and correlation header. Only for status 200 does it read the body, then it
 * unwraps the object under endpointPath plus "Response". Any Exception along the way becomes a
 * CallResult holding it instead of propagating, so the callback still receives a result.
 */
package com.telmerex.mobile.sdk.backend;

import android.os.Handler;
import android.os.Looper;

import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.error.ErrorCode;
import com.telmerex.mobile.sdk.exception.SdkException2;
import com.telmerex.mobile.sdk.model.ErrorDetail;
import com.telmerex.mobile.sdk.model.ErrorResult;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPoster {

    private final HttpConnector connector;
    private final ResponseHandler callback;

    public JsonPoster(HttpConnector connector, ResponseHandler callback) {
        this.connector = connector;
        this.callback = callback;
    }

    /**
     * Falls back to "unknown response" when the status text is null or reading it throws, so the
     * error message built later always has text.
     */
    private String readResponseMessage(HttpsURLConnection connection) {
        String msg = "unknown response";

        try {
            String e = connection.getResponseMessage();
            if (e != null) {
                msg = e;
            }
        } catch (Exception ignored) {
        }
        return msg;
    }

    /**
     * For endpointPath "login" the body is {"loginRequest": payload}. An SSL handshake failure is
     * reported as HTTP_SSL_PINNING with the raw message, other I/O errors as HTTP_NETWORK_PROBLEM,
     * and a JSON wrapping error as GENERAL_ERROR under BACKEND_HTTP_ERROR.
     */
    private HttpsURLConnection writeRequest(String url, String endpointPath, JSONObject requestPayload) throws SdkException2 {
        try {
            HttpsURLConnection e = this.connector.openConnection2(url);
            e.setRequestMethod("POST");
            e.setDoOutput(true);
            e.setDoInput(true);
            e.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            this.connector.applyAuthorization(e);
            this.connector.applyUserAgent(e);
            String requestName = endpointPath + "Request";
            JSONObject wrappedRequest = SdkUtils.wrapInObject(requestName, requestPayload);

			// Getting the output stream opens the connection, so every request property must be
			// set before this call.
			OutputStream os = e.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            writer.write(wrappedRequest.toString());
            writer.flush();
            writer.close();
            os.close();
            return e;
        } catch (IOException | JSONException ex) {
            String msg = String.format("Problem preparing request: '%s'", ex.getLocalizedMessage());
            ErrorResult errorResult;
            if (ex instanceof IOException) {
                ErrorDetail errorDetails;
                if (ex instanceof SSLHandshakeException) {
                    errorDetails = new ErrorDetail(ErrorCode.HTTP_SSL_PINNING.getCode(), ex.getLocalizedMessage());
                } else {
                    errorDetails = new ErrorDetail(ErrorCode.HTTP_NETWORK_PROBLEM.getCode(), msg);
                }

                errorResult = new ErrorResult(ErrorResult.ErrorCode.BACKEND_ERROR, errorDetails);
            } else {
                ErrorDetail errorDetails = new ErrorDetail(ErrorCode.GENERAL_ERROR.getCode(), msg);
                errorResult = new ErrorResult(ErrorResult.ErrorCode.BACKEND_HTTP_ERROR, errorDetails);
            }

            throw new SdkException2(errorResult);
        }
    }

    private String readCorrelationId(HttpsURLConnection connection) {
        String correlationId = connection.getHeaderField("X-Correlation-Id");
        if (correlationId == null) {
            correlationId = "Not supplied by TS";
        }

        return correlationId;
    }

    /**
     * Each call gets a new executor and thread; calling shutdown right after submitting lets the
     * queued task finish and then ends the thread. The main-looper Handler is created here and
     * passed down for delivery.
     */
    public void send(String endpointPath, JSONObject requestPayload) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            execute(endpointPath, requestPayload, handler);
        });
        executor.shutdown();
    }

    /**
     * Both -1, returned when the reply is not valid HTTP, and any exception map to 999, which
     * parseResponse treats as a non-200 status.
     */
    private int readResponseCode(HttpsURLConnection connection) {
        try {
            int e = connection.getResponseCode();
            if (e != -1) {
                return e;
            }
        } catch (Exception ignored) {
        }

        return 999;
    }

    /**
     * Checks run in order: any status other than 200 fails with the status as detail code, then an
     * empty body fails as INVALID_RESPONSE, and only then is the body parsed. Because parseJson
     * turns bad JSON into an empty object, malformed bodies fail at unwrapping: for endpointPath
     * "login" the body must hold an object under "loginResponse".
     */
    public JSONObject parseResponse(int statusCode, String responseMessage, String body, String endpointPath) throws SdkException2 {
        if (statusCode != HttpsURLConnection.HTTP_OK) {
            String msg = String.format(Locale.ENGLISH, "HTTP status code '%d' (%s) received", statusCode, responseMessage);
            ErrorDetail errorDetails = new ErrorDetail(statusCode, msg);
            ErrorResult errorResult = new ErrorResult(ErrorResult.ErrorCode.BACKEND_HTTP_ERROR, errorDetails);
            throw new SdkException2(errorResult);
        } else if (body.isEmpty()) {
            ErrorDetail errorDetails = new ErrorDetail(ErrorCode.INVALID_RESPONSE.getCode(), "Empty response received");
            ErrorResult errorResult = new ErrorResult(ErrorResult.ErrorCode.BACKEND_ERROR, errorDetails);
            throw new SdkException2(errorResult);
        } else {
            try {
                JSONObject e = SdkUtils.parseJson(body);
                return SdkUtils.getNestedObject(endpointPath + "Response", e);
            } catch (JSONException ex) {
                ErrorDetail errorDetails = new ErrorDetail(ErrorCode.INVALID_RESPONSE.getCode(), "Problem parsing/unwrapping response");
                ErrorResult errorResult = new ErrorResult(ErrorResult.ErrorCode.BACKEND_ERROR, errorDetails);
                throw new SdkException2(errorResult);
            }
        }
    }

    private void deliver(CallResult result) {
        this.callback.handleResponse(result);
    }

    /**
     * The correlation id is attached only on success; error results keep a null id.
     */
    private void execute(String endpointPath, JSONObject requestPayload, Handler handler) {
        CallResult callResult;
        try {
            String endpointUrl = buildUrl(endpointPath);
            HttpsURLConnection con = writeRequest(endpointUrl, endpointPath, requestPayload);
            con.connect();
            int responseCode = readResponseCode(con);

            String responseMessage = readResponseMessage(con);
            String correlationId = readCorrelationId(con);

            String response;
            // Non-200 replies skip reading the stream; the empty body is never examined because
            // parseResponse rejects the status first.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                try (InputStream inputStream = con.getInputStream();
                     InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
                    response = readStream(inputStreamReader);
                }
            } else {
                response = "";
            }

            JSONObject responseObject = parseResponse(responseCode, responseMessage, response, endpointPath);
            callResult = new CallResult(responseObject);
            callResult.setMessage(correlationId);
        } catch (Exception ex) {
            callResult = new CallResult(ex);
        }

        // Copied to an effectively final local so the lambda can capture it.
        CallResult finalCallMessage = callResult;
        // Results are delivered on the main thread
        handler.post(() -> {
            deliver(finalCallMessage);
        });
    }

    /**
     * Adds a missing trailing slash and capitalizes only the first letter of the path, so a base
     * ending in "api" with path "login" becomes that base plus "/Login".
     */
    public String buildUrl(String endpointPath) {
        String baseUrl = this.connector.getBaseUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl.concat("/");
        }

        String capitalizedPath = SdkUtils.capitalize(endpointPath);
		return new StringBuilder(baseUrl).append(capitalizedPath).toString();
    }

    private String readStream(Reader inputStreamReader) {
        // The \A delimiter matches only at the start of input, so the whole stream is one token;
        // an empty stream yields "".
        Scanner scanner = (new Scanner(inputStreamReader)).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
