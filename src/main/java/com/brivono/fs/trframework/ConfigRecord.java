/*
 * Decodes a binary field, passing 6 to BinaryField, into three values: an unsigned int read from
 * offset 0, a BCD byte at offset 4 and an unsigned count byte at offset 5. checkValid fills these
 * fields and always returns true.
 */
package com.brivono.fs.trframework;

class ConfigRecord extends BinaryField {
    long timestamp;
    int flags;
    int count;

    public ConfigRecord() {
        super(6);
    }

    @Override // com.brivono.fs.trframework.BinaryField
    public boolean checkValid() {
        this.timestamp = ByteUtils.readUnsignedInt(1, this.value, 0);
        this.flags = ByteUtils.readBcdByte(this.value, 4);
        this.count = ByteUtils.readUnsignedByte(this.value, 5);
        return true;
    }
}
