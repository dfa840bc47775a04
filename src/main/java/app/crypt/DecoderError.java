package app.crypt;

/**
 * Error of an {@link ApduBuffer} used in the wrong state or with a wrong length.
 */
public final class DecoderError extends ApduError {
    public DecoderError(short reason) {
        super(reason);
    }

    public static void fail(short reason) throws DecoderError {
        throw new DecoderError(reason);
    }
}
