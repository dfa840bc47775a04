package com.brivono.fs.trframework;

/** A payload (hex text) to send to the server for the local key. */
public class TRPayloadRequest {
    String payload;

    public TRPayloadRequest(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
