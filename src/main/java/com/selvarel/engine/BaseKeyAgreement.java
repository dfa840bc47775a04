package com.selvarel.engine;

import app.reflect.SecurityToken;
import org.bouncycastle.crypto.CipherParameters;

/**
 * Base of a key: its type and its size in bits, and its parameters for the cipher engines.
 */
public abstract class BaseKeyAgreement implements SecurityToken {
    public byte keyType;
    public short keySize;

    public abstract void setParams(CipherParameters params);

    public abstract CipherParameters toParameters();
}
