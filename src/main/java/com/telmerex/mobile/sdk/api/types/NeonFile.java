/*
 * Read-only view of a neon file: its byte id, its deployment state and meta values keyed by name.
 * The typed getters look up one key and return null when it is absent.
 */
package com.telmerex.mobile.sdk.api.types;

import java.util.Map;

/**
 * A credential file ("neon file") held by the phone: its id, state and meta data.
 */
public class NeonFile {
    private final byte[] fileId;
    private final NeonFileState fileState;
    private final Map<String, NeonFileMetaValue> metaData;

    public NeonFile(byte[] fileId, NeonFileState fileState, Map<String, NeonFileMetaValue> metaData) {
        this.fileId = fileId;
        this.fileState = fileState;
        this.metaData = metaData;
    }

    public byte[] getFileId() {
        // A copy is returned, so callers cannot change the id held here.
        return fileId.clone();
    }

    public NeonFileState getFileState() {
        return fileState;
    }

    public Map<String, NeonFileMetaValue> getMetaData() {
        return metaData;
    }

    public NeonFileMetaValueType getMetaDataType(String key) {
        NeonFileMetaValue value = metaData.get(key);
        // Returns null for an unknown key instead of throwing.
        return value != null ? value.getType() : null;
    }

    public String getMetaDataStringValue(String key) {
        NeonFileMetaValue value = metaData.get(key);
        return value != null ? value.getStringValue() : null;
    }

    public Long getMetaDataLongValue(String key) {
        NeonFileMetaValue value = metaData.get(key);
        return value != null ? value.getLongValue() : null;
    }

    /**
     * The value as the Base64 text it is kept in.
     */
    public String getMetaDataBase64BinaryValue(String key) {
        // Base64 values are kept as text, so this returns the same string as the string getter.
        return getMetaDataStringValue(key);
    }

    @Override
    public String toString() {
        StringBuilder id = new StringBuilder();
        for (byte b : fileId) {
            // Writes each byte as two uppercase hex digits, e.g. bytes 0x0A, 0xFF give "0AFF".
            id.append(String.format("%02X", b));
        }
        return "NeonFile " + id + " " + fileState;
    }
}
