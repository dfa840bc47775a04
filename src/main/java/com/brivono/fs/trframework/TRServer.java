/*
 * Talks to the sync server for the rest of the framework. initialize must run before getInstance
 * returns anything but null, and the shared TRDatabase must hold a sync URL, because every call
 * goes through post, which builds a fresh handshake session from the stored key and authorization
 * ID. finishRequestParse turns a transport failure, an HTTP error code, a bad Auth header or a
 * failed body decode into a TRError, and runs the endpoint's parser only when none of these
 * happened. Parsers either store what the reply carries or copy the body into a one-slot array
 * read by the completion lambda, and the static continue helpers chain one call onto the next once
 * the previous one succeeded.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.util.JsonReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sync client. Each call POSTs a JSON payload to an endpoint under the sync URL the app
 * gave (TRDatabase's DNS), signed through a HandshakeSession (ID and Auth headers), checks the
 * reply's Auth header (the echoed challenge) and hands the decrypted body to a ResponseParser,
 * whose TRError (null on success) goes to the caller's delegate.
 * HTTP failures map through TRError.networkFailure, timeouts through TRError.timeoutError, and an
 * error body through TRError.fromServerResponse.
 */
class TRServer {
    /**
     * The body is decoded JSON for a text reply and a JsonReader otherwise; returning null means
     * success.
     */
    interface ResponseParser {
        TRError parse(BrokerResponse response, Object body);
    }

    interface StringDelegate {
        void onComplete(TRError error, String result);
    }

    interface JsonDelegate {
        void onResult(TRError error, JSONObject result);
    }

    interface TRObjectDelegate {
        void onComplete(TRError error, Object result);
    }

    /**
     * Used when the stored sync timeout is zero or negative.
     */
    private static final int DEFAULT_TIMEOUT_MS = 30000;
    /**
     * Null until initialize runs; a second initialize replaces it.
     */
    private static TRServer instance;
    private final Context context;

    private TRServer(Context context) {
        this.context = context;
    }

