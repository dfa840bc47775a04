/*
 * Decodes a fixed-layout firmware program header from bytes and splits a firmware image into a
 * sequence of typed frames for transfer. parse reads fields at fixed offsets and keeps the whole
 * input as rawData. buildFrames does not use parse and works on any byte array.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;

class FirmwareHeader
{
    /**
     * Minimum input length: 52 bytes of fields, then a 64-byte signature and a 32-byte checksum,
     * so 52 + 64 + 32 = 148.
     */
    private static final int HEADER_SIZE_TRUFRAME_PROGRAM_header = 148;

    int formatVersion = 0;
    String deviceName = "";
    int majorType = 0;
    int minorType = 0;
    int versionMajor = 0;
    int versionMinor = 0;
    int versionPatch = 0;
    int flags = 0;
    int reserved = 0;
    long timestamp = 0;
    long serialNumber = 0;
    int dataLength = 0;
    final byte[] signature = new byte[64];
    final byte[] checksum = new byte[32];
    byte[] rawData = null;
    final TRComponentVersion componentVersion = new TRComponentVersion();

    public FirmwareHeader()
    {
    }

    /**
     * Parses a header from raw bytes; returns null when the data is too short.
     **/
    public static FirmwareHeader parse(byte[] data)
    {
        // Longer input is accepted and kept whole in rawData; bytes past offset 147 are not
        // decoded here.
        if(data.length < HEADER_SIZE_TRUFRAME_PROGRAM_header)
        {
            return null;
        }
        FirmwareHeader modelObject = new FirmwareHeader();
        modelObject.rawData = data;
        modelObject.formatVersion = ByteUtils.readUnsignedShort(0, data, 0);
        modelObject.deviceName = ByteUtils.readString(data, 2, 32);
        modelObject.majorType = ByteUtils.readUnsignedByte(data, 34);
        modelObject.minorType = ByteUtils.readUnsignedByte(data, 35);
        modelObject.versionMajor = ByteUtils.readUnsignedByte(data, 36);
        modelObject.versionMinor = ByteUtils.readUnsignedByte(data, 37);
        modelObject.versionPatch = ByteUtils.readUnsignedByte(data, 38);
        modelObject.flags = ByteUtils.readUnsignedByte(data, 39);
        modelObject.reserved = ByteUtils.readUnsignedShort(0, data, 40);
        modelObject.timestamp = ByteUtils.readUnsignedInt(0, data, 42);
        modelObject.serialNumber = ByteUtils.readUnsignedInt(0, data, 46);
        modelObject.dataLength = ByteUtils.readUnsignedShort(0, data, 50);
        // The signature occupies bytes 52 to 115 and the checksum bytes 116 to 147, which is why
        // the length check above uses 148.
        ByteUtils.copyBytes(data, 52, modelObject.signature, 0, modelObject.signature.length);
        ByteUtils.copyBytes(data, 52 + modelObject.signature.length, modelObject.checksum, 0, modelObject.checksum.length);
        int cursor = modelObject.checksum.length;
        // componentVersion is filled from majorType, versionMajor and versionMinor; minorType and
        // versionPatch are not part of it.
        modelObject.componentVersion.set(modelObject.majorType, modelObject.versionMajor, modelObject.versionMinor);
        return modelObject;
    }

    /**
     * Splits an image into frames: a 'G' header with the total length,
     * 'B' frames carrying a frame number and a chunk of the image, and a closing 'F' frame.
     **/
    public static ArrayList<byte[]> buildFrames(byte[] image, int length)
    {
        ArrayList<byte[]> frames = new ArrayList<byte[]>();
        final int headerSize = 1;
        final int subHeaderSize = 4;
        // frame type byte plus 16-bit frame number
        final int frameHeaderSize = 3;
        byte[] header = new byte[headerSize + subHeaderSize];
        ByteUtils.writeUnsignedInt(1, header, ByteUtils.writeUnsignedByte(header, 0, (int)'G'), (long)image.length);
        frames.add(header);

        final int fileLength = image.length;
        int frameNumber = 0;
        // length is the target frame size including the 3-byte frame header; at 3 or below, the
        // chunk size falls back to length itself.
        int availableSize = length > frameHeaderSize ? length - frameHeaderSize : length;
        int offset = 0;

        while(offset < fileLength)
        {
            // Only the last chunk shrinks. Example: a 40-byte image with length 20 gives chunks of
            // 17, 17 and 6, so frames 0, 1 and 2 are 20, 20 and 9 bytes.
            if(image.length - offset < availableSize)
            {
                availableSize = image.length - offset;
            }
            byte[] frame = new byte[frameHeaderSize + availableSize];
            int addr = 0;
            addr = ByteUtils.writeUnsignedByte(frame, addr, (int)'B');
            addr += ByteUtils.writeUnsignedShort(1, frame, addr, frameNumber);
            ByteUtils.copyBytes(image, offset, frame, addr, availableSize);
            frames.add(frame);

            offset += availableSize;
            ++frameNumber;
        }

        // An empty image skips the loop and yields just the 'G' header and the 'F' footer.
        if(frames.size() > 0)
        {
            byte[] footer = new byte[1];
            ByteUtils.writeUnsignedByte(footer, 0, (int)'F');
            frames.add(footer);
        }

        return frames;
    }
}
