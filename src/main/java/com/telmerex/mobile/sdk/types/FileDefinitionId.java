package com.telmerex.mobile.sdk.types;

/**
 * Identifier of a file definition on the backend.
 */
public class FileDefinitionId {
    private final long value;

    public FileDefinitionId(long value) {
        this.value = value;
    }

    public static long toValue(FileDefinitionId id) {
        return id.value;
    }
}
