/*
 * Wraps a mutable list of AccountData that callers can change in place.
 */
package com.dortanex.sdk.domain

data class Accounts(
    val data: MutableList<AccountData>
)
