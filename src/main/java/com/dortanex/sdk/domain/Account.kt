/*
 * Manages the user account on the device: creating accounts, logging in and out, changing the
 * password and confirming a phone identity. Each public entry point returns a Request built with
 * Request.enqueue for network work or Request.enqueueLocal for storage-only reads, and delegates
 * to private helpers that call NetworkHelper with a Transaction type. Results go into the
 * key-value store from HelperLocator.storage(), which is the shared state: keys such as
 * account_id, auth_token, device_id and user_password, plus an "Account" list holding one
 * AccountData per account reference. Switching accounts resets that store and rewrites it from the
 * chosen entry, so a login has to follow any switch. Nested Gson classes define the request and
 * response bodies.
 */
package com.dortanex.sdk.domain

import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dortanex.sdk.Request
import com.dortanex.sdk.DortanexException
import com.dortanex.sdk.crypto.AesCbcWithIntegrity
import com.dortanex.sdk.internal.HelperLocator
import com.dortanex.sdk.internal.NetworkHelper
import com.dortanex.sdk.internal.Transaction
import com.dortanex.sdk.internal.Utils
import com.dortanex.sdk.internal.DortanexLog
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.util.Date
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object Account {

/**
 * Codes sent as identity_type in GetIdentityRequestBody; validatePhone sends the phone code.
 */
private const val IDENTITY_TYPE_PHONE = 0
private const val IDENTITY_TYPE_EMAIL = 1

/**
 * Class tag passed to every DortanexLog call in this object.
 */
private val className = Account::class.java.canonicalName

@JvmStatic
fun createAccount(
        username: String?,
        password: String?
): Request<Void?> = Request.enqueue {
  // The !! operators throw NullPointerException inside the enqueued block when either argument is
  // null, so the failure comes through the Request rather than at the call site.
  createAccountNow(
          username = username!!,
          password = password!!
  )
  null
}

@JvmStatic
@Throws(GeneralSecurityException::class)
private fun createAccountNow(username: String, password: String) {
  // Creates an account on the server, then records it in the local "Account" list and makes it the
  // active account. The password sent is made by the one-argument encryptUserPassword, which
  // derives an AES key from a salt from generateSalt on each call. That output is only usable as
  // stored, never recomputed. Throws GeneralSecurityException if key derivation fails.
  DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_CREATE_ACCOUNT")

  val encryptedPassword = encryptUserPassword(password)

  val storage = HelperLocator.storage()
  val body = NetworkHelper.getInstance()
          .withTransaction(Transaction.Type.CREATE_ACCOUNT)
          .post(
                  "/v3/accounts",
                  CreateAccountRequestBody(username, encryptedPassword, null),
                  CreateAccountResponseBody::class.java
          )

  // Null when the response has no account object; it is stored as is.
  val account_id = body.account?.id
  // These values are captured before swiftAccount resets storage, because each AccountData entry
  // keeps them for this reference.
  val account_reference = storage.getAccountReference()
  val push_reference = storage["push_reference", String::class.java]
  val device_reference = storage["device_reference", String::class.java]
  val api_root_url = storage["api_root_url", String::class.java]
  val wc_root_url = storage["wc_root_url", String::class.java]
  val zdk_version = storage["zdk_version", String::class.java]
  val app_version = storage["app_version", String::class.java]
  val brand_name = storage["brand_name", String::class.java]

  // Null on the first account created on this device; a new list is then started with this single
  // entry.
  var accounts = storage.get("Account", Accounts::class.java)

  if (accounts == null) {
    accounts = Accounts(arrayListOf<AccountData>(AccountData(
            account_reference,
            push_reference,
            device_reference,
            username,
            encryptedPassword,
            account_id,
            api_root_url,
            wc_root_url,
            zdk_version,
            app_version,
            brand_name
    )))

  } else {
    // When the reference already has an entry, that entry is kept unchanged. Storage is switched
    // to it, and the account_id and password from this call are not stored.
    if (accounts.data.any { it.accountReference == account_reference }) {
      // Account already exists
      swiftAccount(accounts, account_reference)
      HelperLocator.keyStorage().reset()

      DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_CREATE_ACCOUNT")
      return
    } 
    
    accounts.data.add(AccountData(
            account_reference,
            push_reference,
            device_reference,
            username,
            encryptedPassword,
            account_id,
            api_root_url,
            wc_root_url,
            zdk_version,
            app_version,
            brand_name))
  } 
  
  // Not matter what we swift and reset
  swiftAccount(accounts, account_reference)
  // The entry for account_reference is now in the list, which swiftAccount needs because it uses
  // first and would throw NoSuchElementException otherwise. Key storage is cleared after the
  // switch.
  HelperLocator.keyStorage().reset()

  DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_CREATE_ACCOUNT")
}

@JvmStatic
private fun encryptUserPassword(password: String, account_zuid: String?): String? {
  var encrytedPassword: String? = null
  try {
    // Kotlin string concatenation writes a null account_zuid as the text "null", so the salt is
    // then "account-null".
    val secretKey = "account-" + account_zuid
    val salt = secretKey.toByteArray()
    val key = generateKey(password.toCharArray(), salt)
    val encoded = key.encoded
    encrytedPassword = bytesToHex(encoded)
  } catch (e: Exception) {
    e.printStackTrace()
  }

  return encrytedPassword
}

@JvmStatic
@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
private fun generateKey(passphraseOrPin: CharArray, salt: ByteArray): SecretKey {
  val gSecretKeyType = "PBKDF2WithHmacSHA1"
  val PBE_ITERATION_COUNT = 1024
  val PBE_KEY_LENGTH = 128
  val factory = SecretKeyFactory.getInstance(gSecretKeyType)
  return factory.generateSecret(PBEKeySpec(passphraseOrPin, salt, PBE_ITERATION_COUNT,
          PBE_KEY_LENGTH))
}

/**
 * Lowercase hex digits, indexed by a nibble value from 0 to 15.
 */
@JvmStatic
internal val hexArray = "0123456789abcdef".toCharArray()

@JvmStatic
private fun bytesToHex(bytes: ByteArray): String {
  val hexChars = CharArray(bytes.size * 2)
  for (j in bytes.indices) {
    val v = bytes[j].toInt() and 0xFF
    hexChars[j * 2] = hexArray[v ushr 4]
    hexChars[j * 2 + 1] = hexArray[v and 0x0F]
  }
  return String(hexChars)
}

@JvmStatic
fun getAccountId(): Request<String?> = Request.enqueueLocal {
  val storage = HelperLocator.storage()
  storage.get("account_id", String::class.java)
}

@JvmStatic
fun getZuid(): Request<Boolean> = Request.enqueue {
  getZuidAndValidate()
}

@JvmStatic
private fun getZuidAndValidate(): Boolean {
  var result = false
  val storage = HelperLocator.storage()
  val accountId = storage.get("account_id", String::class.java)
  val body = NetworkHelper.getInstance()
          .withTransaction(Transaction.Type.VALIDATE_IDENTITY)
          .get(
                  String.format("/v3/accounts/%s", accountId),
                  GetAccountResponseBody::class.java
          )
  storage.save("confirmed_identity", body.confirmedIdentity)
  val jsonArray = body.confirmedIdentity
  if (jsonArray != null && jsonArray.size() >= 1) {
    result = jsonArray[0].asJsonObject["confirmed"].asBoolean
  }
  return result
}

@JvmStatic
fun login(zdkVersion: String, appVersion: String?): Request<Void?> = Request.enqueue {
  loginNow(
          zdkVersion = zdkVersion,
          appVersion = appVersion
  )
  null
}

/**
 * Logs in with a user-entered identity and plain password. The identity is resolved to an account
 * zuid first, see loginWith.
 */
@JvmStatic
fun loginAccount(
        identity: String,
        password: String,
        zdkVersion: String,
        appVersion: String?
): Request<Boolean?> = Request.enqueue {
  loginWith(
          identity = identity,
          password = password,
          zdkVersion = zdkVersion,
          appVersion = appVersion
  )
}

@JvmStatic
private fun loginNow(
        zdkVersion: String,
        appVersion: String?
): Boolean {
  val storage = HelperLocator.storage()

  val identities = storage["identities", Array<String>::class.java]

  val identity = identities?.firstOrNull()

  val user_name = identity?.takeIf { it.isNotEmpty() } ?: storage.get("account_id", String::class.java)

  val user_password = storage["user_password", String::class.java]

  return loginUsing(user_name, user_password, zdkVersion, appVersion)

}

@JvmStatic
private fun loginUsing(
        identity: String?,
        encryptedPassword: String?,
        zdkVersion: String,
        appVersion: String?
): Boolean {
  DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_LOGIN")

  val storage = HelperLocator.storage()
  val device_reference = storage["device_reference", String::class.java]
  val pushReference = storage["push_reference", String::class.java]

  val body = NetworkHelper.getInstance()
          .withTransaction(Transaction.Type.LOGIN_ACCOUNT)
          .post(
                  "/v3/login",
                  LoginRequestBody(
                          identity = identity,
                          password = encryptedPassword,
                          device_reference = device_reference,
                          push_reference = pushReference,
                          zdkVersion = zdkVersion,
                          appVersion = appVersion

                  ),
                  LoginResponseBody::class.java
          )

  val account = body.account
  // Among devices whose brand_filter equals brand_name, takes the one with the latest createdAt. A
  // matching device with null createdAt throws NullPointerException.
  val device: Device.Data? = account?.findDeviceByBrandName(storage["brand_name", String::class.java])
  if (account != null && device == null) {
    throw IllegalArgumentException("API didn't provide a device with the expected reference: " + device_reference)
  }
  val device_id = device?.zuid

  storage.save("auth_token", body.token)
  storage.save("device_id", device_id)

  DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_LOGIN")

  return true
}

@JvmStatic
private fun loginWith(
        identity: String?,
        password: String?,
        zdkVersion: String,
        appVersion: String?
): Boolean {
  if (identity == null || identity.isEmpty()) {
    throw IllegalArgumentException("IDENTITY_NOT_FOUND")
  }
  val body = GetIdentityLookupRequestBody(identity)

  val getIdentityBody =
          NetworkHelper.getInstance()
                  .withTransaction(Transaction.Type.LOGIN_ACCOUNT)
                  .post(
                          "/identity/lookup",
                          body,
                          GetIdentityLookupResponseBody::class.java
                  )

  val responseBenchmarkZuid = getIdentityBody.accountZuid

  if (responseBenchmarkZuid == null || responseBenchmarkZuid.isEmpty()) {
    throw IllegalArgumentException("IDENTITY_NOT_FOUND")
  }
  // This password check runs after the lookup request, so an empty password still makes one
  // network call.
  if (password == null || password.isEmpty()) {
    throw IllegalArgumentException("PASSWORD_EMPTY")
  }

  val storage = HelperLocator.storage()
  storage.save("account_id", responseBenchmarkZuid)

  val encryptedPassword = encryptUserPassword(password, responseBenchmarkZuid)

  return loginUsing(
          identity = responseBenchmarkZuid,
          encryptedPassword = encryptedPassword,
          zdkVersion = zdkVersion,
          appVersion = appVersion
  )
}


@JvmStatic
fun logout(): Request<Void?> = Request.enqueue {
  val storage = HelperLocator.storage()
  val deviceId = storage.get("device_id", String::class.java)

  if (deviceId != null) {
    NetworkHelper.getInstance()
            .withTransaction(Transaction.Type.LOGOUT_DEVICE)
            .post(
                    "/v3/logout",
                    LogoutRequestBody(deviceId),
                    Void::class.java
            )
  }
  val account_id = storage["account_id", String::class.java]
  val push_reference = storage["push_reference", String::class.java]
  val device_reference = storage["device_reference", String::class.java]

  storage.reset()
  storage.saveSecure("account_id", account_id)
  storage.save("push_reference", push_reference)
  storage.save("device_reference", device_reference)
  null
}

@JvmStatic
fun checkLoggedIn(): Request<Boolean?> = Request.enqueueLocal {
  val storage = HelperLocator.storage()

  return@enqueueLocal storage["auth_token", String::class.java]?.let { it.isNotEmpty() }
}

@JvmStatic
fun silentLogin(zdkVersion: String, appVersion: String?): Request<Boolean?> = Request.enqueue {
  try {

    val storage = HelperLocator.storage()

    val accountReference = storage.getAccountReference()
    val accountId = storage.get("account_id", String::class.java)
    val accounts: Accounts? = storage.get("Account", Accounts::class.java)
    // With no list yet, a missing account_id means nothing exists on this device, so a new account
    // is created with a random 12-character password. Otherwise the single stored account is
    // wrapped into a list under this reference.
    if (accounts == null) {
      if (accountId == null || accountId.isEmpty()) {
        createAccountNow(accountReference, generateRandomPassword(12))
      } else {
        takeOverExistingAccount(accountReference)
      }
    } else if (accounts.data.all { it.accountReference == "Anonymous" }) {
      takeOverExistingAccount(accountReference)
    } else if (accounts.data.none { it.accountReference == accountReference }) {
      createAccountNow(accountReference, generateRandomPassword(12))
    } else {
      swiftAccount(accounts, accountReference)
    }
  } catch (ze: DortanexException) {
    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CALL_CREATE_ACCOUNT", ze, true)
    throw ze
  } catch (ex: Exception) {
    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CALL_CREATE_ACCOUNT", ex, true)
    throw DortanexException(ex)
  }

  var success: Boolean? = null
  try {
    success = loginNow(
            zdkVersion = zdkVersion,
            appVersion = appVersion
    )
  } catch (ze: Exception) {
    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CALL_LOGIN", ze, true)
  }

  return@enqueue success

}

@JvmStatic
fun changePassword(oldPassword: String, newPassword: String) = Request.enqueue {
  // Returns null as the Request result; errors from updatePassword fail the Request.
  updatePassword(oldPassword, newPassword)
  null
}

@JvmStatic
private fun updatePassword(oldPassword: String, newPassword: String) {
  if (oldPassword.isEmpty()) {
    throw DortanexException("PASSWORD_EMPTY", "Password empty")
  }
  if (newPassword.isEmpty()) {
    throw DortanexException("PASSWORD_EMPTY", "Password empty")
  }

  val storage = HelperLocator.storage()
  val account_id = storage.get("account_id", String::class.java)
  val encryptedOldPassword = encryptUserPassword(oldPassword, account_id)
  val encryptedNewPassword = encryptUserPassword(newPassword, account_id)

  val requestBody = UpdatePasswordRequestBody(encryptedOldPassword, encryptedNewPassword)
  val responseBody = NetworkHelper.getInstance()
          .withTransaction(Transaction.Type.UPDATE_ACCOUNT)
          .put(
                  String.format("%s/%s/password", "/v3/accounts", account_id),
                  requestBody,
                  UpdatePasswordResponseBody::class.java
          )

  storage.save("auth_token", responseBody.token)
  storage.saveSecure("user_password", encryptedNewPassword)

  val accounts = storage.get("Account", Accounts::class.java)
  // indexOfFirst gives -1 when no entry matches, and a null list also maps to -1 via the elvis;
  // the list is then left unchanged.
  val index = accounts?.data?.indexOfFirst { it.accountReference == storage.getAccountReference() } ?: -1
  if (accounts != null && index >= 0) {
    accounts.data[index] = accounts.data[index].copy(encryptedPassword = encryptedNewPassword)
    storage.saveSecure("Account", accounts)
  }
}

@JvmStatic
fun validateCode(code: String?): Request<Boolean?> = Request.enqueue {
  if (code == null || code.isEmpty()) {
    throw NullPointerException("identity mustn't be null")
  }
  val storage = HelperLocator.storage()
  val accountId = storage.get("account_id", String::class.java)
  val identityZuid = storage.get("identityZuid", String::class.java)
  val body = JsonObject().apply {
    addProperty("proof", code)
  }
  val responseBody = NetworkHelper.getInstance()
          .withTransaction(Transaction.Type.UPDATE_ACCOUNT)
          .post(
                  String.format("/v3/accounts/%s/identity/%s/confirm", accountId, identityZuid),
                  body,
                  GetIdentityResponseBody::class.java
          )
  storage.save("confirmed", responseBody.confirmed)

  return@enqueue (responseBody.error == null)
}

@JvmStatic
fun validatePhone(identity: String): Request<Void?> = Request.enqueue {
  if (identity.isEmpty()) {
    throw NullPointerException("identity mustn't be empty")
  }
  val storage = HelperLocator.storage()
  val account_id = storage.get("account_id", String::class.java)
  val body = GetIdentityRequestBody(identity, IDENTITY_TYPE_PHONE)
  val responseBody =
          NetworkHelper.getInstance()
                  .withTransaction(Transaction.Type.UPDATE_ACCOUNT)
                  .post(
                          String.format("/v3/accounts/%s/identity", account_id),
                          body,
                          GetIdentityResponseBody::class.java
                  )
  DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "validatePhone: responseBody " + responseBody.identityZuid)
  storage.save("identityZuid", responseBody.identityZuid)
  null
}

