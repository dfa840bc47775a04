package com.telmerex.mobile.sdk.record;

import com.telmerex.mobile.sdk.model.DataRecord;

/**
 * A stored file entry: its row id, serialized content, kind ("FILE" or "DEF"), identifier and IV.
 */
public class FileRecord extends DataRecord {
    private final long id;
    private final String type;
    private final String identifier;
    private final byte[] iv;

    public FileRecord(long id, byte[] content) {
        this(id, content, null, null, new byte[0]);
    }

    public FileRecord(long id, byte[] content, String type, String identifier, byte[] iv) {
        super(content);
        this.id = id;
        this.type = type;
        this.identifier = identifier;
        this.iv = iv;
    }

    public long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }
}