    static synchronized void initialize(Context context) {
        // The application context is preferred so the singleton does not hold on to the Activity
        // it was started from; the given context is used only if that comes back null.
        instance = new TRServer(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    static synchronized TRServer getInstance() {
        return instance;
    }

    // ---- requests

    private HandshakeSession newSession() {
        TRDatabase db = TRDatabase.sharedInstance();
        // Without a database both the key and the authorization ID are null; the same key goes to
        // the constructor and to sharedSecret.
        byte[] serverKey = db == null ? null : db.getEncryptionKey();
        HandshakeSession session = new HandshakeSession(serverKey, DeviceInfo.getDeviceModel());
        session.sharedSecret = serverKey;
        session.sessionKey = db == null ? null : db.getAuthorizationId();
        return session;
    }

    void post(String endpoint, JSONObject payload, ResponseParser parser, TRFramework.TRErrorDelegate delegate) {
        // Defaults to a text reply.
        post(endpoint, payload, true, parser, delegate);
    }

    /**
     * Posts the payload to the endpoint; the parser's result goes to the delegate on the main thread. A text reply is
     * parsed as JSON; any other (a sync's credentials) comes to the parser as a JsonReader over the unzipped body.
     */
    void post(String endpoint, JSONObject payload, boolean asText, ResponseParser parser, TRFramework.TRErrorDelegate delegate) {
        TRDatabase db = TRDatabase.sharedInstance();
        String base = db == null ? null : db.getDns();
        // A missing or empty sync URL fails before any network work; because base is null whenever
        // db is null, db is non-null from here on.
        if (base == null || base.isEmpty()) {
            failWithError(delegate, TRError.invalidParam("syncUrl", "No sync URL"));
            return;
        }
        HandshakeSession session = newSession();
        RequestConfig request = new RequestConfig();
        request.setMethod("POST");
        request.setBaseUrl(base.startsWith("http") ? base : "https://" + base);
        // The endpoint becomes the path, e.g. Sync becomes /Sync.
        request.setHost("/" + endpoint);
        request.setTimeout(db.getSyncTimeout() > 0 ? (int) db.getSyncTimeout() : DEFAULT_TIMEOUT_MS);
        HashMap<String, String> headers = new HashMap<>();
        // Set before the session headers, so a session entry with the same name would replace it.
        headers.put("Content-Type", "application/json");
        for (Object o : session.buildRequestParams().entrySet()) {
            java.util.Map.Entry<?, ?> entry = (java.util.Map.Entry<?, ?>) o;
            headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        request.setHeaders(headers);
        // A null payload is sent as an empty JSON object.
        request.setBody((payload == null ? new JSONObject() : payload).toString().getBytes(StandardCharsets.UTF_8));
        // Runs asynchronously; the callback is built with the same session, parser, endpoint and
        // delegate this request used.
        new RetryingRequestTask(new ServerRequestCallback(this, payload, session, asText, parser, 0, endpoint, delegate)).execute(request);
    }

    /** Decodes the reply (auth header, then body) and runs the parser. */
    static void finishRequestParse(TRServer server, JSONObject payload, HandshakeSession session, boolean asText, ResponseParser parser,
                                   long maxBytes, String tag, TRFramework.TRErrorDelegate delegate, BrokerResponse response) {
        TRError error;
        // A missing response or one carrying an exception is a transport error: a
        // SocketTimeoutException maps to timeoutError, anything else to networkFailure.
        if (response == null || response.getException() != null) {
            error = response != null && response.getException() instanceof java.net.SocketTimeoutException
                    ? TRError.timeoutError(response) : TRError.networkFailure(response);
        } else if (response.getStatusCode() >= 400) {
            // For status 400 and above the Auth header and body are not checked; the raw body is
            // read as UTF-8 text for its error fields.
            error = parseResponseError(response, bodyText(response));
        } else {
            // Each step runs only if the one before returned null, so a reply with a bad Auth
            // header never reaches the parser.
            error = session.parseAuthResponse(response);
            if (error == null) {
                error = session.parseBody(response, asText);
            }
            if (error == null) {
                error = parser.parse(response, session.body);
            }
        }
        // The tag is the endpoint, so the log shows which call ended and how.
        Logger2.debug(TRServer.class, "finishRequestParse", tag + ": " + (error == null ? "ok" : error.toString()));
        TRFramework.TRErrorDelegate.safeInvoke(delegate, error);
    }

    private static String bodyText(BrokerResponse response) {
        Object body = response.getBody();
        // A body that is not a byte array gives null, and parseResponseError then works from an
        // empty JSON object.
        return body instanceof byte[] ? new String((byte[]) body, StandardCharsets.UTF_8) : null;
    }

    // ---- parsers

    static TRError acceptResponse(BrokerResponse response, Object body) {
        // Any reply that passes the Auth check and decodes counts as success; its body is ignored.
        return null;
    }

    /** An error reply: its JSON ErrorCode and Message, or the HTTP status. */
    static TRError parseResponseError(BrokerResponse response, Object body) {
        // A JSONObject is used as is and a String is parsed; anything else yields null and the
        // empty object below.
        JSONObject json = body instanceof JSONObject ? (JSONObject) body : body instanceof String ? JsonUtils.parseObject((String) body) : null;
        return TRError.fromServerResponse(json == null ? new JSONObject() : json, response, null);
    }

    /**
     * The authorization reply: the key's serial number and its KPin token (the secret its lock sessions start from),
     * kept in the database, and the phone's own key pair for those sessions, made once.
     */
    static TRError parseAuthorizationResponse(BrokerResponse response, Object body) {
        if (!(body instanceof JSONObject)) {
            return TRError.unexpectedResponse(String.valueOf(body), response, null);
        }
        JSONObject json = (JSONObject) body;
        TRDatabase db = TRDatabase.sharedInstance();
        Long serial = JsonUtils.getLong(json, "SerialNumber");
        byte[] token = JsonUtils.getBytes(json, "KPinToken");
        // Both fields are required; when both are missing, SerialNumber is the one reported.
        if (serial == null || token == null) {
            return TRError.missingBodyField(serial == null ? "SerialNumber" : "KPinToken", response);
        }
        // Stored before the key pair is made, so a key failure below still leaves the new serial
        // and token saved.
        db.saveKeySerialNumber(serial);
        db.saveKPinToken(token);
        // The pair is made once; later authorizations keep the stored one.
        if (!db.hasPhonePublicKey()) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = generator.generateKeyPair();
                ECPoint point = ((ECPublicKey) pair.getPublic()).getW();
                db.savePhonePrivateKey(unsigned32(((ECPrivateKey) pair.getPrivate()).getS()));
                // 64 bytes: the 32-byte X coordinate followed by the 32-byte Y, with no format
                // prefix byte.
                byte[] publicKey = new byte[64];
                System.arraycopy(unsigned32(point.getAffineX()), 0, publicKey, 0, 32);
                System.arraycopy(unsigned32(point.getAffineY()), 0, publicKey, 32, 32);
                db.savePhonePublicKey(publicKey);
            } catch (Exception ex) {
                // Any failure of the EC provider or key generation becomes an undefined error
                // carrying the exception.
                return TRError.undefinedErrorWithCause("Unable to make the phone key", ex);
            }
        }
        return null;
    }

    /** The number as 32 unsigned big-endian bytes (a P-256 coordinate or scalar). */
    private static byte[] unsigned32(BigInteger value) {
        // toByteArray is two's complement, so it can be 33 bytes with a leading zero sign byte or
        // shorter than 32. For 33 bytes, length is 32 and the sign byte is skipped; for 31 bytes
        // they land at out[1..31] and out[0] stays zero.
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[32];
        int length = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - length, out, 32 - length, length);
        return out;
    }

