package crypto

import android.content.Context
import com.dortanex.mobile.apps.DortanexApps
import com.dortanex.sdk.crypto.AesCbcWithIntegrity
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.MessageDigest

/**
 * Keeps the signed-in user's id and e-mail unreadable in the AuthUser table. The identifier is hashed, so a lookup
 * hashes the value it looks for; the other fields are encrypted per field name, under a random secret that each
 * install keeps in its own preferences (apart from the table), and read back with maskField.
 */
object UserFieldMasker {

    fun maskIdentifier(identifier: String): String =
        MessageDigest.getInstance("SHA-256").digest(identifier.toByteArray(StandardCharsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /** The encrypted form of a field, or null when it cannot be encrypted. */
    fun encodeField(fieldName: String, value: String): String? = try {
        AesCbcWithIntegrity.encrypt(value, keys(fieldName), StandardCharsets.UTF_8).toString()
    } catch (e: GeneralSecurityException) {
        null
    }

    /** The plain value of an encrypted field, or null when it is not one. */
    fun maskField(fieldName: String, value: String): String? = try {
        AesCbcWithIntegrity.decryptString(AesCbcWithIntegrity.CipherTextIvMac(value), keys(fieldName))
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    fun mask(fieldName: String, value: String): String? = maskField(fieldName, value)

    private fun keys(fieldName: String): AesCbcWithIntegrity.SecretKeys =
        AesCbcWithIntegrity.generateKeyFromPassword(secret(), MessageDigest.getInstance("SHA-256").digest(fieldName.toByteArray()).copyOf(16))

    @Synchronized
    private fun secret(): String {
        val prefs = DortanexApps.appContext().getSharedPreferences("user_field_masker", Context.MODE_PRIVATE)
        return prefs.getString("secret", null) ?: AesCbcWithIntegrity.saltString(AesCbcWithIntegrity.generateSalt())
            .also { prefs.edit().putString("secret", it).commit() }
    }
}
