/*
 * Flattens a site's contact, address and policy details into a HotelSite; missing contact or
 * address info throws a NullPointerException.
 */
package app.mapper

import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.zdk.Site

object SiteMapper {

	fun toHotelSite(site: Site) = HotelSite(
		site.zuid,
		site.name,
		site.siteDetails.contactInfo!!.phone,
		site.siteDetails.addressInfo!!.geo,
		site.siteDetails.termsAndConditionsUri,
		site.siteDetails.dataPolicyUri,
		site.siteDetails.bookingUri,
		site.siteDetails.addressInfo!!.city
	)
}