// Overloaded methods
@JvmStatic
@Throws(GeneralSecurityException::class)
private fun encryptUserPassword(password: String): String {
  return AesCbcWithIntegrity.generateKeyFromPassword(password, AesCbcWithIntegrity.generateSalt()).toString()
}

@JvmStatic
private fun generateRandomPassword(length: Int): String {
  val allowedChars = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ23456789+@_-()&%\u00a4#\u00b1\"!*"
  val sb = StringBuilder()
  for (i in 0 until length) {
    val number = (SecureRandom().nextDouble() * allowedChars.length).toInt()
    sb.append(allowedChars.substring(number, number + 1))
  }
  return sb.toString()
}

/**
 * Makes the entry for accountReference the active account. The current connection and version
 * settings are read first, because reset clears them, and are written back unchanged. Everything
 * else comes from the entry. auth_token and device_id are not restored, so a login must follow.
 * Throws NoSuchElementException if the reference is not in the list.
 */
private fun swiftAccount(accounts: Accounts, accountReference: String) {
  val account = accounts.data.first { it.accountReference == accountReference }
  val storage = HelperLocator.storage()

  val api_root_url = storage["api_root_url", String::class.java]
  val wc_root_url = storage["wc_root_url", String::class.java]
  val zdk_version_url = storage["zdk_version", String::class.java]
  val app_version = storage["app_version", String::class.java]
  val brand_name = storage["brand_name", String::class.java]

  storage.reset()
  storage.saveSecure("Account", accounts)
  storage.saveSecure("AccountReference", account.accountReference)
  storage.save("push_reference", account.pushReference)
  storage.save("device_reference", account.deviceReference)
  storage.saveSecure("user_name", account.userName)
  storage.saveSecure("user_password", account.encryptedPassword)
  storage.save("account_id", account.accountId)
  storage.save("api_root_url", api_root_url)
  storage.save("wc_root_url", wc_root_url)
  storage.save("zdk_version", zdk_version_url)
  storage.save("app_version", app_version)
  storage.save("brand_name", brand_name)
}

