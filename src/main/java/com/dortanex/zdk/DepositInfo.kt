/*
 * Deposit amount and paid total as non-null Long values, with a nullable currency code.
 */
package com.dortanex.zdk

interface DepositInfo {
    val currencyCode: String?
    val depositAmount: Long
    val paidTotal: Long
}
