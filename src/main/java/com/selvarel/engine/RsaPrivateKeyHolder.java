/*
 * Stores the five CRT components of an RSA private key in separate ChannelState objects and
 * rebuilds BouncyCastle RSAPrivateCrtKeyParameters from them. setParams splits incoming parameters
 * into unsigned big-endian arrays, one per component. toParameters reads each back, reporting code
 * 2 for any that is not initialized, and recomputes the modulus as p times q. isReady holds only
 * when all five are filled, and both exponents are handed on as null.
 */
package com.selvarel.engine;

import app.reflect.ApduException;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.util.BigIntegers;
import java.math.BigInteger;

public final class RsaPrivateKeyHolder extends EcKeyAgreement
{
    /**
     * Each component has its own ChannelState of kind 0, created in the constructor, so none of
     * the five is null.
     */
    public ChannelState keyP;
    public ChannelState keyQ;
    public ChannelState keyDp;
    public ChannelState keyDq;
    public ChannelState keyQinv;

    @Override
    public CipherParameters toParameters()
    {
        if(!this.isReady())
        {
            ApduException.fail((short) 2);
        }

        if(!keyP.initialized)
        {
            ApduException.fail((short) 2);
        }

        // Reads the bytes as a positive big-endian number, so a single 0x80 byte gives 128 rather
        // than -128.
        final BigInteger p = BigIntegers.fromUnsignedByteArray(keyP.data);

        if(!keyQ.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger q = BigIntegers.fromUnsignedByteArray(keyQ.data);

        if(!keyP.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger bigP = BigIntegers.fromUnsignedByteArray(keyP.data);

        if(!keyQ.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger bigQ = BigIntegers.fromUnsignedByteArray(keyQ.data);

        if(!keyDp.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger dP = BigIntegers.fromUnsignedByteArray(keyDp.data);

        if(!keyDq.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger dQ = BigIntegers.fromUnsignedByteArray(keyDq.data);

        if(!keyQinv.initialized)
        {
            ApduException.fail((short) 2);
        }

        final BigInteger qInv = BigIntegers.fromUnsignedByteArray(keyQinv.data);

        // The modulus is rebuilt from the primes, e.g. p = 61 and q = 53 give 3233; the public and
        // private exponents are passed as null.
        return new RSAPrivateCrtKeyParameters(p.multiply(q), null, null, bigP, bigQ, dP, dQ, qInv, false);
    }

    @Override
    public boolean isReady()
    {
        // True only when all five components are initialized; toParameters checks this first, then
        // each component again.
        return
            this.keyP.initialized  &&
            this.keyQ.initialized  &&
            this.keyDp.initialized &&
            this.keyDq.initialized &&
            this.keyQinv.initialized;
    }

    @Override
    public void setParams(final CipherParameters stub)
    {
        // Any other CipherParameters type throws ClassCastException here.
        final RSAPrivateCrtKeyParameters params = (RSAPrivateCrtKeyParameters) stub;

        // Every component goes through asUnsignedBytes at its own minimal length. The length stored is whatever
        // array comes back.
        final byte[] keyBytesP = BigIntegers.asUnsignedByteArray(params.getP());
        // asUnsignedByteArray drops the sign byte BigInteger adds: 255 is [0x00, 0xFF] from
        // toByteArray but [0xFF] here, so the stored length is 1.
        final short lengthP = (short) keyBytesP.length;
        this.keyP.setBytes(keyBytesP, (short) 0, lengthP);

        final byte[] keyBytesQ = BigIntegers.asUnsignedByteArray(params.getQ());
        final short lengthQ = (short) keyBytesQ.length;
        this.keyQ.setBytes(keyBytesQ, (short) 0, lengthQ);

        final byte[] keyBytesDp = BigIntegers.asUnsignedByteArray(params.getDP());
        final short lengthDp = (short) keyBytesDp.length;
        this.keyDp.setBytes(keyBytesDp, (short) 0, lengthDp);

        final byte[] keyBytesDq = BigIntegers.asUnsignedByteArray(params.getDQ());
        final short lengthDq = (short) keyBytesDq.length;
        this.keyDq.setBytes(keyBytesDq, (short) 0, lengthDq);

        final byte[] keyBytesQinv = BigIntegers.asUnsignedByteArray(params.getQInv());
        final short lengthQinv = (short) keyBytesQinv.length;
        this.keyQinv.setBytes(keyBytesQinv, (short) 0, lengthQinv);
    }

    /**
     * rsaLength and hasNegotiatedParams go unchanged to the EcKeyAgreement constructor; the five
     * component stores are filled later by setParams.
     */
    public RsaPrivateKeyHolder(final short rsaLength, final boolean hasNegotiatedParams)
    {
        super(rsaLength, hasNegotiatedParams);
        this.keyP = new ChannelState((byte) 0);
        this.keyQ = new ChannelState((byte) 0);
        this.keyDp = new ChannelState((byte) 0);
        this.keyDq = new ChannelState((byte) 0);
        this.keyQinv = new ChannelState((byte) 0);
    }
}
