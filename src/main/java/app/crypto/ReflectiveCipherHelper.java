package app.crypto;

import app.reflect.ApduException;
import app.reflect.SecurityToken;

/**
 * Base of a cipher: it is configured with a key and a direction, then mixes blocks and unmixes the last ones.
 */
public abstract class ReflectiveCipherHelper {
    public abstract void configure(SecurityToken token, byte mode) throws ApduException;

    public abstract short mixBlock(short inOffset, short inLength, short outOffset, byte[] inBuffer, byte[] outBuffer)
            throws ApduException;

    public abstract short unmixBlock(short inOffset, short inLength, short outOffset, byte[] inBuffer, byte[] outBuffer)
            throws ApduException;
}
