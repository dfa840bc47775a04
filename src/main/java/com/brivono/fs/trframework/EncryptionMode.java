package com.brivono.fs.trframework;

/** How a broker session is secured; code is the value kept in configs, JSON and device info. */
enum EncryptionMode {
    Base(0),
    FullyEncrypted(1),
    Ecc(2);

    final int code;

    EncryptionMode(int code) {
        this.code = code;
    }

    /** Null for a null or unknown code. */
    static EncryptionMode fromCode(Integer code) {
        for (EncryptionMode mode : values()) {
            if (code != null && mode.code == code) {
                return mode;
            }
        }
        return null;
    }
}
