/*
 * Builds and checks the authentication handshake for one broker exchange. The constructor creates
 * a random client challenge, and buildRequestParams turns the session state into ID and Auth
 * headers, encrypting Auth with sharedSecret and the server public key. parseAuthResponse decrypts
 * the returned Auth header, records the server's values and requires the challenge to come back
 * unchanged. parseBody then decrypts the response body with the same secret. sharedSecret and
 * sessionKey are package fields that this class reads but never assigns.
 */
package com.brivono.fs.trframework;

import android.util.Base64;
import android.util.JsonReader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

class HandshakeSession {
    /**
     * Fixed at 3, so isEncryptionEnabled returns true and the unencrypted branches are not taken;
     * the value is also sent in the ID header.
     */
    private final int encryptionVersion = 3;

    private final byte[] serverPublicKey;
    private final String hardwareInfo;

    /**
     * Sent inside the encrypted client header, and it must be echoed back exactly; when encryption
     * is on, its decoded bytes also feed body decryption.
     */
    String clientChallenge;
    String localSyncCode;

    byte[] sharedSecret;
    byte[] sessionKey;

    private String echoedChallenge;
    String serverSyncCode;
    private String authorizationId;
    boolean serverSupportsVersionInfo = false;

    // API version from the ApiVersion response header; 0 if the server doesn't send it
    int apiVersion = 0;

    // Server Response Fields
    Object body;

    public HandshakeSession(byte[] serverPublicKey, String hardwareInfo) {
        this.serverPublicKey = serverPublicKey;
        this.hardwareInfo = hardwareInfo;
        this.clientChallenge = generateClientChallenge();
        this.localSyncCode = "0000";
    }

    private String buildClientHeader() {
        HashMap<String, Object> keys = new HashMap<String, Object>();
        keys.put("AuthorizationID", authorizationId);
        keys.put("SyncCode", localSyncCode);
        keys.put("HardwareInfo", hardwareInfo);
        keys.put("ClientChallenge", clientChallenge);
        return JsonUtils.toJsonString(keys);
    }

    private boolean isChallengeValid() {
        return clientChallenge != null && echoedChallenge != null && clientChallenge.equals(echoedChallenge);
    }

    /**
     * Runs before buildClientHeader in buildRequestParams, so a non-null sessionKey replaces
     * authorizationId in both headers; with a null key the previous id, initially null, is kept.
     */
    private String buildIdentityHeader() {
        if (sessionKey != null)
            authorizationId = Base64.encodeToString(sessionKey, Base64.NO_WRAP);
        HashMap<String, Object> keys = new HashMap<String, Object>();
        keys.put("AuthorizationID", authorizationId);
        keys.put("EncryptionVersion", encryptionVersion);
        return JsonUtils.toJsonString(keys);
    }

    /**
     * 16 random bytes give a 24-character Base64 string; NO_WRAP keeps line breaks out of the
     * header value.
     */
    private String generateClientChallenge() {
        final int CHALLENGE_SIZE = 16;
        return Base64.encodeToString(CryptoUtils.randomBytes(CHALLENGE_SIZE), Base64.NO_WRAP);
    }

    public final boolean isEncryptionEnabled() {
        return encryptionVersion > 1;
    }

    /**
     * The apiVersion parameter is always the constant 10, unlike the apiVersion field, which is
     * read from the response.
     */
    public final HashMap buildRequestParams() {
        String identityHeader = buildIdentityHeader();
        String clientHeader = buildClientHeader();
        String authHeader = CryptoUtils.encryptStringToBase64(sharedSecret, serverPublicKey, clientHeader, isEncryptionEnabled());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ID", identityHeader);
        params.put("Auth", authHeader);
        params.put("apiVersion", String.valueOf(10));
        return params;
    }

