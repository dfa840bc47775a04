/*
 * Payment with a zuid, a currency, a Long total amount and an optional verification URL.
 */
package com.dortanex.zdk

interface Payment {
    val zuid: String
    val currency: String
    val totalAmount: Long
    val verificationUrl: String?
}
