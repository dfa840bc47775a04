package app.crypt;

import com.applet.loader.ApduContext;
import com.applet.loader.ApduMemory;
import com.applet.loader.ApduState;

/**
 * Buffer exchanged with an {@link ApduChannel} while a command is processed.
 */
public final class ApduBuffer {
    /**
     * A buffer for data.
     */
    public final byte[] dataBytes = ApduSupport.allocateBytes((byte) 1, (short) 300);

    /**
     * Lengths and processing state of the exchange.
     */
    public final byte[] statusBytes = ApduSupport.allocateBytes((byte) 1, (short) 6);

    /**
     * Six flags allocated with mode 1 like the byte arrays. Index 0 means status read, 4 means
     * receive started, and 1, 2 and 5 gate writeLength.
     */
    public final boolean[] flags;

    public ApduBuffer() {
        ApduMemory memory = ApduContext.instance.memory();
        boolean[] allocated = new boolean[6];
        memory.allocate((byte) 1, allocated);
        flags = allocated;
    }

    /**
     * Marks the status as read and returns the length held in the first status byte,
     * where 0 stands for 256.
     *
     * @throws DecoderError if the status has already been read
     */
    public final short readStatus() throws DecoderError {
        // flags[0] is never cleared here, so a buffer's status can be read only once.
        if (flags[0]) {
            DecoderError.fail((short) 1);
            throw null;
        }
        flags[0] = true;
        statusBytes[4] = 3;
        byte first = statusBytes[0];
        // The value is read unsigned, e.g. 0x80 gives 128, not -128.
        if (first == 0) {
            return 256;
        }
        return (short) (first & 0xFF);
    }

    /**
     * Reads the next part of incoming data into the data buffer.
     *
     * @return length of received data.
     * @throws DecoderError if the buffer is in the wrong state or the received length is negative
     */
    public final short readData() throws DecoderError {
        byte pending = statusBytes[3];
        short result = 0;

        // While statusBytes[3] is 0, only the first call may start the receive. It copies the
        // length from dataBytes[4], and a later call with flags[4] already set fails.
        if (pending == 0) {
            if (flags[4] || flags[0]) {
                DecoderError.fail((short) 1);
                throw null;
            }
            flags[4] = true;
            statusBytes[2] = dataBytes[4];
            statusBytes[0] = 0;
        }

        // Data can no longer be read once the status has been read.
        if (!flags[4] || flags[0]) {
            DecoderError.fail((short) 1);
            throw null;
        }

        short size = (short) (statusBytes[2] & 0xFF);
        short available = (short) (pending & 0xFF);

        // statusBytes[4] becomes 1 while more data remains and 2 once the length is used up.
        if (available != 0) {
            statusBytes[3] = 0;
            statusBytes[4] = (byte) (size == 0 ? 2 : 1);
            result = available;
        } else if (size != 0) {
            ApduState apduState = ApduContext.instance.state();
            byte[] data = apduState.data;
            if (data[4] != 0) {
                // Copies from offset 5 to offset 5. For example, a 20-byte state array yields 15
                // bytes and a result of 15.
                ApduArrays.copyBytes((short) 5, (short) 5, (short) (data.length - 5), data, dataBytes);
                result = (short) (apduState.data.length - 5);
            }
            if (result < 0) {
                DecoderError.fail((short) 4);
                throw null;
            }
            // Example: a size of 40 with 15 received leaves 25 pending.
            short remaining = (short) (size - result);
            statusBytes[2] = (byte) remaining;
            statusBytes[4] = (byte) (remaining == 0 ? 2 : 1);
        } else {
            statusBytes[4] = 2;
        }

        return result;
    }

    /**
     * Copies the given number of data bytes to the state's output and updates the remaining length.
     *
     * @param size amount of data to write
     * @throws DecoderError if the size is out of range or the buffer is in the wrong state
     */
    public final void writeLength(short size) throws DecoderError {
        // Upper bound matches the 300-byte dataBytes.
        if (size < 0 || size > 300) {
            DecoderError.fail((short) 2);
            throw null;
        }

        // Writing requires flags[1] to be set and flags[5] to be clear.
        if (!flags[1] || flags[5]) {
            DecoderError.fail((short) 1);
            throw null;
        }

        if (size == 0) {
            return;
        }

        // flags[2] means a capacity of 256. Otherwise statusBytes[1] is read unsigned.
        short currentSize = flags[2] ? 256 : (short) (statusBytes[1] & 0xFF);

        if (size > currentSize) {
            DecoderError.fail((short) 1);
            throw null;
        }

        byte header = statusBytes[0];
        ApduState apduState = ApduContext.instance.state();
        byte[] data = apduState.keyBytes;
        short offset = apduState.offset;
        // Output is appended at apduState.offset, which then advances by size.
        offset = ApduArrays.copyBytes((short) 0, offset, size, dataBytes, data);

        apduState.offset = offset;

        // Example: 256 capacity minus 100 written leaves 156, stored as a byte and read back
        // unsigned. statusBytes[4] becomes 6 when nothing remains and 5 otherwise.
        short remaining = (short) (currentSize - size);
        statusBytes[4] = (byte) (remaining == 0 ? 6 : 5);
        statusBytes[1] = statusBytes[0] = (byte) remaining;
    }

    public ApduBuffer(byte[] data) {
        ApduMemory memory = ApduContext.instance.memory();
        boolean[] allocated = new boolean[6];
        memory.allocate((byte) 1, allocated);
        flags = allocated;

        // Fills dataBytes from index 0. Input longer than 300 bytes throws
        // ArrayIndexOutOfBoundsException partway through.
        for (int i = 0, j = 0; i < data.length; i++, j++) {
            dataBytes[j] = data[i];
        }
    }
}
