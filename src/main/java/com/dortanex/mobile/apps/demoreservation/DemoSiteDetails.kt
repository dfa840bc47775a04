/*
 * Builds a SiteDetails for the demo reservation flow: nearly every optional property is null,
 * payment info is a new DemoPaymentInfo, and both resource infos come from the constructor or a
 * DemoResourceInfo default.
 */
package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.ResourceInfo
import com.dortanex.zdk.SiteDetails

class DemoSiteDetails(
    val siteAppResource: ResourceInfo?,
    val siteDoorResource: ResourceInfo?
) : SiteDetails {
    /**
     * Typed Nothing? so each of these can only ever hold null.
     */
    override val faqUri: Nothing? = null
    override val dataPolicyUri: Nothing? = null
    override val termsAndConditionsUri: Nothing? = null
    override val contactInfo: Nothing? = null
    override val appAssetInfo: Nothing? = null
    override val addressInfo: Nothing? = null
    override val aliceApiDetails: Nothing? = null
    override val bookingUri: Nothing? = null
    override val isDormakabaAmbiance: Nothing? = null
    override val paymentInfo: DemoPaymentInfo = DemoPaymentInfo()
    override val appResourceInfo: ResourceInfo =
        siteAppResource ?: DemoResourceInfo()
    override val doorResourceInfo: ResourceInfo =
        siteDoorResource ?: DemoResourceInfo()

    override val isValidationEnabled: Nothing? = null
}
