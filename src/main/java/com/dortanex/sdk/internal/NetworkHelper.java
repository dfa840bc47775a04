/*
 * Sends JSON requests over HttpURLConnection to a root URL stored by a static setup call, turning
 * error statuses into DortanexException and decoding response bodies with Gson into a requested
 * class. setup must run before getInstance, because it creates the shared client and fills the
 * static credentials manager, brand name, root URL and language that every request reads. Each of
 * get, post and put opens a connection, adds the common headers, checks the status, then reads and
 * parses the body. On a 401 each one logs in again through refreshAuthToken and retries once with
 * refreshing turned off, so a second 401 is rethrown instead of looping.
 */
package com.dortanex.sdk.internal;

import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortanex.sdk.CredentialsManager;
import com.dortanex.sdk.DortanexException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Only setup can construct this class, so instances come from setup or from a client passed to
 * overrideInstance.
 */
public class NetworkHelper implements NetworkClient {

    private static final String JSON_CONTENT_TYPE = "application/json";

    /**
     * Shared client handed out through getInstance; setup replaces it with a fresh NetworkHelper,
     * and overrideInstance can swap in any other NetworkClient.
     */
    private static NetworkClient instance;
    private static CredentialsManager credentialsManager;
    private static String brandName;
    private static String acceptLanguage;
    private static String rootUrl;

    /**
     * Per-instance, unlike the static configuration above; setCommonHeaders reads it on every
     * request, so setTransaction is expected to run before the first call.
     */
    private Transaction transaction;

    private static final String className = "com.dortanex.sdk.internal.NetworkHelper";

    private NetworkHelper() {
    }

    /**
     * Uses the charset parameter of the Content-Type header and falls back to UTF-8 when it is
     * empty.
     */
    private String getContentJson(final HttpURLConnection urlConnection) throws IOException, DortanexException {
        // get the encoding from the response headers
        String contentEncoding = getCharset(urlConnection);
        // getCharset returns null when the header has no charset parameter, and notEmpty treats
        // that as empty, so the default applies.
        if (!Utils.notEmpty(contentEncoding)) {
            // default, per the 1.1 spec http://www.w3.org/Protocols/rfc2616/rfc2616-sec3.html#sec3.7.1
            contentEncoding = "UTF-8";
        }
        InputStream is = urlConnection.getInputStream();
        return getStringFromInputStream(is, contentEncoding);
    }

    /**
     * Example: a Content-Type of application/json; charset="ISO-8859-1" splits into two
     * parameters, and the second yields ISO-8859-1 with the quotes stripped.
     */
    private static String getCharset(final HttpURLConnection urlConnection) {
        String contentType = urlConnection.getContentType();
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String p = param.trim();
                // The name is compared case-insensitively with a fixed locale, so CHARSET= matches
                // as well.
                if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                    return p.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return null;
    }

