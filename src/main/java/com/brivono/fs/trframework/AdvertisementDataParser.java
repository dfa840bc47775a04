package com.brivono.fs.trframework;

import java.util.ArrayList;

/**
 * Reads the records of a lock's manufacturer data: each is a type byte and a value of the size
 * that type has (type 1: a ConfigRecord, type 2: a ChecksumPacket). Parsing stops at an unknown
 * type or a short record.
 */
final class AdvertisementDataParser {
    static final int TYPE_CONFIG = 1;
    static final int TYPE_CHECKSUM = 2;

    private AdvertisementDataParser() {
    }

    static ArrayList<BinaryField> parseAdvertisementData(byte[] data, int offset) {
        ArrayList<BinaryField> records = new ArrayList<>();
        int position = offset;
        while (data != null && position < data.length) {
            int type = ByteUtils.readUnsignedByte(data, position);
            BinaryField field = type == TYPE_CONFIG ? new ConfigRecord() : type == TYPE_CHECKSUM ? new ChecksumPacket() : null;
            if (field == null) {
                break;
            }
            int used = field.parse(data, position);
            if (used <= 1) {
                break;
            }
            records.add(field);
            position += used;
        }
        return records;
    }

    /** The battery level the config record carries, or 0 without one. */
    static int parseBatteryLevel(byte[] manufacturerData) {
        for (BinaryField field : parseAdvertisementData(manufacturerData, 2)) {
            if (field instanceof ConfigRecord && field.valid) {
                return ((ConfigRecord) field).flags;
            }
        }
        return 0;
    }
}
