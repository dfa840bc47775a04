package state

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

/**
 * The hotel's header image and name shown above the guest registration.
 */
class SiteHeader(val headerImageUrl: SiteAsset?, val siteName: String?)
