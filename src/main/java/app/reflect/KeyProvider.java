package app.reflect;

import java.security.SecureRandom;
import org.bouncycastle.crypto.CipherKeyGenerator;

/**
 * A secret key whose bytes can be read and written.
 */
public interface KeyProvider {
    byte readByte(byte[] bytes, short offset);

    void writeKey(byte[] target, short offset) throws ApduException;

    CipherKeyGenerator createGenerator(SecureRandom random);
}
