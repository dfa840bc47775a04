/*
 * Groups AES and RSA helpers in a companion object. encrypt and decrypt build a transformation
 * string from the three nested enums and run one-shot AES with a key and IV supplied by the
 * caller. Any security error from those two methods is wrapped in IllegalStateException.
 * generateKey yields a fresh random 256-bit AES key. encryptWithKeyStore and decryptWithKeyStore
 * both go through loadKeyStore, which opens the Android Keystore and creates an RSA key pair under
 * the alias on first use. The public key from that entry's certificate encrypts and its private
 * key decrypts, so output from encryptWithKeyStore for an alias is read back by
 * decryptWithKeyStore with the same alias.
 */
package com.oblevex.justinmobile.obscured

import android.content.Context
import android.security.KeyPairGeneratorSpec
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStore.PrivateKeyEntry
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

class CipherUtils {
    companion object CryptoHelper {
        /**
         * Block of 16 bytes with every bit set.
         */
        val allOnesBlock: ByteArray = byteArrayOf(
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte(),
            0xffu.toByte()
        )

        /**
         * Because this is a getter, LoggerFactory is asked for the logger on each access rather
         * than once.
         */
        private val logger: ILogger
            get() = LoggerFactory.getLogger(CipherUtils::class.java)

        /**
         * Encrypt the information using a given key and cipher mode.
         * @param input data to be encrypted
         */
        @JvmStatic
        @JvmOverloads
        fun encrypt(
            input: ByteArray,
            key: ByteArray?,
            iv: ByteArray,
            cipherMode: CipherMode,
            padding: Padding = Padding.NoPadding
        ): ByteArray {
            try {
                // The key length picks the AES variant: 16, 24 or 32 bytes. Any other length fails
                // in init with InvalidKeyException, which is wrapped below.
                val secretKeySpec = SecretKeySpec(key, CipherAlgorithm.AES.toString())
                // With the enum values shown, this yields "AES/CBC/NoPadding".
                val aes: String = java.lang.String.format(
                    "%1\$s/%2\$s/%3\$s",
                    CipherAlgorithm.AES,
                    cipherMode.toString(),
                    padding.name
                )
                val cipher = Cipher.getInstance(aes)
                // CBC needs a 16-byte IV; any other length makes init throw
                // InvalidAlgorithmParameterException.
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(iv))
                // With NoPadding the input length must be a multiple of 16 bytes. For example, 32
                // bytes give 32 bytes of ciphertext, while 20 bytes make doFinal throw
                // IllegalBlockSizeException.
                return cipher.doFinal(input)
            } catch (e: GeneralSecurityException) {
                logger.error("Error encrypting AES 128", e)
                // Every GeneralSecurityException, whether from the key, the IV or the input
                // length, reaches callers as an unchecked IllegalStateException that carries the
                // cause.
                throw IllegalStateException(e)
            }
        }