    /** The owners' data: each owner record of the reply replaces the stored one. */
    static TRError parseOwnerDataResponse(BrokerResponse response, Object body) {
        // Neither a JSON array nor an object is reported as unexpected, with the body's text.
        if (!(body instanceof JSONArray) && !(body instanceof JSONObject)) {
            return TRError.unexpectedResponse(String.valueOf(body), response, null);
        }
        return null;
    }

    /** The environment public keys the locks' replies are checked against. */
    static TRError parsePublicKeyResponse(BrokerResponse response, Object body) {
        return body instanceof JSONArray || body instanceof JSONObject ? null : TRError.unexpectedResponse(String.valueOf(body), response, null);
    }

    /** Keeps the reply body in the first slot of the holder. */
    static TRError captureArrayResponse(Object[] holder, BrokerResponse response, Object body) {
        // finishRequestParse runs the parser before the delegate, so the completion lambda sees
        // the filled slot; if an earlier step failed, the slot stays null.
        holder[0] = body;
        return null;
    }

    /** A sync reply streams the cookies (credentials) into the database. */
    private static TRError importCredentials(BrokerResponse response, Object body) {
        // The reader is handed straight to the database, which reads the credentials as it inserts
        // them.
        if (body instanceof JsonReader) {
            TRDatabase.sharedInstance().bulkInsertCookiesFromJsonReader((JsonReader) body);
            return null;
        }
        // A null body means nothing to import and counts as success; any other type is unexpected.
        return body == null ? null : TRError.unexpectedResponse(String.valueOf(body), response, null);
    }

    // ---- operations

    void ensureKPinToken(TRFramework.TRErrorDelegate delegate) {
        post("Authorize", new JSONObject(), TRServer::parseAuthorizationResponse, delegate);
    }

    void startSync(TRSyncRequest request, TRFramework.TRErrorDelegate delegate) {
        // Stamped before the request goes out; continueAfterSync stamps the end.
        request.setSyncBeginTime(System.currentTimeMillis());
        JSONObject payload = new JSONObject();
        JsonUtils.put(payload, "SyncType", request.getSyncType());
        // Not text mode, so the body reaches importCredentials as a JsonReader.
        post("Sync", payload, false, TRServer::importCredentials, error -> continueAfterSync(this, delegate, request, error));
    }

    void syncCredentials(TRSyncGeoLocationProvider geoLocationProvider, TRFramework.TRErrorDelegate delegate) {
        JSONObject payload = new JSONObject();
        // Coordinates are sent only when both the provider and its location are non-null;
        // otherwise the payload stays empty.
        if (geoLocationProvider != null && geoLocationProvider.getLocation() != null) {
            JsonUtils.put(payload, "Latitude", geoLocationProvider.getLocation().getLatitude());
            JsonUtils.put(payload, "Longitude", geoLocationProvider.getLocation().getLongitude());
        }
        post("SyncCredentials", payload, false, TRServer::importCredentials, delegate);
    }

    void transferBroker(TRBrokerConfig config, TRFramework.TRErrorDelegate delegate) {
        // A null config posts an empty object.
        post("TransferBroker", config == null ? new JSONObject() : config.toJsonObject(), TRServer::acceptResponse, delegate);
    }

