/*
 * Keeps a symmetric key in a ChannelState and turns it into BouncyCastle objects. getBlockCipher
 * chooses an engine from keyType and keySize, and toParameters copies the stored bytes into a
 * KeyParameter. CipherAdapter and MacSigner call both after checking isReady. Key bytes enter
 * through setParams or writeKey.
 */
package com.selvarel.engine;

import app.crypt.ApduSupport;
import app.reflect.ApduException;
import app.reflect.KeyProvider;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import java.security.SecureRandom;

public final class KeyHolder extends BaseKeyAgreement implements KeyProvider
{
    /**
     * Holds the key bytes; its initialized flag is what isReady, getBlockCipher and toParameters
     * check, and it is null for a key class the constructor does not map.
     */
    public final ChannelState engine;

    @Override
    public byte readByte(byte[] bytes, short offset)
    {
        // Narrows the getBytes result to a byte, so values above 127 wrap to negatives.
        return (byte) engine.getBytes(bytes, offset);
    }

    @Override
    public CipherKeyGenerator createGenerator(SecureRandom random)
    {
        return null;
    }

    @Override
    public boolean isReady()
    {
        return engine.initialized;
    }

    @Override
    public void setParams(final CipherParameters stub)
    {
        // A parameter object that is not KeyParameter throws ClassCastException. The stored length
        // is the full length of the key array.
        KeyParameter params = (KeyParameter) (Object) stub;

        final byte[] keyBytes = params.getKey();
        final short length = (short) keyBytes.length;

        this.engine.setBytes(keyBytes, (short) 0, length);
    }

    @Override
    public void writeKey(final byte[] target, final short offset) throws ApduException, NullPointerException, ArrayIndexOutOfBoundsException
    {
        // keySize is in bits, so a 128-bit key takes 16 bytes from target at offset into the
        // stored key.
        final short size = (short) (this.keySize / 8);

        this.engine.setBytes(target, offset, size);
    }

    /**
     * Classes 1 to 3 pick DES for 64 bits, DESede for 128 or 192 bits and null for any other size;
     * classes 13 to 15 pick AES whatever keySize says; other classes give null.
     */
    public BlockCipher getBlockCipher() throws ApduException
    {
        if(!this.engine.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BlockCipher cipher;

        switch(this.keyType)
        {
            case 1:
            case 2:
            case 3:
                if(this.keySize == 64)
                {
                    cipher = new DESEngine();
                }
                else if(this.keySize == 128 || this.keySize == 192)
                {
                    cipher = new DESedeEngine();
                }
                else
                {
                    cipher = null;
                }
                break;
            case 13:
            case 14:
            case 15:
                cipher = new AESEngine();
                break;
            default:
                cipher = null;
        }

        return cipher;
    }

    @Override
    public CipherParameters toParameters() throws ApduException
    {
        if(!this.engine.initialized)
        {
            ApduException.fail((short) 2);
        }

        if(!this.engine.initialized)
        {
            ApduException.fail((short) 2);
        }

        // The copy is sized to the whole stored data array, not to keySize, and the KeyParameter
        // wraps all of it.
        final byte[] keyBytes = ApduSupport.allocateBytes((byte) 1, (short) this.engine.data.length);

        this.engine.getBytes(keyBytes, (short) 0);

        return new KeyParameter(keyBytes, 0, keyBytes.length);
    }

    /**
     * keyLength is kept in bits; classes 1 and 13 share ChannelState kind 1, 2 and 14 share kind
     * 2, and 3 and 15 share kind 0.
     */
    public KeyHolder(final byte keyClass, final short keyLength)
    {
        this.keySize = keyLength;
        this.keyType = keyClass;

        switch(keyClass)
        {
            case 1:
            case 13:
                this.engine = new ChannelState((byte) 1);
                break;
            case 2:
            case 14:
                this.engine = new ChannelState((byte) 2);
                break;
            case 3:
            case 15:
                this.engine = new ChannelState((byte) 0);
                break;
            default:
                this.engine = null;
        }
    }
}
