/*
 * Decodes a variable-layout binary header into public fields. After skipping eight bytes it reads
 * two version bytes and a flag byte whose bits decide which optional parts follow. Parsing moves
 * forward along one offset and stops as soon as the data is too short for the next part. That part
 * and all later fields keep their earlier values, so a reused instance can keep values from a
 * previous parse.
 */
package com.brivono.fs.trframework;

final class TRHeaderRecord
{
    public long startTime;
    public long endTime;

    public int majorVersion;
    public int minorVersion;
    public int flags;
    public int payloadLength;

    public byte[] payload;
    public byte[] extraData;

    public int startDelta;
    public int endDelta;
    public String label;
    public char type;
    public int sequence;
    /** The time-zone offset, in quarter hours, that the header's times are shifted by. */
    public int timeZoneOffset;

    public final byte[] shortBuffer = new byte[2];
    public final byte[] intBuffer = new byte[4];

    public boolean hasStartDelta;
    public boolean hasShortField;
    public boolean hasType;
    public boolean hasSequence;

    public TRHeaderRecord()
    {
    }

    private static boolean fits(byte[] pData, int pOffset, int pLength)
    {
        // Written as offset <= length - pLength rather than offset + pLength <= length so a large
        // length cannot overflow; for example, 10 bytes at offset 8 with length 3 fails because 8
        // > 7.
        return pOffset >= 0 && pLength >= 0 && pOffset <= pData.length - pLength;
    }

    public void parse(byte[] pData)
    {
        int offset = 8;
        // Times are stored as 15 minute slots counted from 2000-01-01
        long baseTime = DateUtil.toLocalMillis(2000, 1, 1, 0, 0, 0);

        if (pData == null || !fits(pData, offset, 3))
        {
            return;
        }

        majorVersion = ByteUtils.readUnsignedByte(pData, offset++);
        minorVersion = ByteUtils.readUnsignedByte(pData, offset++);
        flags = ByteUtils.readUnsignedByte(pData, offset++);
        // The low three bits give the inline payload length, 0 to 7; flags 0x4B, for example,
        // means a 3-byte payload, a start time (bit 8) and a type byte (bit 64).
        int len = flags & 7;
        payloadLength = len;

        if (!fits(pData, offset, len))
        {
            return;
        }

        // The offset advances by the count copyBytes returns; with no payload the payload array is
        // left as it was.
        offset += len > 0
                ? ByteUtils.copyBytes(pData, offset, payload = new byte[len], 0, len) : 0;

        if (hasStartDelta = ByteUtils.hasFlag(flags, 8))
        {
            if (!fits(pData, offset, 3))
            {
                return;
            }
            int slotCount = startDelta = ByteUtils.readUnsignedInt24At(1, pData, offset);
            offset += 3;
            // Each slot is 900000 ms, so a slot count of 4 places the time exactly one hour after
            // the base.
            startTime = baseTime + slotCount * 900000L;
        }

        if (!fits(pData, offset, 3))
        {
            return;
        }

        // Unlike the start time, the end time has no flag bit and is always expected.
        int slotCount = endDelta = ByteUtils.readUnsignedInt24At(1, pData, offset);
        offset += 3;
        endTime = baseTime + slotCount * 900000L;

        if (hasShortField = ByteUtils.hasFlag(flags, 16))
        {
            if (!fits(pData, offset, shortBuffer.length))
            {
                return;
            }
            offset += ByteUtils.copyBytes(pData, offset, shortBuffer, 0, shortBuffer.length);
        }

        if (hasSequence = ByteUtils.hasFlag(flags, 32))
        {
            // Needs the four copied bytes plus one sequence byte, which is read right after them.
            if (!fits(pData, offset, intBuffer.length + 1))
            {
                return;
            }
            offset += ByteUtils.copyBytes(pData, offset, intBuffer, 0, intBuffer.length);
            sequence = ByteUtils.readUnsignedByte(pData, offset);
            offset++;
        }

        char typeChar;
        if (hasType = ByteUtils.hasFlag(flags, 64))
        {
            if (!fits(pData, offset, 1))
            {
                return;
            }
            type = typeChar = (char) ByteUtils.readUnsignedByte(pData, offset);
            // Only 'A' and 'D' read more; any other type value leaves label and extraData
            // untouched. Both read from the type byte's own offset, since offset is not advanced
            // past it.
            switch (typeChar)
            {
                case 'A':
                    if (fits(pData, offset, 18))
                    {
                        label = ByteUtils.readString(pData, offset, 18);
                    }
                    break;
                case 'D':
                    // For 'D', everything from the type byte up to but not including the last four
                    // bytes is copied; for example, 20 bytes with offset 12 gives 4 bytes.
                    int remaining = pData.length - offset - 4;
                    if (remaining < 0)
                    {
                        break;
                    }
                    int len2 = remaining;
                    extraData = new byte[len2];
                    ByteUtils.copyBytes(pData, offset, extraData, 0, remaining);
                    break;
            }
        }
    }
}
