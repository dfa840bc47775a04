package com.dortanex.sdk

/**
 * Provides user credentials to the SDK
 */
interface CredentialsManager {

    /**
     * Gets the account id
     */
    val accountId: String?

    /**
     * Returns the authorization token
     */
    val authToken: String?

    /**
     * Updates the authorization token to the newAuthToken
     *
     * @param newAuthToken the new authorization token
     */
    fun updateAuthToken(newAuthToken: String)

    /**
     * Gets the device id
     */
    val deviceId: String?

    /**
     * Gets the encrypted password
     */
    val encryptedPassword: String?

    /**
     * Gets the user's push notification reference
     */
    val pushReference: String?

    /**
     * Returns the app version
     */
    val appVersion: String?

    /**
     * Returns the SDK version
     */
    val zdkVersion: String?

    /**
     * Clears the credentials that are stored for this user
     */
    fun clearCredentials()

    /**
     * Returns the current device reference
     */
    val currentDeviceReference: String?
}
