package com.selvarel.engine;

/**
 * Base of a private key of the given size in bits.
 */
public abstract class EcKeyAgreement extends BaseKeyAgreement {
    public final boolean hasNegotiatedParams;

    protected EcKeyAgreement(short keySize, boolean hasNegotiatedParams) {
        this.keySize = keySize;
        this.hasNegotiatedParams = hasNegotiatedParams;
    }
}
