/*
 * Computes HMAC-SHA256 tags over stored bytes with one fixed key, and makes random 16-byte IVs.
 */
package com.telmerex.mobile.sdk.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MAC (HMAC-SHA256, 32 bytes) and IVs for stored records.
 */
public class StorageCrypto {
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public StorageCrypto(byte[] key) {
        this.key = new SecretKeySpec(key, "HmacSHA256");
    }

    public byte[] computeMac(byte[] data) throws GeneralSecurityException {
        // A new Mac on each call means no Mac state is shared between calls or threads.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        return mac.doFinal(data);
    }

    public byte[] createIv() {
        // IVs are always 16 bytes, drawn fresh from SecureRandom.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return iv;
    }
}
