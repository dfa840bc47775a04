/*
 * Reads one field laid out as a one-byte unsigned type and then exactly size value bytes, and
 * returns how many bytes it consumed; subclasses judge the copied value through checkValid.
 */
package com.brivono.fs.trframework;

abstract class BinaryField {
    int type;
    byte[] value;
    boolean valid;
    int size;

    public BinaryField(int size) {
        this.size = size;
    }

    public abstract boolean checkValid();

    public int parse(byte[] data, int currentPosition) {
        int position = currentPosition;
        this.type = 0;
        this.valid = false;
        int numParsedBytes = 0;
        if (data.length - position >= 1) {
            this.type = ByteUtils.readUnsignedByte(data, position);
            position++;
            numParsedBytes = 0 + 1;
        }
        // Example: with size 4 and only three bytes left after the type, the value is skipped,
        // valid stays false, and parse returns 1.
        if (data.length - position >= this.size) {
            byte[] bArr = new byte[this.size];
            this.value = bArr;
            ByteUtils.copyBytes(data, position, bArr, 0, this.size);
            numParsedBytes += this.size;
            this.valid = checkValid();
        }
        return numParsedBytes;
    }
}
