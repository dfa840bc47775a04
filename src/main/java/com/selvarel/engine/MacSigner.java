/*
 * Computes and checks a CBC MAC over the block engine and key of a KeyHolder. init checks the
 * token as CipherAdapter.configure does, then builds a CBCBlockCipherMac of macBits with the
 * padding field, so both fields must be set first. update, verify and doFinal report code 4 until
 * init has run. verify and doFinal reset the MAC after finishing, so each message starts from a
 * fresh chain.
 */
package com.selvarel.engine;

import app.crypt.ApduArrays;
import app.crypt.ApduSupport;
import app.reflect.ApduException;
import app.reflect.SecurityToken;
import app.reflect.TokenHandle;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.macs.CBCBlockCipherMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;

public final class MacSigner extends TokenHandle
{
    public CBCBlockCipherMac mac;
    public byte mode;
    public boolean initialized;
    public BlockCipherPadding padding;
    /**
     * MAC length in bits; init throws IllegalArgumentException unless it is a multiple of 8, and
     * verify allocates macBits / 8 bytes.
     */
    public short macBits;

    @Override
    public void init(final SecurityToken token, final byte mode) throws ApduException
    {
        if(token == null)
        {
            ApduException.fail((short) 2);
        }

        if(!token.isReady())
        {
            ApduException.fail((short) 2);
        }

        if(!(token instanceof KeyHolder))
        {
            ApduException.fail((short) 1);
        }

        final KeyHolder holder = (KeyHolder) token;
        final BlockCipher cipher = holder.getBlockCipher();
        final short size = this.macBits;

        if(size % 8 != 0)
        {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }

        // A CBC MAC of macBits over the block engine, padded with this signer's padding.
        this.mac = new CBCBlockCipherMac(cipher, size, this.padding);
        // Keyed with a copy of the holder's stored bytes from toParameters.
        this.mac.init(holder.toParameters());
        this.initialized = true;
    }

    @Override
    public void update(final byte[] data, final short offset, final short length) throws ApduException
    {
        if(!this.initialized)
        {
            ApduException.fail((short) 4);
        }

        this.mac.update(data, offset, length);
    }

    @Override
    public boolean verify(final byte[] input, final short inOffset, final short inLength, final byte[] sign, final short signOffset, final short signBits) throws ApduException
    {
        if(!this.initialized)
        {
            ApduException.fail((short) 4);
        }

        // In modes 1 and 2 the input must be a whole number of 8-byte units: 24 bytes pass, 20
        // report code 5.
        if((mode == 2 || mode == 1) && inLength % 8 != 0)
        {
            ApduException.fail((short) 5);
        }

        // For macBits 64 this is 8, exactly what doFinal writes into out.
        final short digestBytesSize = (short) (this.macBits / 8);

        this.mac.update(input, inOffset, inLength);

        final byte[] out = ApduSupport.allocateBytes((byte) 1, digestBytesSize);

        this.mac.doFinal(out, 0);
        this.mac.reset();

        // The comparison length comes from macBits, so sign needs signOffset + macBits / 8 bytes;
        // a zero result means every byte matched.
        return ApduArrays.compareBytes((short) 0, signOffset, (short) out.length, out, sign) == 0;
    }

    @Override
    public short doFinal(short inOffset, short outOffset, byte[] in, byte[] out) throws ApduException
    {
        if(!this.initialized)
        {
            ApduException.fail((short) 4);
        }

        final short outputSize;

        if(this.mode != 2)
        {
        }

        // Exactly 16 bytes from in at inOffset are fed, so in must hold inOffset + 16 bytes; the
        // return value is the MAC byte count written at outOffset.
        this.mac.update(in, inOffset, 16);

        outputSize = (short) this.mac.doFinal(out, outOffset);

        // Reset to expected state for next operation
        this.mac.reset();

        return outputSize;
    }

    public MacSigner()
    {
        super(0);
    }
}