/**
 * Replaces any existing "Account" list with one entry built from the single account currently in
 * storage, filed under accountReference. Storage is then reset and rewritten from those same
 * values.
 */
private fun takeOverExistingAccount(accountReference: String) {
  val storage = HelperLocator.storage()

  val push_reference = storage["push_reference", String::class.java]
  val device_reference = storage["device_reference", String::class.java]
  val user_name = storage["user_name", String::class.java]
  val encrypted_password = storage["user_password", String::class.java]
  val account_id = storage["account_id", String::class.java]

  val api_root_url = storage["api_root_url", String::class.java]
  val wc_root_url = storage["wc_root_url", String::class.java]
  val zdk_version_url = storage["zdk_version", String::class.java]
  val app_version = storage["app_version", String::class.java]
  val brand_name = storage["brand_name", String::class.java]

  val accounts = Accounts(arrayListOf<AccountData>(AccountData(
          accountReference,
          push_reference,
          device_reference,
          user_name,
          encrypted_password,
          account_id,
          api_root_url,
          wc_root_url,
          zdk_version_url,
          app_version,
          brand_name
  )))

  storage.reset()
  storage.saveSecure("Account", accounts)
  storage.saveSecure("AccountReference", accountReference)
  storage.save("push_reference", push_reference)
  storage.save("device_reference", device_reference)
  storage.saveSecure("user_name", user_name)
  storage.saveSecure("user_password", encrypted_password)
  storage.save("account_id", account_id)
  storage.save("api_root_url", api_root_url)
  storage.save("wc_root_url", wc_root_url)
  storage.save("zdk_version", zdk_version_url)
  storage.save("app_version", app_version)
  storage.save("brand_name", brand_name)
}

