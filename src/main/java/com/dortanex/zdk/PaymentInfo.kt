/*
 * Exposes isTokenized, and getIsTokenized is a default method returning that same property.
 */
package com.dortanex.zdk

interface PaymentInfo {
    val isTokenized: Boolean
    fun getIsTokenized(): Boolean {
        return isTokenized
    }
}
