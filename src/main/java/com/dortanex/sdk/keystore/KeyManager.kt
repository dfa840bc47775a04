package com.dortanex.sdk.keystore

private const val MAX_GET_KEY_ATTEMPTS = 10

private const val DELETE_DEVICE_ERROR_CODE = "403"

private const val DELETE_DEVICE_ERROR_MESSAGE = "Access denied"

/**
 * Log tag used by every class in this package.
 */
val className = KeyManager::class.java.canonicalName
