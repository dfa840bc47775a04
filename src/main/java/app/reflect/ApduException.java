package app.reflect;

import app.crypt.ApduError;

/**
 * Error of a key, cipher or signer operation: 1 wrong key type, 2 key not set, 3 unknown mode,
 * 4 not initialised, 5 wrong data length.
 */
public class ApduException extends ApduError {
    public ApduException(short reason) {
        super(reason);
    }

    public static void fail(short reason) throws ApduException {
        throw new ApduException(reason);
    }
}
