package app.crypt;

/**
 * Error of a lock taken twice or an array copy out of its bounds.
 */
public final class ReflectiveLookup extends ApduError {
    public ReflectiveLookup(short reason) {
        super(reason);
    }
}
