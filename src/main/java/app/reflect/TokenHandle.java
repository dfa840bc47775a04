package app.reflect;

/**
 * Base of a signer: it is initialised with a key, fed data, then signs or verifies.
 */
public abstract class TokenHandle {
    public final int algorithm;

    protected TokenHandle(int algorithm) {
        this.algorithm = algorithm;
    }

    public abstract void init(SecurityToken token, byte mode) throws ApduException;

    public abstract void update(byte[] data, short offset, short length) throws ApduException;

    public abstract boolean verify(byte[] input, short inOffset, short inLength, byte[] sign, short signOffset,
                                   short signBits) throws ApduException;

    public abstract short doFinal(short inOffset, short outOffset, byte[] in, byte[] out) throws ApduException;
}
