package app.crypt;

/**
 * Error carrying a reason code for invalid channel and memory operations.
 */
public final class ApduProtocolException extends ApduError {
    /**
     * Throws a new exception with the given reason.
     */
    public static void raise(short reason) throws ApduProtocolException {
        // Always throws, so a call never returns normally.
        throw new ApduProtocolException(reason);
    }

    /**
     * Creates the exception with the given reason.
     */
    public ApduProtocolException(short reason) {
        super(reason);
    }
}