/**
 * Unlike swiftAccount, it also keeps device_id and auth_token, so the session survives. Key
 * storage is cleared as well.
 */
private fun clearDatabases() {
  // Resets storage but keeps the account and connection data
  val storageClient = HelperLocator.storage()

  val accounts = storageClient.get("Account", Accounts::class.java)
  val account_reference = storageClient.get("AccountReference", String::class.java)
  val push_reference = storageClient.get("push_reference", String::class.java)
  val device_reference = storageClient.get("device_reference", String::class.java)
  val user_name = storageClient.get("user_name", String::class.java)
  val encrypted_password = storageClient.get("user_password", String::class.java)
  val account_id = storageClient.get("account_id", String::class.java)
  val device_id = storageClient.get("device_id", String::class.java)
  val auth_token = storageClient.get("auth_token", String::class.java)
  val api_root_url = storageClient.get("api_root_url", String::class.java)
  val wc_root_url = storageClient.get("wc_root_url", String::class.java)
  val zdk_version = storageClient.get("zdk_version", String::class.java)
  val app_version = storageClient.get("app_version", String::class.java)
  val brand_name = storageClient.get("brand_name", String::class.java)

  storageClient.reset()

  storageClient.saveSecure("Account", accounts)
  storageClient.saveSecure("AccountReference", account_reference)
  storageClient.save("push_reference", push_reference)
  storageClient.save("device_reference", device_reference)
  storageClient.saveSecure("user_name", user_name)
  storageClient.saveSecure("user_password", encrypted_password)
  storageClient.save("account_id", account_id)
  storageClient.save("device_id", device_id)
  storageClient.save("auth_token", auth_token)
  storageClient.save("api_root_url", api_root_url)
  storageClient.save("wc_root_url", wc_root_url)
  storageClient.save("zdk_version", zdk_version)
  storageClient.save("app_version", app_version)
  storageClient.save("brand_name", brand_name)

  HelperLocator.keyStorage().reset()
}

