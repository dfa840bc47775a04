package com.selvarel.engine;

/**
 * The bytes of one key component and whether they are set.
 */
public final class ChannelState {
    public final byte kind;
    public byte[] data = new byte[0];
    public boolean initialized;
    public boolean active;

    public ChannelState(byte kind) {
        this.kind = kind;
    }

    /** Stores length bytes of source from offset. */
    public void setBytes(byte[] source, short offset, short length) {
        data = new byte[length];
        System.arraycopy(source, offset, data, 0, length);
        initialized = true;
        active = true;
    }

    /** Copies the stored bytes to target at offset and returns their count. */
    public short getBytes(byte[] target, short offset) {
        System.arraycopy(data, 0, target, offset, data.length);
        return (short) data.length;
    }

    public void update(byte[] source, short offset, short length) {
        setBytes(source, offset, length);
    }

    public short process(byte[] target, short offset) {
        return getBytes(target, offset);
    }
}
