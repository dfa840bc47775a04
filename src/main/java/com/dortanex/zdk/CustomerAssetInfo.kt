/*
 * Four nullable header strings, a subset of the names AssetInfo declares.
 */
package com.dortanex.zdk

interface CustomerAssetInfo {
    val discoverHeader: String?
    val errorHeader: String?
    val findReservationHeader: String?
    val keyTutorialHeader: String?
}