@JvmStatic
fun switchAuthToken(newAuthToken: String): Request<String?> = Request.enqueueLocal {
  val storage = HelperLocator.storage()
  val bak = storage["auth_token", String::class.java]
  storage.delete("auth_token")
  storage.save("auth_token", newAuthToken)
  return@enqueueLocal bak
}

/**
 * Response of GET /v3/accounts/{id}; only confirmedIdentity is read, in getZuidAndValidate.
 */
data class GetAccountResponseBody(
        @SerializedName("confirmed_identity") val confirmedIdentity: JsonArray? = null,
        @SerializedName("pending_identity") val pendingIdentity: JsonArray? = null
)

data class GetIdentityLookupRequestBody(
        @SerializedName("value") private val value: String
)

/**
 * accountZuid is the value loginWith requires; null or empty means the identity is unknown.
 */
data class GetIdentityLookupResponseBody(
        @SerializedName("identity") val identityZuid: String? = null,
        @SerializedName("account") val accountZuid: String? = null,
        @SerializedName("confirmed") val confirmed: String? = null
)

data class GetIdentityResponseBody(
        @SerializedName("error") var error: String? = null,
        @SerializedName("identityZuid") val identityZuid: String? = null,
        @SerializedName("account") val accountZuid: String? = null,
        @SerializedName("confirmed") val confirmed: String? = null
)

