/*
 * parse reads value from data as an unsigned short, copies the ten bytes starting at offset 2 into
 * payload, and always reports success.
 */
package com.brivono.fs.trframework;

class ChecksumPacket extends IntegerRecord
{
    final byte[] payload = new byte[10];

    public ChecksumPacket() {
        super(12);
    }

    @Override
    public boolean parse()
    {
        value = ByteUtils.readUnsignedShort(1, this.data, 0);
        ByteUtils.copyBytes(this.data, 2, payload, 0, payload.length);

        return true;
    }
}
