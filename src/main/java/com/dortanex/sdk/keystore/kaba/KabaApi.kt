package com.dortanex.sdk.keystore.kaba

private const val SHOULD_USE_PROJECT_ADDRESSING_MODE = true

private const val KEY_ZUID = "UID"

internal val className = KabaApi::class.java.canonicalName

/**
 * Checkout key ends in UTC while the check-in key does not; match exactly.
 */
private const val CHECKIN_DATE = "CheckinDate"

private const val CHECKOUT_DATE = "CheckoutDateUTC"