data class GetIdentityRequestBody(
        @SerializedName("identity") private val identity: String,
        @SerializedName("identity_type") private val identity_type: Int
)

/**
 * The "account" field is parsed into the nested Data class of this object.
 */
data class CreateAccountResponseBody(
        @field:SerializedName("account") val account: Account.Data? = null
)

/**
 * identities is a vararg, so it is serialized as an array. createAccountNow passes none, which
 * sends an empty array. A default DortanexLocale is added to each body.
 */
class CreateAccountRequestBody(
        @SerializedName("name") private val name: String,
        @SerializedName("password") private val password: String,
        @SerializedName("encryption_key") private val encryption_key: String?,
        @SerializedName(value = ("identities")) private vararg val identities: String
) {
  @SerializedName("locale")
  private val locale: DortanexLocale = DortanexLocale()
}

data class UpdatePasswordRequestBody(
        @SerializedName("old_password") private val old_password: String?,
        @SerializedName("new_password") private val new_password: String?
)

data class UpdatePasswordResponseBody(
        @SerializedName("auth_token") val token: String? = null
)

data class CommonInfo(
        @SerializedName("name") val name: String? = null
)

/**
 * Account as returned by the server. The private constructor and private setters mean only Gson
 * fills it. The getters turn missing values into defaults: -1 for password generation, false for
 * the flags, and empty lists.
 */
