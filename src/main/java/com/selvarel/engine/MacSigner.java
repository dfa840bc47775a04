package com.selvarel.engine;

import app.crypt.ApduArrays;
import app.crypt.ApduSupport;
import app.reflect.ApduException;
import app.reflect.SecurityToken;
import app.reflect.TokenHandle;
import cryptocore.BlockEngine;
import cryptomacs.BlockMac;
import cryptomodes.ChainingBlockEngine;
import cryptopaddings.BlockPadding;

public final class MacSigner extends TokenHandle
{
    public BlockMac mac;
    public byte mode;
    public boolean initialized;
    public BlockPadding padding;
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
        final BlockEngine cipher = holder.getBlockCipher();
        final BlockMac mac = new BlockMac();
        final short size = this.macBits;

        // macBits must be a whole number of bytes, for example 64 bits gives an 8-byte tag. This
        // check throws IllegalArgumentException, not ApduException.
        if(size % 8 != 0)
        {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }

        mac.engine = new ChainingBlockEngine(cipher);
        mac.padding = this.padding;
        mac.macSize = size / 8;
        // Both working buffers hold exactly one cipher block.
        mac.chainBlock = new byte[cipher.blockSize()];
        mac.dataBuffer = new byte[cipher.blockSize()];
        mac.bufferOffset = 0;

        this.mac = mac;
        // The reset comes before the engine is keyed, and the engine is always initialised with
        // true.
        this.mac.reset();
        this.mac.engine.init(true, holder.toParameters());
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

        // In modes 1 and 2 the input length must be a multiple of 8, or the call fails with code
        // 5.
        if((mode == 2 || mode == 1) && inLength % 8 != 0)
        {
            ApduException.fail((short) 5);
        }

        final short digestBytesSize = (short) (this.macBits / 8);

        this.mac.update(input, inOffset, inLength);

        // The tag is computed into a fresh buffer of macBits / 8 bytes. Only that many bytes of
        // sign, starting at signOffset, are compared.
        final byte[] out = ApduSupport.allocateBytes((byte) 1, digestBytesSize);

        this.mac.doFinal(0, out);
        // The reset lets the next verify or update start from an empty state.
        this.mac.reset();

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

        // Exactly 16 bytes are always read from in at inOffset, whatever the length of the data.
        this.mac.update(in, inOffset, 16);

        outputSize = (short) this.mac.doFinal(outOffset, out);

        // Reset to expected state for next operation
        this.mac.reset();

        return outputSize;
    }

    public MacSigner()
    {
        super(0);
    }
}
