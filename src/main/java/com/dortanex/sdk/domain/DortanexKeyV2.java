/*
 * Sends unlock requests for a key, polls or rejects an unlock, and holds the Gson models for these
 * calls. unlock posts a timestamped device and key payload and gets back an unlock_id.
 * getUnlockStatus and postUnlockStatus then use that id on the same
 * /v3/keys/{keyId}/unlocks/{unlockId} path. Each network call runs inside a lambda handed to
 * Request.enqueue and is tagged with the UNLOCK transaction type.
 */
package com.dortanex.sdk.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dortanex.sdk.Request;
import com.dortanex.sdk.internal.NetworkHelper;
import com.dortanex.sdk.internal.Transaction;

public class DortanexKeyV2 {

    private static final String TAG = DortanexKeyV2.class.getName();

    /**
     * Reads the raw JSON as a String and parses it with a fresh Gson, so the status strings must
     * match the Status constant names.
     */
    public static Request<StatusResponse> getUnlockStatus(String keyId, String unlockId) {
        return Request.<StatusResponse>enqueue(() -> {
            String json = NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.UNLOCK)
                    .get(String.format("/v3/keys/%s/unlocks/%s", keyId, unlockId), String.class);
            StatusResponse response = new Gson().fromJson(json, StatusResponse.class);
            return response;
        });
    }

    /**
     * The body is always the fixed rejection from UnlockStatusPost, so this call can only report a
     * rejected unlock.
     */
    public static Request<StatusResponse> postUnlockStatus(String keyId, String unlockId) {
        return Request.<StatusResponse>enqueue(() -> {
            NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.UNLOCK)
                    .post(String.format("/v3/keys/%s/unlocks/%s", keyId, unlockId), new UnlockStatusPost(), String.class);
            // The server reply is dropped, and the request completes with a null result.
            return null;
        });
    }

    public static Request<UnlockResponse> unlock(String keyId, String deviceId) {
        // The time is taken when unlock is called, not when the queued task runs, in whole seconds
        // by integer division; 5999 ms gives "5".
        String ts = (System.currentTimeMillis() / 1000L) + "";
        // The key id is sent twice, once in the URL path and once inside the payload data.
        UnlockPostJsonWrapper signedData = new UnlockPostJsonWrapper(new Payload(ts, new Data(deviceId, keyId)), "");
        return Request.<UnlockResponse>enqueue(() -> {
                String json = NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.UNLOCK)
                    .post(String.format("/v3/keys/%s/unlock", keyId), signedData, String.class);

                UnlockResponse response = new Gson().fromJson(json, UnlockResponse.class);
                return response;
        });
    }

    /**
     * The constants are lowercase so Gson matches JSON values as written, and their order is part
     * of the wire format because UnlockStatusPost sends an ordinal.
     */
    public enum Status {
        created,
        success,
        rejected,
        error,
        expired,
        pending,
        unknown
    }

    /**
     * The top-level POST body for unlock, with the payload nested under "payload" next to a
     * "signature" string.
     */
    public static class UnlockPostJsonWrapper {

        @SerializedName("payload")
        public Payload payload;

        @SerializedName("signature")
        public String signature;


        public UnlockPostJsonWrapper(Payload payload, String signature) {
            this.payload = payload;
            this.signature = signature;
        }

        public Payload getPayload() {
            return payload;
        }

        public String getSignature() {
            return signature;
        }

        public void setPayload(Payload payload) {
            this.payload = payload;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }

    /**
     * Carries the timestamp string and the device and key data under "timestamp" and "data".
     */
    public static class Payload {
        @SerializedName("timestamp")
        public String timestamp;

        @SerializedName("data")
        public Data data;


        public Payload(String timestamp, Data data) {
            this.timestamp = timestamp;
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

    public static class Data {
        @SerializedName("deviceId")
        public String deviceId;

        /**
         * The JSON name is "keyid", all lowercase, unlike "deviceId", so the server field names
         * must stay exactly as given.
         */
        @SerializedName("keyid")
        public String keyid;


        public Data(String deviceId, String keyid) {
            this.deviceId = deviceId;
            this.keyid = keyid;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getKeyid() {
            return keyid;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setKeyid(String keyid) {
            this.keyid = keyid;
        }
    }

    public static class UnlockStatusPost {

        @SerializedName("state")
        public int state;

        @SerializedName("reason")
        public String reason;

        public UnlockStatusPost() {
            // rejected is the third constant, so state is sent as 2, and reordering Status would
            // change the number sent.
            this.state = Status.rejected.ordinal();
            this.reason = "Phone timeout";
        }
    }

    /**
     * Only unlock_id is mapped, and it is the value later passed as unlockId to the status calls.
     */
    public static class UnlockResponse {
        @SerializedName("unlock_id")
        public String unlock_id;

        public String getUnlock_id() {
            return unlock_id;
        }

        public void setUnlock_id(String unlock_id) {
            this.unlock_id = unlock_id;
        }

        public UnlockResponse() {
        }

    }

    public static class StatusResponse {

        @SerializedName("openpayload")
        public OpenPayload openpayload;

        /**
         * Gson fills this from the "status" string by enum constant name.
         */
        @SerializedName("status")
        public Status status;

        public OpenPayload getOpenpayload() {
            return openpayload;
        }

        public Status getStatus() {
            return status;
        }

        public void setOpenpayload(OpenPayload openpayload) {
            this.openpayload = openpayload;
        }

        public void setStatus(Status status) {
            this.status = status;
        }
    }

    /**
     * The "error" and "result" strings nested in a status response under "openpayload".
     */
    public static class OpenPayload {
        @SerializedName("error")
        public String error;

        @SerializedName("result")
        public String result;

        public String getError() {
            return error;
        }

        public String getResult() {
            return result;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }




}