class Data private constructor() {

  @SerializedName("common_info")
  var common_info: CommonInfo? = null
    private set

  @SerializedName("account_zuid")
  var id: String? = null
    private set
  @SerializedName("password_generation")
  var password_generation: Int? = null
    private set
  @SerializedName("created_at")
  var created_at: String? = null
    private set
  @SerializedName("updated_at")
  var updated_at: String? = null
    private set
  @SerializedName("devices")
  var devices: Array<Device.Data>? = null
    private set
  @SerializedName("confirmed_identities")
  var confirmed_identities: Array<Identity>? = null
    private set
  @SerializedName("pending_identities")
  var pending_identities: Array<Identity>? = null
    private set
  @SerializedName("required_change_password")
  var required_change_password: Boolean? = null
    private set

  fun getName(): String? = common_info?.name

  fun getPasswordGeneration(): Int = password_generation ?: -1

  fun getCreatedAt(): Date? = Utils.parseDate(created_at)

  fun getUpdatedAt(): Date? = Utils.parseDate(updated_at)

  fun hasDevices(): Boolean = devices?.isNotEmpty() ?: false

  fun getDevicesList(): List<Device.Data> = devices?.toList() ?: emptyList()

  /**
   * Returns the first device whose device_reference equals the argument; null for a null or empty
   * reference or when there are no devices.
   */
  fun findDeviceByReference(deviceReference: String?): Device.Data? {
    if (deviceReference == null || deviceReference.isEmpty() || !hasDevices()) {
      return null
    }
    devices?.let { its ->
      for (device in its) {
        if (deviceReference == device.device_reference) {
          return device
        }
      }
    }
    return null
  }

  fun findDeviceByBrandName(brandName: String?): Device.Data? {
    if (brandName == null || brandName.isEmpty() || !hasDevices()) {
      return null
    }
    return devices?.filter { it.brand_filter == brandName }
            ?.maxBy { it.createdAt!! }
  }

  fun hasConfirmedIdentities(): Boolean = confirmed_identities?.isNotEmpty() ?: false

  fun getConfirmedIdentities(): List<Identity> = confirmed_identities?.asList() ?: emptyList()

  fun hasPendingIdentities(): Boolean = pending_identities?.isNotEmpty() ?: false

  fun getPendingIdentities(): List<Identity> = pending_identities?.asList() ?: emptyList()

  fun isRequiredChangePassword(): Boolean = required_change_password ?: false

  data class Identity(
          @SerializedName("identityZuid") val identityZuid: String? = null,
          @SerializedName("identity") val identity: String? = null
  )
}

data class LoginResponseBody(
        @SerializedName("token") val token: String? = null,
        @SerializedName("timestamp") private val timestamp: Long? = null,
        @SerializedName("nonce") private val nonce: String? = null,
        @SerializedName("coverage") private val coverage: String? = null,
        @SerializedName("auth") private val auth: String? = null,
        @SerializedName("account") val account: Data? = null
)

/**
 * Besides the constructor fields, each body adds a default locale, software_version equal to
 * zdkVersion, the platform "android" and the OS release from Build.VERSION.RELEASE.
 */
data class LoginRequestBody(
        @SerializedName("identity") private val identity: String?,
        @SerializedName("password") private val password: String?,
        @SerializedName("device_reference") private val device_reference: String?,
        @SerializedName("push_reference") private val push_reference: String?,
        @SerializedName("zdk_version") private val zdkVersion: String,
        @SerializedName("app_version") private val appVersion: String?
) {
  @SerializedName("locale")
  private val locale: DortanexLocale = DortanexLocale()

  @SerializedName("software_version")
  private val softwareVersion: String = zdkVersion
  @SerializedName("platform")
  private val platform: String = "android"
  @SerializedName("platform_version")
  private val platform_version = Build.VERSION.RELEASE


}

/**
 * Sent to /v3/logout with the stored device_id.
 */
data class LogoutRequestBody(
        @SerializedName("device_zuid") private val device_zuid: String
)
}
