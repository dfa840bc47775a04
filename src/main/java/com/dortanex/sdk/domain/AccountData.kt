/*
 * Immutable per-account record compared by value as a data class.
 */
package com.dortanex.sdk.domain

/**
 * Only accountReference is non-null; every other field may be absent.
 */
data class AccountData(
    val accountReference: String,
    val pushReference: String?,
    val deviceReference: String?,
    val userName: String?,
    val encryptedPassword: String?,
    val accountId: String?,
    val apiRootUrl: String?,
    val wcRootUrl: String?,
    val zdkVersion: String?,
    val appVersion: String?,
    val brandName: String?
)
