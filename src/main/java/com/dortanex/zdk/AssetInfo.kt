/*
 * Exposes read-only nullable header strings, one property per named context such as breakfast,
 * payment, checked in or checked out; CustomerAssetInfo repeats four of these names.
 */
package com.dortanex.zdk

interface AssetInfo {
    val breakfastHeader: String?
    val demoRoomHeader: String?
    val discoverHeader: String?
    val errorHeader: String?
    val findReservationHeader: String?
    val keyTutorialHeader: String?
    val mobileKeyHeader: String?
    val paymentHeader: String?
    val termsAndConditionsHeader: String?
    val checkedInHeader: String?
    val checkedOutHeader: String?
    val checkOutHeader: String?
    val preCheckedInHeader: String?
}
