package app.crypt;

/**
 * Base of the runtime's errors: each carries a reason code.
 */
public class ApduError extends RuntimeException {
    private final short reason;

    public ApduError(short reason) {
        super("reason " + reason);
        this.reason = reason;
    }

    public short getReason() {
        return reason;
    }
}
