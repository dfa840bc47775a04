package com.telmerex.mobile.sdk.record;

import com.telmerex.mobile.sdk.model.DataRecord;

/**
 * A stored value, keyed by a text label (V2.3) or a numeric slot (V2.4).
 */
public class KeyValueRecord extends DataRecord {
    private final String label;
    private final int slot;
    private final byte[] iv;

    public KeyValueRecord(String label, byte[] data) {
        super(data);
        this.label = label;
        this.slot = -1;
        this.iv = new byte[0];
    }

    public KeyValueRecord(int slot, byte[] data, byte[] iv) {
        super(data);
        this.label = null;
        this.slot = slot;
        this.iv = iv;
    }

    public int getSlot() {
        return slot;
    }
}
