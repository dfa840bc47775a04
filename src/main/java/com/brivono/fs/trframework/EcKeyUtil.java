/*
 * Static helpers for P-256 (secp256r1) ECDSA verification and ECDH key derivation on raw byte
 * encodings: public keys arrive as X followed by Y, private keys as a big-endian scalar, and
 * signatures as a 64-byte r followed by s. toDerSignature rebuilds the DER form that Java's
 * Signature class expects, and verifySignature combines it with decodePublicKey. deriveKey runs
 * deriveSharedSecret and then hashes and XORs the result. Failures inside the helpers return null
 * or false instead of throwing.
 */
package com.brivono.fs.trframework;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

import javax.crypto.KeyAgreement;

abstract class EcKeyUtil {
    private static AlgorithmParameters ecParameters() throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance("EC");
    }

    private static KeyFactory ecKeyFactory() throws NoSuchAlgorithmException {
        return KeyFactory.getInstance("EC");
    }

    private static Signature ecSignature() throws NoSuchAlgorithmException {
        return Signature.getInstance("SHA256withECDSA");
    }

    // Pads with a leading zero when the high bit is set, or strips leading zeros otherwise
    public static byte[] adjustSignBytes(byte[] bytes) {
        boolean hasHighBit = hasHighBit(bytes);
        // DER integers are signed, so a value whose first byte has bit 0x80 set gets a zero prefix
        // to stay positive, e.g. 85 01 becomes 00 85 01.
        if (hasHighBit && bytes[0] != 0) {
            byte[] padded = new byte[bytes.length + 1];
            padded[0] = 0;
            ByteUtils.copyBytes(bytes, 0, padded, 1, bytes.length);
            return padded;
        } else if (bytes[0] != 0) {
            return bytes;
        } else {
            // Strips leading zeros but keeps one when the first nonzero byte has its high bit set:
            // 00 00 85 gives 00 85, 00 00 05 gives 05, and an all-zero input is returned whole.
            int start = 0;
            int index = 0;
            while (true) {
                if (index >= bytes.length) {
                    break;
                } else if (bytes[index] != 0) {
                    start = hasHighBit ? index - 1 : index;
                    break;
                } else {
                    index++;
                }
            }
            byte[] trimmed = new byte[(bytes.length - start)];
            ByteUtils.copyBytes(bytes, start, trimmed, 0, bytes.length - start);
            return trimmed;
        }
    }

    // Converts a raw 64-byte r||s signature into a DER encoded ECDSA signature
    public static byte[] toDerSignature(byte[] rawSignature) {
        if (rawSignature == null) {
            return null;
        }
        try {
            // Any length other than 64 is rejected, since r and s are split as two fixed 32-byte
            // halves.
            if (rawSignature.length != 64) {
                return null;
            }
            byte[] rBytes = new byte[32];
            ByteUtils.copyBytes(rawSignature, 0, rBytes, 0, 32);
            byte[] sBytes = new byte[32];
            ByteUtils.copyBytes(rawSignature, 32, sBytes, 0, 32);
            byte[] r = adjustSignBytes(rBytes);
            byte[] s = adjustSignBytes(sBytes);
            int rLength = r.length;
            int sLength = s.length;
            // The layout is 0x30, total length, 0x02, r length, r, 0x02, s length, s, which is 6
            // header bytes. With r padded to 33 and s at 32 the array is 71 bytes and the length
            // byte is 69; at most 72 bytes gives 70, which fits the single-byte length form.
            byte[] der = new byte[(rLength + 6 + sLength)];
            // Each write or copy returns the number of bytes written, and the sum is the next
            // offset.
            int offset = ByteUtils.writeUnsignedByte(der, 0, 48) + 0;
            int lengthEnd = offset + ByteUtils.writeUnsignedByte(der, offset, der.length - 2);
            int rTagEnd = lengthEnd + ByteUtils.writeUnsignedByte(der, lengthEnd, 2);
            int rLengthEnd = rTagEnd + ByteUtils.writeUnsignedByte(der, rTagEnd, rLength);
            int rEnd = rLengthEnd + ByteUtils.copyBytes(r, 0, der, rLengthEnd, r.length);
            int sTagEnd = rEnd + ByteUtils.writeUnsignedByte(der, rEnd, 2);
            ByteUtils.copyBytes(s, 0, der, sTagEnd + ByteUtils.writeUnsignedByte(der, sTagEnd, sLength), s.length);
            return der;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SHA256withECDSA hashes data internally. It returns false on a null input, an undecodable
     * key, a signature that is not 64 bytes, a mismatch, or any exception.
     */
    public static boolean verifySignature(byte[] publicKeyBytes, byte[] rawSignature, byte[] data) {
        if (publicKeyBytes == null || rawSignature == null || data == null) {
            return false;
        }
        try {
            PublicKey publicKey = decodePublicKey(publicKeyBytes);
            if (publicKey == null) {
                return false;
            }
            Signature signature = ecSignature();
            signature.initVerify(publicKey);
            signature.update(data);
            byte[] derSignature = toDerSignature(rawSignature);
            if (derSignature == null) {
                return false;
            }
            return signature.verify(derSignature);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Splits the bytes into equal X and Y halves, so a 64-byte key gives two 32-byte coordinates;
     * a 65-byte point with a leading format byte has odd length and returns null.
     */
    private static PublicKey decodePublicKey(byte[] keyBytes) {
        if (keyBytes == null) {
            return null;
        }
        try {
            KeyFactory factory = ecKeyFactory();
            if (factory == null) {
                return null;
            }
            int length = keyBytes.length;
            if (length % 2 != 0) {
                return null;
            }
            int half = length / 2;
            byte[] xBytes = new byte[half];
            byte[] yBytes = new byte[half];
            ByteUtils.copyBytes(keyBytes, 0, xBytes, 0, half);
            ByteUtils.copyBytes(keyBytes, half, yBytes, 0, half);
            // The sign argument 1 treats each half as a positive big-endian magnitude even when
            // its top bit is set.
            ECPoint point = new ECPoint(new BigInteger(1, xBytes), new BigInteger(1, yBytes));
            AlgorithmParameters parameters = ecParameters();
            // The curve parameters come from the named curve rather than from the key bytes.
            parameters.init(new ECGenParameterSpec("secp256r1"));
            return factory.generatePublic(new ECPublicKeySpec(point, (ECParameterSpec) parameters.getParameterSpec(ECParameterSpec.class)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the first nonzero byte is tested for bit 0x80; an all-zero array returns false.
     */
    public static boolean hasHighBit(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i];
            if (b != 0) {
                return ByteUtils.hasFlag(b, 128);
            }
        }
        return false;
    }

    /**
     * The key bytes are read as an unsigned big-endian scalar on secp256r1, with no length check
     * here.
     */
    private static PrivateKey decodePrivateKey(byte[] keyBytes) {
        if (keyBytes == null) {
            return null;
        }
        try {
            KeyFactory factory = ecKeyFactory();
            if (factory == null) {
                return null;
            }
            AlgorithmParameters parameters = ecParameters();
            parameters.init(new ECGenParameterSpec("secp256r1"));
            return factory.generatePrivate(new ECPrivateKeySpec(new BigInteger(1, keyBytes), (ECParameterSpec) parameters.getParameterSpec(ECParameterSpec.class)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the raw ECDH secret, or null if either key cannot be decoded or the agreement
     * throws.
     */
    public static byte[] deriveSharedSecret(byte[] privateKeyBytes, byte[] publicKeyBytes) {
        try {
            PrivateKey privateKey = decodePrivateKey(privateKeyBytes);
            if (privateKey == null) {
                return null;
            }
            PublicKey publicKey = decodePublicKey(publicKeyBytes);
            if (publicKey == null) {
                return null;
            }
            KeyAgreement instance = KeyAgreement.getInstance("ECDH");
            instance.init(privateKey);
            instance.doPhase(publicKey, true);
            return instance.generateSecret();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The shared secret is hashed with SHA-256, then XORed with first and the result XORed with
     * second.
     */
    public static byte[] deriveKey(byte[] privateKeyBytes, byte[] publicKeyBytes, byte[] first, byte[] second) {
        return ByteUtils.xorBytes(ByteUtils.xorBytes(CryptoUtils.sha256(deriveSharedSecret(privateKeyBytes, publicKeyBytes)), first), second);
    }
}
