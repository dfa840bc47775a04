package com.telmerex.mobile.sdk.record;

import com.telmerex.mobile.sdk.model.DataRecord;

/**
 * A stored LC message with its id and content length.
 */
public class MessageRecord extends DataRecord {
    private final long id;
    private final long length;
    private final byte[] iv;

    public MessageRecord(long id, long length, byte[] content, byte[] iv) {
        super(content);
        this.id = id;
        this.length = length;
        this.iv = iv;
    }

    public long getId() {
        return id;
    }
}
