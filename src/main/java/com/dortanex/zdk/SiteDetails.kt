/*
 * Read-only site configuration: links, resource and asset info, payment, address and contact data,
 * and two flags.
 */
package com.dortanex.zdk

interface SiteDetails {
    /**
     * Every member is nullable, so callers must handle each one being absent.
     */
    val dataPolicyUri: String?
    val termsAndConditionsUri: String?
    val bookingUri: String?
    val faqUri: String?
    val isDormakabaAmbiance: Boolean?
    val appResourceInfo: ResourceInfo?
    val doorResourceInfo: ResourceInfo?
    val appAssetInfo: AssetInfo?
    val aliceApiDetails: AliceApiDetails?
    val isValidationEnabled: Boolean?
    val paymentInfo: PaymentInfo?
    val addressInfo: AddressInfo?
    val contactInfo: ContactInfo?
}
