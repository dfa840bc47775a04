// Stand-in for the AesCbcWithIntegrity helper (java-aes-crypto), which no registry here serves: the members that
// the SDK's storage calls, written with javax.crypto (AES/CBC/PKCS5Padding, HmacSHA256 over iv and cipher text,
// keys derived by PBKDF2WithHmacSHA1).
package com.dortanex.sdk.crypto;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCbcWithIntegrity {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String HMAC = "HmacSHA256";
    private static final int KEY_BITS = 128;
    private static final int HMAC_KEY_BITS = 256;
    private static final int ITERATIONS = 10000;
    private static final int SALT_BYTES = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AesCbcWithIntegrity() {
    }

    /**
     * This stub fills salts straight from a shared SecureRandom, unlike the java-aes-crypto
     * library, which first applies its PRNG fixes for older Android releases before drawing random
     * bytes.
     */
    public static byte[] generateSalt() {
        byte[] salt = new byte[SALT_BYTES];
        RANDOM.nextBytes(salt);
        return salt;
    }

    public static String saltString(byte[] salt) {
        return Base64.getEncoder().encodeToString(salt);
    }

    public static SecretKeys generateKeyFromPassword(String password, String salt) throws GeneralSecurityException {
        return generateKeyFromPassword(password, Base64.getDecoder().decode(salt));
    }

    public static SecretKeys generateKeyFromPassword(String password, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS + HMAC_KEY_BITS);
        byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeys(Arrays.copyOfRange(bytes, 0, KEY_BITS / 8), Arrays.copyOfRange(bytes, KEY_BITS / 8, bytes.length));
    }

    public static CipherTextIvMac encrypt(String plaintext, SecretKeys keys, Charset charset)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] iv = new byte[16];
        // As with the salt, this stub draws the IV straight from SecureRandom and skips the
        // library's PRNG fixes for older Android releases.
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys.confidentialityKey, "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plaintext.getBytes(charset));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, keys));
    }

    public static String decryptString(CipherTextIvMac civ, SecretKeys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        if (!MessageDigest.isEqual(mac(civ.iv, civ.cipherText, keys), civ.mac)) {
            throw new GeneralSecurityException("MAC check failed");
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys.confidentialityKey, "AES"), new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), StandardCharsets.UTF_8);
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKeys keys) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(new SecretKeySpec(keys.integrityKey, HMAC));
        mac.update(iv);
        return mac.doFinal(cipherText);
    }

    /** The encryption key and the MAC key, written as "base64:base64". */
    public static final class SecretKeys {
        private final byte[] confidentialityKey;
        private final byte[] integrityKey;

        SecretKeys(byte[] confidentialityKey, byte[] integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }

        @Override
        public String toString() {
            return Base64.getEncoder().encodeToString(confidentialityKey) + ":" + Base64.getEncoder().encodeToString(integrityKey);
        }
    }

    /** An encrypted value, written as "iv:mac:cipherText", each part in base64. */
    public static final class CipherTextIvMac {
        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        public CipherTextIvMac(String text) {
            String[] parts = text.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Not an encrypted value");
            }
            Base64.Decoder decoder = Base64.getDecoder();
            this.iv = decoder.decode(parts[0]);
            this.mac = decoder.decode(parts[1]);
            this.cipherText = decoder.decode(parts[2]);
        }

        @Override
        public String toString() {
            Base64.Encoder encoder = Base64.getEncoder();
            return encoder.encodeToString(iv) + ":" + encoder.encodeToString(mac) + ":" + encoder.encodeToString(cipherText);
        }
    }
}
