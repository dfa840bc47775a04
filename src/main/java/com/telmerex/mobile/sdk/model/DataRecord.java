package com.telmerex.mobile.sdk.model;

/**
 * Bytes of one stored record; a layout seals and unseals them in place.
 */
public class DataRecord {
    private byte[] data;

    public DataRecord(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
