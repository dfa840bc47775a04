package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.Site
import com.dortanex.zdk.SiteDetails

/**
 * Site whose optional name, description and details fall back to fixed demo content when null. The
 * zuid is required and is passed through unchanged, while the time zone is always UTC.
 */
class DemoSite(
    val site_zuid: String,
    val siteName: String?,
    val siteDescription: String?,
    val demoSiteDetails: SiteDetails?
) : Site {
    override fun getZuid(): String {
        return site_zuid
    }

    /**
     * Only null triggers the fallback. An empty string is returned as is.
     */
    override fun getName(): String {
        return siteName ?: "Hotel Seaside"
    }

    override fun getTimeZone(): String {
        return "UTC"
    }

    override fun getDescription(): String {
        return siteDescription ?: "Hotel Seaside is your destination among the best boutique hotels. We provide the quintessential lifestyle hotel experience for guests who are looking to immerse themselves in the art, relaxation and culture that makes each city unique. If you want to live like a local while indulging in our luxury amenities and exploring the urban landscape, make Seaside your homebase."
    }

    /**
     * With no details given, a new DemoSiteDetails built from two nulls is made on every call.
     * That means repeated calls do not return the same object.
     */
    override fun getSiteDetails(): SiteDetails {
        return demoSiteDetails ?: DemoSiteDetails(
            null,
            null
        )
    }
}