    /**
     * readLine drops line terminators and nothing is re-added, so a multi-line body is joined into
     * one line. For JSON this only removes whitespace between tokens.
     */
    private String getStringFromInputStream(final InputStream is, String contentEncoding) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = new InputStreamReader(is, contentEncoding);
        BufferedReader br = new BufferedReader(isr);
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        // Closing the reader closes the wrapped stream too, so the later closes only repeat it.
        br.close();
        isr.close();
        is.close();
        return sb.toString();
    }

    /**
     * Reassigns every static field, so calling it again discards any client set through
     * overrideInstance and any transaction held by the old instance.
     */
    public static void setup(String rootUrl,
                             String brandName,
                             CredentialsManager credentialsManager) {
        instance = new NetworkHelper();
        NetworkHelper.credentialsManager = credentialsManager;
        NetworkHelper.brandName = brandName;
        NetworkHelper.rootUrl = rootUrl;
        // getLanguage gives a bare code such as fr, and an empty string for a locale without a
        // language, hence the fallback.
        acceptLanguage = Locale.getDefault().getLanguage();
        if (acceptLanguage.isEmpty()) {
            acceptLanguage = "en";
        }
    }

    /**
     * Only the client changes. The credentials manager and other statics from setup stay in use.
     */
    public static void overrideInstance(NetworkClient client) {
        instance = client;
    }

    /**
     * A new Config wraps the current client on each call, so a later overrideInstance is not seen
     * by a Config already handed out.
     */
    public static Config getInstance() {
        return new Config(instance, credentialsManager);
    }

    @SuppressWarnings("unchecked")
    private <T> T parseJson(String json, Class<T> requiredClass) {
        // An empty body yields null for every requested class, including String.
        if (Utils.isEmpty(json)) {
            return null;
        }
        if (requiredClass == null || requiredClass == Void.class) {
            return null;
        } else if (requiredClass == String.class) {
            // String callers get the raw body text without going through Gson.
            return (T) json;
        } else {
            try {
                Gson gson;
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Parsing a " + requiredClass);
                gson = new Gson();
                return gson.fromJson(json, requiredClass);
            } catch (JsonSyntaxException e) {
                // The whole body is logged, then the same exception is rethrown. Being unchecked,
                // it passes through the callers' catch blocks, which handle only IOException and
                // DortanexException.
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                        "ERROR_JSON_PARSE_EXCEPTION: " + json, e,
                        true);
                throw e;
            }
        }
    }

    /**
     * Uses the private post with refreshing disabled, so a 401 from the login call is thrown
     * instead of starting another login.
     */
    private void refreshAuthToken() throws DortanexException {
        LoginRequest body = new LoginRequest(credentialsManager.getAccountId(),
                credentialsManager.getEncryptedPassword(),
                credentialsManager.getCurrentDeviceReference(),
                credentialsManager.getPushReference(),
                credentialsManager.getZdkVersion(),
                credentialsManager.getAppVersion());

        // login
        LoginResponse login = post("/v3/login", body, LoginResponse.class, false);
        // Update authorization token:
        credentialsManager.updateAuthToken(login.token());
    }

    /**
     * The credentials manager may be absent, in which case no Authorization header is sent and the
     * event gets a null device id.
     */
    private void setCommonHeaders(HttpURLConnection urlConnection, String urlEndpoint) {
        String authToken = null;
        String deviceId = null;
        if (credentialsManager != null) {
            authToken = credentialsManager.getAuthToken();
            deviceId = credentialsManager.getDeviceId();
        }
        // If an URL is specified, we add an event to the transaction
        if (Utils.notEmpty(urlEndpoint)) {
            // The event records the endpoint path passed by the caller, not the full URL built
            // from rootUrl.
            transaction.addEvent(urlEndpoint, deviceId);
        }
        // Authorization header:
        if (Utils.notEmpty(authToken)) {
            urlConnection.setRequestProperty("Authorization", "Bearer " + authToken);
        }

        // Existing transaction information is added:
        urlConnection.setRequestProperty("Z-Transaction", transaction.toString());
        // Miscellaneous:
        urlConnection.setRequestProperty("Z-Branding", brandName);
        urlConnection.setRequestProperty("Accept-Language", acceptLanguage);
    }

    /**
     * Any status of 400 or above becomes a DortanexException whose error code is the status as a
     * string, e.g. "401". The 401 check in the callers relies on that form.
     */
    private void validateResponse(HttpURLConnection urlConnection)
            throws IOException, DortanexException {
        // getResponseCode sends the request if needed and reads the status line. For post and put
        // it must come after the body is written.
        int errorCode = urlConnection.getResponseCode();
        if (errorCode >= 400) {
            String errorCodeAsString = Integer.toString(errorCode);
            String bodyString;
            String contentEncoding = getCharset(urlConnection);
            if (!Utils.notEmpty(contentEncoding)) {
                // default, per the 1.1 spec
                // http://www.w3.org/Protocols/rfc2616/rfc2616-sec3.html#sec3.7.1
                contentEncoding = "UTF-8";
            }
            // getErrorStream may be null when the server sent no body, so the exception then
            // carries an empty message.
            InputStream errorStream = urlConnection.getErrorStream();
            // An error response may come without a body
            bodyString = errorStream != null
                    ? getStringFromInputStream(errorStream, contentEncoding)
                    : "";
            // Example: a 403 with body {"msg":"x"} throws error code "403" with that text.
            throw new DortanexException(errorCodeAsString, bodyString);
        }
    }

    @Override
    public <T> T get(String request,
                     Class<T> requiredClass) throws DortanexException {
        return get(request, requiredClass, true);
    }

    private <T> T get(String request,
                      Class<T> requiredClass,
                      boolean attemptToRefreshToken) throws DortanexException {
        String json = null;
        HttpURLConnection urlConnection = null;

        T o = null;
        try {
            // The request is appended as-is, so it is expected to be a path beginning with a
            // slash, such as /v3/login.
            URL url = new URL(rootUrl + request);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("GET");

            // We set all headers that must be set on every request
            setCommonHeaders(urlConnection, request);
            urlConnection.connect();

            // The server answered with an error status:
            validateResponse(urlConnection);

            json = getContentJson(urlConnection);
            // The body is already read into a string, so disconnecting here loses nothing. The
            // finally block disconnects again on every path.
            urlConnection.disconnect();

            o = parseJson(json, requiredClass);

        } catch (IOException e) {
            throw new DortanexException(e);
        } catch (DortanexException e) {
            // Only the string form "401" produced by validateResponse matches. The retry passes
            // false, so a second 401 falls to the else branch.
            if (e.getErrorCode().equals("401") && attemptToRefreshToken) {
                refreshAuthToken();
                return get(request, requiredClass, false);
            } else {
                // The original cause is not carried over. The new exception keeps only the code
                // and display message.
                throw new DortanexException(e.getErrorCode(), e.getDisplayMessage());
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return o;
    }

    @Override
    public <T> T post(String request,
                      Object body,
                      Class<T> requiredClass) throws DortanexException {
        return post(request, body, requiredClass, true);
    }

    private <T> T post(String request,
                       Object body,
                       Class<T> requiredClass,
                       boolean attemptToRefreshToken) throws DortanexException {
        String json = null;
        HttpURLConnection urlConnection = null;

        T o = null;
        try {
            // A null body is sent as an empty JSON object rather than with no body.
            json = "{}";
            if (body != null) {
                Gson gson = new Gson();
                json = gson.toJson(body);
            }

            // The length must be in bytes, not characters. For example, é counts as 2 bytes in
            // UTF-8, and the fixed length below must match exactly what is written.
            byte[] jsonByte = json.getBytes(Charsets.UTF_8);

            URL url = new URL(rootUrl + request);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", JSON_CONTENT_TYPE + "; charset=utf-8");
            // We set all headers that must be set on every request
            setCommonHeaders(urlConnection, request);

            urlConnection.setDoOutput(true);
            // total size is known ahead of time, we can do this to speed uploads:
            urlConnection.setFixedLengthStreamingMode(jsonByte.length);
            urlConnection.connect();

            // Here json is at least "{}", so this test always passes. In put it matters, because a
            // String body can be empty.
            if (jsonByte.length > 0) {
                BufferedOutputStream outputStream = new BufferedOutputStream(urlConnection.getOutputStream());
                outputStream.write(jsonByte);
                outputStream.flush();
                outputStream.close();
            }

            // The server answered with an error status:
            validateResponse(urlConnection);

            json = getContentJson(urlConnection);
            o = parseJson(json, requiredClass);

            urlConnection.disconnect();

        } catch (IOException e) {
            throw new DortanexException(e);
        } catch (DortanexException e) {
            if (e.getErrorCode().equals("401") && attemptToRefreshToken) {
                refreshAuthToken();
                return post(request, body, requiredClass, false);
            } else {
                throw new DortanexException(e.getErrorCode(), e.getDisplayMessage());
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return o;
    }

    @Override
    public <T> T put(String request,
                     Object body,
                     Class<T> requiredClass) throws DortanexException {
        return put(request, body, requiredClass, true);
    }

    private <T> T put(String request,
                      Object body,
                      Class<T> requiredClass,
                      boolean attemptToRefreshToken) throws DortanexException {
        String json;
        HttpURLConnection urlConnection = null;

        T o;
        try {
            // A String body is treated as ready-made JSON. Gson would instead encode it as a
            // quoted string literal.
            if (body instanceof String) {
                json = (String) body;
            } else {
                json = "{}";
                if (body != null) {
                    Gson gson = new Gson();
                    json = gson.toJson(body);
                }
            }

            byte[] jsonByte = json.getBytes(Charsets.UTF_8);

            URL url = new URL(rootUrl + request);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("PUT");
            urlConnection.setRequestProperty("Content-Type", JSON_CONTENT_TYPE + "; charset=utf-8");
            // We set all headers that must be set on every request
            setCommonHeaders(urlConnection, request);

            urlConnection.setDoOutput(true);
            // total size is known ahead of time, we can do this to speed uploads:
            urlConnection.setFixedLengthStreamingMode(jsonByte.length);
            urlConnection.connect();

            // An empty String body gives length 0. The fixed length then declares an empty body,
            // and no output stream is opened.
            if (jsonByte.length > 0) {
                BufferedOutputStream outputStream = new BufferedOutputStream(urlConnection.getOutputStream());
                outputStream.write(jsonByte);
                outputStream.flush();
                outputStream.close();
            }

            // The server answered with an error status:
            validateResponse(urlConnection);
            json = getContentJson(urlConnection);
            o = parseJson(json, requiredClass);

            urlConnection.disconnect();
        } catch (IOException e) {
            throw new DortanexException(e);
        } catch (DortanexException e) {
            // Same single retry as in get and post. The retry reuses the original body, so it is
            // serialized again.
            if (e.getErrorCode().equals("401") && attemptToRefreshToken) {
                refreshAuthToken();
                return put(request, body, requiredClass, false);
            } else {
                throw new DortanexException(e.getErrorCode(), e.getDisplayMessage());
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return o;
    }

    @Override
    public <T> T delete(String request, Class<T> responseClass) throws DortanexException {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * Replaces the transaction whose events and header value are used by later requests on this
     * instance.
     */
    @Override
    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }
}
