/*
 * Adapts a BouncyCastle buffered block cipher to a card-style cipher interface whose failures are
 * reported through ApduException.fail codes. configure(token) checks that the token is a ready
 * KeyHolder and builds the cipher for this.mode without initializing it. The two-argument
 * configure and initWrapped then init that cipher with the key, initWrapped also supplying an IV,
 * and set initialized. mixBlock and unmixBlock need that flag; only unmixBlock calls doFinal, so
 * buffered or padded bytes are flushed there alone.
 */
package com.selvarel.engine;

import app.crypt.ApduArrays;
import app.crypt.ApduSupport;
import app.reflect.ApduException;
import app.reflect.SecurityToken;
import app.crypto.ReflectiveCipherHelper;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.ISO7816d4Padding;
import org.bouncycastle.crypto.paddings.ZeroBytePadding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ParametersWithIV;

public final class CipherAdapter extends ReflectiveCipherHelper
{
    /**
     * Cipher mode selector; final and set to 13 in the constructor, so configure builds the
     * unpadded CBC cipher.
     */
    public final byte mode;
    public BufferedBlockCipher cipher;
    /**
     * Set only after cipher.init has run; mixBlock and unmixBlock report code 4 while it is false.
     */
    public boolean initialized;

    /**
     * Builds the cipher object only, with no key or direction; a caller must still go through the
     * two-argument configure or initWrapped before mixBlock or unmixBlock.
     */
    public void configure(final SecurityToken engine) throws ApduException
    {
        if(engine == null)
        {
            ApduException.fail((short) 2);
        }

        if(!engine.isReady())
        {
            ApduException.fail((short) 2);
        }

        // The cast below depends on this check, since getBlockCipher and toParameters exist only
        // on KeyHolder.
        if(!(engine instanceof KeyHolder))
        {
            ApduException.fail((short) 1);
        }

        final KeyHolder holder = (KeyHolder) engine;

        // Modes 1 to 4 and 13 wrap the block engine in CBCBlockCipher, while 5 to 8 and 14
        // use it directly. Within each group, the second to fourth modes add the second, third and
        // fourth padding. Any other mode fails with code 3.
        switch(mode)
        {
            case 1:
                // Without padding, BouncyCastle's BufferedBlockCipher needs input that is a whole
                // number of blocks, or doFinal throws.
                cipher = new BufferedBlockCipher(new CBCBlockCipher(holder.getBlockCipher()));
                break;
            case 2:
                cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(holder.getBlockCipher()), new ZeroBytePadding());
                break;
            case 3:
                cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(holder.getBlockCipher()), new ISO7816d4Padding());
                break;
            case 4:
                cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(holder.getBlockCipher()), new PKCS7Padding());
                break;
            case 5:
                cipher = new BufferedBlockCipher(holder.getBlockCipher());
                break;
            case 6:
                cipher = new PaddedBufferedBlockCipher(holder.getBlockCipher(), new ZeroBytePadding());
                break;
            case 7:
                cipher = new PaddedBufferedBlockCipher(holder.getBlockCipher(), new ISO7816d4Padding());
                break;
            case 8:
                cipher = new PaddedBufferedBlockCipher(holder.getBlockCipher(), new PKCS7Padding());
                break;
            // Mode 13, the constructor's value, is built the same way as mode 1.
            case 13:
                cipher = new BufferedBlockCipher(new CBCBlockCipher(holder.getBlockCipher()));
                break;
            case 14:
                cipher = new BufferedBlockCipher(holder.getBlockCipher());
                // falls through: this mode is still rejected after the engine is built
            default:
                ApduException.fail((short) 3);
        }

    }

    /**
     * Initializes the cipher with master's key and a 16-byte IV read from wrapped at offset; modes
     * 1 to 8 are rejected with code 1 before anything is built.
     */
    public void initWrapped(final SecurityToken master, final byte direction, final byte[] wrapped, final short offset) throws ApduException
    {
        switch(mode)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                ApduException.fail((short) 1);
        }

        this.configure(master);

        // Sixteen bytes matches the AES block; BouncyCastle's CBC mode requires the IV to equal
        // the block size, so an 8-byte-block DES engine makes init throw.
        final byte[] iv = ApduSupport.allocateBytes((byte) 1, (short) 16);

        // Copies 16 bytes from wrapped starting at offset into iv, so wrapped needs at least
        // offset + 16 bytes.
        ApduArrays.copyBytes(offset, (short)0, (short) iv.length, wrapped, iv);

        final KeyHolder holder = (KeyHolder) master;

        // Direction 2 selects encryption (true); every other value decrypts.
        this.cipher.init(direction == 2 ? true : false, new ParametersWithIV(holder.toParameters(), iv));
        this.initialized = true;
    }

    /**
     * Here mode is the direction, not the cipher mode, and shadows the field; with a bare key
     * BouncyCastle's CBC mode starts from an all-zero IV.
     */
    @Override
    public void configure(SecurityToken engine, byte mode) throws ApduException
    {
        this.configure(engine);

        cipher.init(mode == 2 ? true : false, ((KeyHolder) engine).toParameters());

        this.initialized = true;
    }

    /**
     * Returns only what processBytes wrote: BufferedBlockCipher keeps the last block buffered, so
     * 32 bytes of input yield 16 bytes of output here, and the held block stays until a later
     * call.
     */
    @Override
    public short mixBlock(short dataOffset, short dataLength, short destOffset, byte[] data, byte[] dest) throws ApduException
    {
        if(!this.initialized)
        {
            ApduException.fail((short) 4);
        }

        return (short) this.cipher.processBytes(data, dataOffset, dataLength, dest, destOffset);
    }

    /**
     * Writes processBytes output, then doFinal output right after it, and returns their total; for
     * 32 aligned bytes in mode 13, processBytes writes 16, doFinal the other 16, and the result is
     * 32.
     */
    @Override
    public short unmixBlock(short dataOffset, short dataLength, short destOffset, byte[] data, byte[] dest) throws ApduException
    {
        if(!this.initialized)
        {
            ApduException.fail((short) 4);
        }

        final short size = (short) cipher.processBytes(data, dataOffset, dataLength, dest, destOffset);
        int closed;

        try
        {
            closed = cipher.doFinal(dest, destOffset + size);
        }
        catch (Exception e)
        {
            // Assigned so closed is definitely assigned after the catch, since fail is an ordinary
            // call as far as the compiler knows; any doFinal exception, such as bad padding,
            // becomes code 5.
            closed = 0;
            ApduException.fail((short) 5);
        }

        return (short) (size + closed);
    }

    public CipherAdapter()
    {
        super();

        mode = 13;
    }
}
