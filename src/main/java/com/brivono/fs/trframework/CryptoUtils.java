/*
 * Symmetric crypto helpers for the framework. A private aes method runs every CBC call, and the
 * public wrappers differ only in mode, padding and how the bytes are packed as text.
 * getInstallationKey creates and stores a random key once per installation, and deriveDatabaseKey
 * hashes it with a password and the device's ANDROID_ID. For a session, encryptWithState and
 * decryptWithState use an EncryptionState's salt as the AES key and its iv or zeros, with a
 * truncated HMAC-SHA256 appended after the ciphertext, so decryption checks the tag before it
 * decrypts.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC, SHA-256 and the per-installation key. Cipher IVs are the first 16 bytes of the IV given.
 * A failure gives null, never an exception.
 */
final class CryptoUtils {
    private static final String PREFS = "trframework_keys";
    private static final String INSTALLATION_KEY = "installation_key";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The status and plain bytes of a session decryption; status 0 is success. */
    static final class CryptoResult {
        /**
         * 0 for success; decryptWithState gives 39441 for each of its failures.
         */
        final int status;
        final byte[] data;

        CryptoResult(int status, byte[] data) {
            this.status = status;
            this.data = data;
        }
    }

    private CryptoUtils() {
    }

    static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception ex) {
            // A missing provider and a null input both end here as null.
            return null;
        }
    }

    static byte[] sha256OfUtf16(String text) {
        // Hashed as UTF-16LE, two bytes per char, so the digest differs from one over the UTF-8
        // bytes of the same text.
        return text == null ? null : sha256(text.getBytes(StandardCharsets.UTF_16LE));
    }

    /** A random 16-byte AES key made once per installation and kept in private preferences. */
    static synchronized byte[] getInstallationKey(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The method is synchronized so the read, the creation and the store act as one step, and
        // two first calls cannot each make and return a different key.
        String stored = prefs.getString(INSTALLATION_KEY, null);
        if (stored == null) {
            stored = Base64.encodeToString(randomBytes(16), Base64.NO_WRAP);
            // apply writes in the background, but the value returned below is the one just made,
            // and later reads in the same process see it.
            prefs.edit().putString(INSTALLATION_KEY, stored).apply();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }

    /** The database key: SHA-256 of the app's password, the device's ANDROID_ID and the installation key. */
    static byte[] deriveDatabaseKey(Context context, String password) {
        byte[] installationKey = getInstallationKey(context);
        if (installationKey == null || password == null) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The hash input is password, a colon and ANDROID_ID in UTF-8, followed by the raw
        // installation key bytes; a change in any of the three gives a different database key.
        byte[] seed = (password + ":" + androidId).getBytes(StandardCharsets.UTF_8);
        byte[] all = Arrays.copyOf(seed, seed.length + installationKey.length);
        System.arraycopy(installationKey, 0, all, seed.length, installationKey.length);
        return sha256(all);
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data, boolean padding) {
        if (key == null || iv == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(padding ? "AES/CBC/PKCS5Padding" : "AES/CBC/NoPadding");
            // copyOf fits the IV to 16 bytes: a longer one is cut and a shorter one padded with
            // zero bytes. A key that is not 16, 24 or 32 bytes makes init throw, which is logged
            // and gives null.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(iv, 16)));
            return cipher.doFinal(data);
        } catch (Exception ex) {
            Logger2.logException(CryptoUtils.class, "aes", ex);
            return null;
        }
    }

    static byte[] encryptWithIv(byte[] key, byte[] iv, byte[] data) {
        return aes(Cipher.ENCRYPT_MODE, key, iv, data, true);
    }

    static byte[] decryptAes(byte[] key, byte[] iv, byte[] data, boolean padding) {
        return aes(Cipher.DECRYPT_MODE, key, iv, data, padding);
    }

    /** With encryption off the bytes are plain UTF-8. */
    static String decryptToString(byte[] key, byte[] iv, byte[] data, boolean encrypted) {
        byte[] plain = encrypted ? decryptAes(key, iv, data, true) : data;
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    static String encryptStringToBase64(byte[] key, byte[] iv, String text, boolean encrypted) {
        // text must not be null; getBytes would throw here, outside any catch.
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = encrypted ? encryptWithIv(key, iv, plain) : plain;
        return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    static String decryptBase64String(byte[] key, byte[] iv, String text, boolean encrypted) {
        try {
            // Base64.DEFAULT accepts line breaks; text that is not Base64 is caught and gives
            // null.
            return decryptToString(key, iv, Base64.decode(text, Base64.DEFAULT), encrypted);
        } catch (Exception ex) {
            return null;
        }
    }

    /** RFC 4648 base 32 (A-Z, 2-7), case and padding ignored; null for any other character. */
    static byte[] decodeBase32(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Whitespace at the ends and every = are dropped and letters upper-cased before decoding.
        String clean = text.trim().toUpperCase(Locale.ROOT).replace("=", "");
        // Each character carries 5 bits and only whole bytes are kept: 8 characters make 5 bytes,
        // 2 characters make 1 byte with 2 bits left over.
        byte[] out = new byte[clean.length() * 5 / 8];
        int buffer = 0, bits = 0, index = 0;
        for (char c : clean.toCharArray()) {
            int v = c >= 'A' && c <= 'Z' ? c - 'A' : c >= '2' && c <= '7' ? c - '2' + 26 : -1;
            if (v < 0) {
                return null;
            }
            // For ME, M is 12 and E is 4; after E the buffer is 12*32+4 = 388 with 10 bits, so the
            // byte written is 388 >> 2 = 97 and 2 bits stay unused. Only the low bits matter,
            // which the byte cast keeps.
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8 && index < out.length) {
                out[index++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out;
    }

    /** The 16-byte block that carries the key serial number and label, encrypted with the shared secret. */
    static byte[] makeNonceBlock(byte[] sharedSecret, long keySerialNumber, String label) {
        byte[] block = new byte[16];
        // The low 32 bits of the serial go at offset 0, and up to 12 UTF-8 bytes of the label
        // follow at offset 4; a longer label is cut and a shorter one leaves zero bytes.
        ByteUtils.writeUnsignedInt(1, block, 0, keySerialNumber & 0xFFFFFFFFL);
        byte[] text = label == null ? new byte[0] : label.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, block, 4, Math.min(12, text.length));
        // The shared secret is fitted to 16 bytes the way IVs are, and a null secret makes aes
        // give null. With a zero IV and no padding the one block encrypts to exactly 16 bytes.
        byte[] key = sharedSecret == null ? null : Arrays.copyOf(sharedSecret, 16);
        return aes(Cipher.ENCRYPT_MODE, key, new byte[16], block, false);
    }

    private static byte[] mac(EncryptionState state, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(state.hmacKey, "HmacSHA256"));
            // Only the first 8 bytes of the HMAC are kept; decryptWithState relies on this length
            // to split the tag off.
            return Arrays.copyOf(mac.doFinal(data), 8);
        } catch (Exception ex) {
            return null;
        }
    }

    /** AES-CBC under the session salt and IV, then an 8-byte HMAC-SHA256 under the session HMAC key. */
    static byte[] encryptWithState(EncryptionState state, byte[] data) {
        // state.salt is the AES key and a null iv means 16 zero bytes; decryptWithState makes the
        // same choices so the two stay inverse.
        byte[] cipher = aes(Cipher.ENCRYPT_MODE, state.salt, state.iv == null ? new byte[16] : state.iv, data, true);
        byte[] tag = cipher == null ? null : mac(state, cipher);
        if (tag == null) {
            return null;
        }
        byte[] out = Arrays.copyOf(cipher, cipher.length + tag.length);
        System.arraycopy(tag, 0, out, cipher.length, tag.length);
        // The counter moves only after a complete encryption; a null result leaves it unchanged.
        state.incrementCounter();
        return out;
    }

    /** Status 39441 for a short packet, a bad tag or a failed decryption. */
    static CryptoResult decryptWithState(EncryptionState state, byte[] data) {
        if (data == null || data.length < 8) {
            return new CryptoResult(39441, null);
        }
        // The last 8 bytes are the tag: of a 40-byte packet the first 32 are the ciphertext.
        byte[] cipher = Arrays.copyOf(data, data.length - 8);
        byte[] tag = Arrays.copyOfRange(data, data.length - 8, data.length);
        // The tag is compared in constant time before any decryption is tried; a null MAC counts
        // as a mismatch.
        if (!MessageDigest.isEqual(tag, mac(state, cipher))) {
            return new CryptoResult(39441, null);
        }
        byte[] plain = aes(Cipher.DECRYPT_MODE, state.salt, state.iv == null ? new byte[16] : state.iv, cipher, true);
        return plain == null ? new CryptoResult(39441, null) : new CryptoResult(0, plain);
    }

    /** AES-CFB decryption without padding, as the legacy rekey command takes it. */
    static byte[] decryptCfb(byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            // Unlike aes, the IV is used as given and must already be 16 bytes; CFB without
            // padding takes data of any length.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception ex) {
            Logger2.logException(CryptoUtils.class, "decryptCfb", ex);
            return null;
        }
    }
}
