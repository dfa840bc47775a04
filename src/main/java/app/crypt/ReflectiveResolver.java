package app.crypt;

/**
 * Error of a cipher or channel operation.
 */
public final class ReflectiveResolver extends ApduError {
    public ReflectiveResolver(short reason) {
        super(reason);
    }

    public static void throwCipherError(short reason) throws ReflectiveResolver {
        throw new ReflectiveResolver(reason);
    }
}
