/*
 * Exposes a customer's header strings through one non-null CustomerAssetInfo property.
 */
package com.dortanex.zdk

interface Customer {
    val assets: CustomerAssetInfo
}
