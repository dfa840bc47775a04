/*
 * Deposit details that always report zero deposit and zero paid, in USD.
 */
package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.DepositInfo

class DemoDepositInfo : DepositInfo {
    override val currencyCode: String get() = "USD"

    override val depositAmount: Long get() = 0L

    override val paidTotal: Long get() = 0L
}
