package com.selvarel.engine;

import app.reflect.ApduException;
import cryptocore.CipherParams;
import cryptoparams.KeyParams;
import cryptoparams.RsaCrtParams;
import cryptoutil.BigIntegerUtil;
import java.math.BigInteger;

/**
 * Holds RSA CRT private components p, q, dP, dQ and qInv, each in its own ChannelState.
 */
public final class RsaPrivateKeyHolder extends EcKeyAgreement
{
    public ChannelState keyP;
    public ChannelState keyQ;
    public ChannelState keyDp;
    public ChannelState keyDq;
    public ChannelState keyQinv;

    @Override
    public CipherParams toParameters()
    {
        // Every component must be initialised, otherwise the call fails with code 2. Each one is
        // read back as an unsigned big integer.
        if(!this.isReady())
        {
            ApduException.fail((short) 2);
        }

        if(!keyP.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger p = BigIntegerUtil.fromUnsignedBytes(keyP.data);

        if(!keyQ.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger q = BigIntegerUtil.fromUnsignedBytes(keyQ.data);

        if(!keyP.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger bigP = BigIntegerUtil.fromUnsignedBytes(keyP.data);

        if(!keyQ.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger bigQ = BigIntegerUtil.fromUnsignedBytes(keyQ.data);

        if(!keyDp.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger dP = BigIntegerUtil.fromUnsignedBytes(keyDp.data);

        if(!keyDq.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger dQ = BigIntegerUtil.fromUnsignedBytes(keyDq.data);

        if(!keyQinv.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger qInv = BigIntegerUtil.fromUnsignedBytes(keyQinv.data);

        // The modulus is computed as p times q, for example p = 11 and q = 13 give 143. Both
        // exponents are passed as null.
        return new RsaCrtParams(p.multiply(q), null, null, bigP, bigQ, dP, dQ, qInv, false);
    }

    @Override
    public boolean isReady()
    {
        // The key is ready only when all five components are set. A single missing one makes it
        // unready.
        return
            this.keyP.initialized  &&
            this.keyQ.initialized  &&
            this.keyDp.initialized &&
            this.keyDq.initialized &&
            this.keyQinv.initialized;
    }

    @Override
    public void setParams(final KeyParams stub)
    {
        // Any other KeyParams type throws ClassCastException here.
        final RsaCrtParams params = (RsaCrtParams) stub;

        // Every component goes through asUnsignedBytes with 32. The length stored is whatever
        // array comes back.
        final byte[] keyBytesP = BigIntegerUtil.asUnsignedBytes(params.p, 32);
        final short lengthP = (short) keyBytesP.length;
        this.keyP.setBytes(keyBytesP, (short) 0, lengthP);

        final byte[] keyBytesQ = BigIntegerUtil.asUnsignedBytes(params.q, 32);
        final short lengthQ = (short) keyBytesQ.length;
        this.keyQ.setBytes(keyBytesQ, (short) 0, lengthQ);

        final byte[] keyBytesDp = BigIntegerUtil.asUnsignedBytes(params.dp, 32);
        final short lengthDp = (short) keyBytesDp.length;
        this.keyDp.setBytes(keyBytesDp, (short) 0, lengthDp);

        final byte[] keyBytesDq = BigIntegerUtil.asUnsignedBytes(params.dq, 32);
        final short lengthDq = (short) keyBytesDq.length;
        this.keyDq.setBytes(keyBytesDq, (short) 0, lengthDq);

        final byte[] keyBytesQinv = BigIntegerUtil.asUnsignedBytes(params.qInv, 32);
        final short lengthQinv = (short) keyBytesQinv.length;
        this.keyQinv.setBytes(keyBytesQinv, (short) 0, lengthQinv);
    }

    public RsaPrivateKeyHolder(final short rsaLength, final boolean hasNegotiatedParams)
    {
        super(rsaLength, hasNegotiatedParams);

    }
}
