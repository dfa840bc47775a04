package app.reflect;

/**
 * A key that ciphers and signers are initialised with.
 */
public interface SecurityToken {
    boolean isReady();
}