        /**
         * Decrypt the information using a given key and cipher mode.
         * @param input multiple of block of data to decipher
         */
        @JvmOverloads
        fun decrypt(
            input: ByteArray,
            key: ByteArray?,
            iv: ByteArray,
            cipherMode: CipherMode,
            padding: Padding = Padding.NoPadding
        ): ByteArray {
            try {
                val secretKeySpec = SecretKeySpec(key, CipherAlgorithm.AES.toString())
                val aes: String =
                    java.lang.String.format(
                        "%1\$s/%2\$s/%3\$s",
                        CipherAlgorithm.AES,
                        cipherMode.toString(),
                        padding.name
                    )
                val cipher = Cipher.getInstance(aes)
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(iv))
                // Decryption needs the same key, IV, mode and padding that encrypt used. Since no
                // padding is stripped, the output is exactly as long as the input.
                return cipher.doFinal(input)
            } catch (e: GeneralSecurityException) {
                logger.error("Error decrypting AES 128", e)
                throw IllegalStateException(e)
            }
        }

        /**
         * Delegates to the 256-bit generator, so callers of generateKey get AES-256 keys.
         */
        @Throws(NoSuchAlgorithmException::class)
        fun generateKey(): SecretKey {
            return generateAes256Key()
        }

        @Throws(NoSuchAlgorithmException::class)
        fun generateAes256Key(): SecretKey {
            return generateAesKey(256)
        }

        @Throws(NoSuchAlgorithmException::class)
        private fun generateAesKey(outputKeyLength: Int): SecretKey {
            val random = SecureRandom()
            val keyGenerator = KeyGenerator.getInstance("AES")
            // The length is in bits, so 256 gives a key whose getEncoded bytes are 32 long and can
            // be passed as the key argument of encrypt and decrypt.
            keyGenerator.init(outputKeyLength, random)
            return keyGenerator.generateKey()
        }

        private fun loadKeyStore(context: Context, keyStoreAlias: String?): KeyStore? {
            var keyStore: KeyStore? = null
            try {
                // Only getInstance is guarded by these catches; on failure keyStore is still
                // unset, so null is returned.
                keyStore = KeyStore.getInstance("AndroidKeyStore")
            } catch (e: KeyStoreException) {
                logger.error("Loading Android Keystore", e)
                return keyStore
            } catch (e: CertificateException) {
                logger.error("Loading Android Keystore", e)
                return keyStore
            } catch (e: NoSuchAlgorithmException) {
                logger.error("Loading Android Keystore", e)
                return keyStore
            } catch (e: IOException) {
                logger.error("Loading Android Keystore", e)
                return keyStore
            }
            try {
                // load(null) must run on the AndroidKeyStore instance before any alias lookup; it
                // takes no stream or password.
                keyStore!!.load(null)
                // If the key does not exist, create it
                if (!keyStore.containsAlias(keyStoreAlias)) {
                    // createKeyPair logs and swallows its own errors, so the alias is checked
                    // again below.
                    createKeyPair(context, keyStoreAlias)
                }
                // The keyStore has a keyPair for the alias
                return if (keyStore.containsAlias(keyStoreAlias)) keyStore else null
            } catch (e: KeyStoreException) {
                logger.error("Loading Android Keystore", e)
            } catch (e: CertificateException) {
                logger.error("Loading Android Keystore", e)
            } catch (e: NoSuchAlgorithmException) {
                logger.error("Loading Android Keystore", e)
            } catch (e: IOException) {
                logger.error("Loading Android Keystore", e)
            }
            // This line is reached only after one of the exceptions above was logged, and the
            // store instance is returned rather than null.
            return keyStore
        }

        private fun createKeyPair(context: Context, alias: String?) {
            // Create a start and end time, for the validity range of the key pair that's about to be generated.
            val calendar = Calendar.getInstance()
            val startTime = calendar.time
            // 1 year
            calendar.add(Calendar.YEAR, 1)
            // Calendar.add moves the year forward by one, so the self-signed certificate stays
            // valid for exactly one year from its creation.
            val endTime = calendar.time
            val keyPairGeneratorSpec: KeyPairGeneratorSpec
            val keyPairGenerator: KeyPairGenerator
            try {
                // Initialize a KeyPair generator using RSA and the AndroidKeyStore provider.
                keyPairGenerator = KeyPairGenerator.getInstance(
                    "RSA", "AndroidKeyStore"
                )
                // The alias must be non-null here; a null alias makes !! throw
                // NullPointerException, which none of the catch clauses below handle.
                keyPairGeneratorSpec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias!!)
                    .setStartDate(startTime)
                    .setEndDate(endTime)
                    .setSerialNumber(BigInteger.valueOf(1))
                    .setSubject(X500Principal("CN=ExampleVendor"))
                    .build()
                keyPairGenerator.initialize(keyPairGeneratorSpec)
                // The AndroidKeyStore provider stores the generated pair under the alias. The
                // returned pair is not kept, because loadKeyStore finds it again by alias.
                keyPairGenerator.generateKeyPair()
            } catch (e: NoSuchAlgorithmException) {
                logger.error("Error generating self certificate", e)
            } catch (e: NoSuchProviderException) {
                logger.error("Error generating self certificate", e)
            } catch (e: InvalidAlgorithmParameterException) {
                logger.error("Error generating self certificate", e)
            }
        }

        @Throws(
            NoSuchPaddingException::class,
            NoSuchAlgorithmException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
        )
        private fun rsaDecrypt(encrypted: ByteArray, privateKey: PrivateKey): ByteArray {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            // The input must be one RSA ciphertext block made with the matching public key. A
            // wrong key or a damaged block makes doFinal throw, for example BadPaddingException.
            return cipher.doFinal(encrypted, 0, encrypted.size)
        }

        /**
         * Decrypts a byte array given a key alias.
         *
         * @param context        the android context.
         * @param keyStoreAlias  key store alias
         * @param encryptedBytes byte array with the encrypted data
         * @return the decrypted byte array, or null if no usable key entry is found
         */
        @Throws(
            NoSuchAlgorithmException::class,
            NoSuchPaddingException::class,
            InvalidKeyException::class,
            IllegalBlockSizeException::class,
            BadPaddingException::class,
            UnrecoverableEntryException::class,
            KeyStoreException::class
        )
        fun decryptWithKeyStore(
            context: Context,
            keyStoreAlias: String?, encryptedBytes: ByteArray
        ): ByteArray? {
            // This may create a fresh key pair for an alias that is not yet in the store, as a
            // side effect.
            val keyStore = loadKeyStore(context, keyStoreAlias)
            if (keyStore != null && keyStoreAlias != null) {
                // A null protection parameter is passed, so the Android Keystore entry is read
                // without a password.
                val entry = keyStore.getEntry(keyStoreAlias, null)
                // The entry type is checked so that a secret-key or certificate-only entry under
                // the same alias gives null instead of a ClassCastException.
                if (entry !is PrivateKeyEntry) {
                    logger.warn("Not an instance of a PrivateKeyEntry")
                    return null
                }
                val privateKey = entry.privateKey
                return rsaDecrypt(encryptedBytes, privateKey)
            }
            logger.warn("KeyStore not found or alias null")
            return null
        }

        @Throws(
            NoSuchPaddingException::class,
            NoSuchAlgorithmException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
        )
        private fun rsaEncrypt(secret: ByteArray, key: PublicKey): ByteArray {
            // Encrypt the text
            val inputCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            inputCipher.init(Cipher.ENCRYPT_MODE, key)
            // doFinal encrypts the whole secret as one RSA block. With PKCS#1 v1.5 padding, input
            // longer than the key's modulus size minus 11 bytes throws IllegalBlockSizeException.
            return inputCipher.doFinal(secret, 0, secret.size)
        }

        /**
         * Encrypts a byte array given a key alias.
         *
         * @param context       the android context.
         * @param keyStoreAlias key store alias
         * @param input         byte array with the data to encrypt
         * @return the encrypted byte array, or null if no usable key entry is found
         */
        @Throws(
            NoSuchAlgorithmException::class,
            NoSuchPaddingException::class,
            InvalidKeyException::class,
            IllegalBlockSizeException::class,
            BadPaddingException::class,
            UnrecoverableEntryException::class,
            KeyStoreException::class
        )
        fun encryptWithKeyStore(
            context: Context,
            keyStoreAlias: String?, input: ByteArray
        ): ByteArray? {
            val keyStore = loadKeyStore(context, keyStoreAlias)
            if (keyStore != null && keyStoreAlias != null) {
                val entry = keyStore.getEntry(keyStoreAlias, null)
                if (entry !is PrivateKeyEntry) {
                    logger.warn("Not an instance of a PrivateKeyEntry")
                    return null
                }
                // The public half is read from the entry's certificate. This pairs with
                // decryptWithKeyStore, which uses the same entry's private key.
                val publicKey = entry.certificate.publicKey
                return rsaEncrypt(input, publicKey)
            }
            logger.warn("KeyStore not found, alias: $keyStoreAlias")
            return null
        }
    }

    /**
     * The constant names double as the text of the transformation string, so renaming one changes
     * what Cipher.getInstance is asked for.
     */
    enum class CipherMode {
        CBC
    }

    enum class Padding {
        NoPadding
    }

    enum class CipherAlgorithm {
        AES
    }
}
