package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.DepositInfo

/**
 * Fixed demo values: zero deposit and zero paid, both in USD.
 */
class DemoDepositInfo : DepositInfo {
    override fun getCurrencyCode(): String = "USD"

    override fun getDepositAmount(): Long = 0L

    override fun getPaidTotal(): Long = 0L
}