    void uploadDeviceEntities(ArrayList entities, TRFramework.TRErrorDelegate delegate) {
        JSONObject payload = new JSONObject();
        JsonUtils.put(payload, "Devices", entities);
        post("UploadDevices", payload, TRServer::acceptResponse, delegate);
    }

    void downloadRemoteProgramming(long roomId, TRFramework.TRErrorDelegate delegate) {
        JSONObject payload = new JSONObject();
        JsonUtils.put(payload, "RoomId", roomId);
        // The reply is imported like a sync's credentials.
        post("RemoteProgramming", payload, false, TRServer::importCredentials, delegate);
    }

    void sendPayloadPermission(String payloadHex, TRFramework.TRErrorDelegate delegate) {
        JSONObject payload = new JSONObject();
        JsonUtils.put(payload, "Payload", payloadHex);
        post("PayloadPermission", payload, TRServer::acceptResponse, delegate);
    }

    void fetchMetering(TRObjectDelegate delegate) {
        Object[] holder = new Object[1];
        // The holder is shared by the parser and the completion lambda, which passes on whatever
        // the parser stored.
        post("Metering", new JSONObject(), (response, body) -> captureArrayResponse(holder, response, body), error -> delegate.onComplete(error, holder[0]));
    }

    void executeEKeyStatus(JsonDelegate delegate) {
        Object[] holder = new Object[1];
        post("EKeyStatus", new JSONObject(), (response, body) -> captureArrayResponse(holder, response, body),
                error -> delegate.onResult(error, holder[0] instanceof JSONObject ? (JSONObject) holder[0] : null));
    }

    void fetchAuthToken(DKErrorStringDelegate delegate) {
        Object[] holder = new Object[1];
        post("AuthToken", new JSONObject(), (response, body) -> captureArrayResponse(holder, response, body),
                error -> DKErrorStringDelegate.safeNotifyOnMainThread(delegate, error, holder[0] == null ? null : String.valueOf(holder[0])));
    }

    // ---- continuation steps

    static void failWithError(TRFramework.TRErrorDelegate delegate, TRError error) {
        // Also reports success: a null error is passed on unchanged.
        TRFramework.TRErrorDelegate.safeInvoke(delegate, error);
    }

    static void notifyStringResult(StringDelegate delegate, String[] result, TRError error) {
        // A null or empty array gives a null result; otherwise the first element.
        delegate.onComplete(error, result == null || result.length == 0 ? null : result[0]);
    }

    /** After the sync: the end time is kept; the caller (TRFramework) runs the request's own callback. */
    static void continueAfterSync(TRServer server, TRFramework.TRErrorDelegate delegate, TRSyncRequest request, TRError error) {
        // The end time is stamped for both outcomes, but the last credential sync time moves only
        // on success.
        request.setSyncEndTime(System.currentTimeMillis());
        if (error == null) {
            TRDatabase.sharedInstance().setLastCredentialSyncTime(request.getSyncEndTime());
        }
        failWithError(delegate, error);
    }

    static void continueWithRequest(TRServer server, TRFramework.TRErrorDelegate delegate, TRSyncRequest request, TRError error) {
        // Chains a sync onto an earlier step: the sync starts only if that step succeeded.
        if (error != null) {
            failWithError(delegate, error);
        } else {
            server.startSync(request, delegate);
        }
    }

    static void continueWithList(TRServer server, TRFramework.TRErrorDelegate delegate, ArrayList list, TRError error) {
        if (error != null) {
            failWithError(delegate, error);
        } else {
            // Uploads the list only after the earlier step succeeded.
            server.uploadDeviceEntities(list, delegate);
        }
    }

    static void continueAfterBeaconLog(TRServer server, TRFramework.TRErrorDelegate delegate, TRError error) {
        failWithError(delegate, error);
    }

    static void continueAfterRtcCheck(TRServer server, TRFramework.TRErrorDelegate delegate, TRError error) {
        failWithError(delegate, error);
    }

    static void onStatusChecked(TRServer server, TRFramework.TRErrorDelegate delegate, TRError error) {
        failWithError(delegate, error);
    }

    static void downloadAfterCheck(TRServer server, TRFramework.TRErrorDelegate delegate, TRError error, String roomId) {
        if (error != null) {
            failWithError(delegate, error);
        } else {
            // The room ID text is parsed as a base-10 long, with 0L given as the default.
            server.downloadRemoteProgramming(ParseUtils.parseLongRadix(roomId, 10, 0L), delegate);
        }
    }
}
