/*
 * Maps offers to content-card models that carry an offer payload, and passes the given zuid along
 * in each one. A null offer list gives an empty list.
 */
package app.mapper

import app.analytics.GuestActionEvent
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import com.dortanex.zdk.Offer

object OfferMapper {

	fun toOfferModels(zuid: String?, offers: List<Offer>?) = offers?.map {
		// If any offer has a null offerAmenities or resourceInfo, a NullPointerException is thrown
		// and the whole mapping stops.
		val amenities = it.offerAmenities!!.map { amenity ->
			ContentCardDataModel.Offer.OfferAmenity(
				SiteAsset(amenity.iconUri, null),
				amenity.title.orEmpty()
			)
		}
		ContentCardDataModel(
			GuestActionEvent.showOffer,
			"",
			"",
			SiteAsset(null, null),
			0,
			if (it.hasNestedOffers()) ContentCardDataModel.CardAction.OFFERS else ContentCardDataModel.CardAction.INFO,
			offer = ContentCardDataModel.Offer(
				it.title,
				it.caption,
				it.description,
				it.resourceInfo!!.thumbnailUri,
				SiteAsset(it.resourceInfo!!.imageUri, null),
				it.isDirectToLink,
				it.processUriOverride,
				amenities,
				it.processTitle,
				it.processUriOverride,
				it.siteZuid,
				zuid
			)
		)
	} ?: emptyList()
}