    /**
     * Returns null on success; otherwise a TRError describing the first problem found, with no
     * exception escaping.
     */
    public final TRError parseAuthResponse(BrokerResponse response) {
        TRError error = null;
        try {
            String authHeader = response.getHeader("Auth");
            if (authHeader == null) {
                error = TRError.missingHeaderField("Auth", response);
            } else {
                String responseString = CryptoUtils.decryptBase64String(sharedSecret, serverPublicKey, authHeader, isEncryptionEnabled());
                if (responseString == null) {
                    return TRError.serverError(ServerErrorCode.TRServerErrorCodeDecryptFailed, response, null);
                }
                Logger2.logDebug(getClass(), "parseResponse", "Auth Header JSON: " + responseString);

                JSONObject object = new JSONObject(responseString);
                this.serverSyncCode = JsonUtils.getString(object, "SyncCode");
                this.echoedChallenge = JsonUtils.getString(object, "ClientChallenge");
                this.serverSupportsVersionInfo = JsonUtils.getBoolean(object, "ServerSupportsVersionInfo", false);

                // Checked in order: missing echoed challenge, then missing sync code, then
                // mismatch; apiVersion is updated only when all three pass.
                if (echoedChallenge == null)
                    error = TRError.missingHeaderField("Auth.ClientChallenge", response);
                else if (serverSyncCode == null)
                    error = TRError.missingHeaderField("Auth.SyncCode", response);
                else if (!isChallengeValid())
                    error = TRError.serverError(ServerErrorCode.TRServerErrorCodeClientChallengeMismatch, response, null);
                else {
                    // A missing or non-numeric ApiVersion header falls back to 0.
                    this.apiVersion = ParseUtils.parseInt(response.getHeader("ApiVersion"), 0);
                }
            }
        } catch (Exception ex) {
            error = new TRError(TRFrameworkError.TRFrameworkErrorUndefined, ex);
        }
        return error;
    }

    public final TRError parseBody(BrokerResponse response, boolean asText) {
        TRError error = null;
        try {
            // With encryption on, the decoded client challenge replaces the server key; for
            // example, a 24-character challenge decodes back to 16 bytes.
            byte[] bodyHash = this.serverPublicKey;
            if (isEncryptionEnabled()) bodyHash = Base64.decode(this.clientChallenge, 0);

            Object object = response.getBody();
            // A body that isn't a byte array, or is empty, leaves this.body unchanged and returns
            // null.
            if (object instanceof byte[]) {
                byte[] body = (byte[]) object;
                if (body.length > 0) {
                    body = Base64.decode(body, 0);
                    if (asText) {
                        String responseString = CryptoUtils.decryptToString(sharedSecret, bodyHash, body, isEncryptionEnabled());
                        this.body = parseJsonOrText(responseString);
                        // Keeps the raw decrypted string when it is neither a JSON object nor an
                        // array.
                        if (this.body == null) this.body = responseString;
                        Logger2.logDebug(getClass(), "parseBody", "Body JSON: " + responseString);
                    } else {
                        byte[] responseData = CryptoUtils.decryptAes(sharedSecret, bodyHash, body, !isEncryptionEnabled());
                        ByteArrayInputStream dataStream = new ByteArrayInputStream(responseData);

                        InputStreamReader reader;
                        if (isEncryptionEnabled()) {
                            // With encryption on, the decrypted bytes are gzip data and are
                            // unzipped as they are read.
                            GZIPInputStream unzipStream = new GZIPInputStream(new BufferedInputStream(dataStream));
                            reader = new InputStreamReader(unzipStream);
                        } else {
                            reader = new InputStreamReader(dataStream);
                        }
                        // The reader is not consumed or closed here; the caller reads the JSON
                        // lazily from the stream.
                        this.body = new JsonReader(reader);
                    }
                }
            }
        } catch (Exception ex) {
            error = new TRError(TRFrameworkError.TRFrameworkErrorUndefined, ex);
        }
        return error;
    }

    /**
     * Tries a JSON object first, then an array; returns null when both fail.
     */
    private Object parseJsonOrText(String responseString) {
        Object jsonObject = JsonUtils.parseJsonObject(responseString);
        if (jsonObject == null) jsonObject = JsonUtils.parseJsonArray(responseString);
        return jsonObject;
    }
}
