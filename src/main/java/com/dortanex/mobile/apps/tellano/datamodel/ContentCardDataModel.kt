/*
 * Holds the data for one content card and lets it pass through an Android Parcel. The optional
 * fields that are set decide cardType, which selects the card's layout. A card is rebuilt from a
 * Parcel by its CREATOR, which reads values in the exact order writeToParcel wrote them. Nested
 * Offer, OfferAmenity and LatestStay values are written into the same Parcel inline, each after a
 * marker or count. Equality and hashing cover every field, so cards compare by content rather than
 * by identity.
 */
package com.dortanex.mobile.apps.tellano.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

class ContentCardDataModel(
    val analyticsTag: String,
    val title: String,
    val content: String,
    val siteAsset: SiteAsset,
    val priority: Int,
    val action: CardAction,
    val highlighted: Boolean = false,
    val buttonText: String? = null,
    val buttonUrl: String? = null,
    val latestStay: TellaNoDataModel.LatestStay? = null,
    val loading: Boolean = false,
    val offer: Offer? = null
) : Parcelable {
    // Layout type, chosen from which optional content the card carries
    val cardType =
        if (buttonText != null && highlighted) {
            // Order decides ties: a button and a highlight together give WARNING_BUTTON. Either
            // one alone outranks latestStay, loading and offer, so a card with buttonText and an
            // offer is BUTTON, and a highlighted card with latestStay is WARNING.
            CardType.WARNING_BUTTON
        } else if (buttonText != null) {
            CardType.BUTTON
        } else if (highlighted) {
            CardType.WARNING
        } else if (latestStay != null) {
            CardType.LATEST_STAY
        } else if (loading) {
            CardType.LOADING
        } else if (offer != null) {
            CardType.OFFER
        } else {
            CardType.DEFAULT
        }

    /**
     * Reads fields in the same order writeToParcel writes them, so adding, removing or moving a
     * field means changing both together. The non-null strings are read with !!, so a null there
     * throws.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        siteAsset = SiteAsset.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        action = CardAction.valueOf(parcel.readString()!!),
        highlighted = parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        latestStay =
            if (parcel.readInt() == 0) {
                null
            } else {
                // A non-zero marker means writeToParcel wrote the stay right after it; a zero
                // means nothing follows for this field.
                TellaNoDataModel.LatestStay.CREATOR.createFromParcel(parcel)
            },
        loading = parcel.readInt() != 0,
        offer =
            if (parcel.readInt() != 0) {
                Offer.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
    )

    /**
     * Returns 0, marking no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(analyticsTag)
        parcel.writeString(title)
        parcel.writeString(content)
        siteAsset.writeToParcel(parcel, flags)
        parcel.writeInt(priority)
        // The enum goes in by name; the Parcel constructor maps it back with valueOf, which throws
        // if no constant has that name.
        parcel.writeString(action.name)
        // Booleans go in as 1 or 0 and are read back as true for any non-zero value.
        parcel.writeInt(if (highlighted) 1 else 0)
        // These nullable strings are written directly; a null written here comes back as null from
        // readString.
        parcel.writeString(buttonText)
        parcel.writeString(buttonUrl)
        // A 0 or 1 marker comes before the nested object because the nested reader cannot return
        // null; the reader checks this marker first.
        if (latestStay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            latestStay.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (loading) 1 else 0)
        // Same marker scheme as latestStay, then the Offer's own fields.
        if (offer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            offer.writeToParcel(parcel, flags)
        }
    }

    /**
     * Offer details for an OFFER card, parcelled inline inside its parent card and compared by
     * value.
     */
    class Offer(
        val title: String?,
        val subtitle: String?,
        val description: String?,
        val badge: String?,
        val siteAsset: SiteAsset,
        val featured: Boolean,
        val validity: String?,
        val amenities: List<OfferAmenity>,
        val ctaLabel: String?,
        val ctaUrl: String?,
        val expiry: String?,
        val promoCode: String?
    ) : Parcelable {
        constructor(
            parcel: Parcel
        ) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            SiteAsset.CREATOR.createFromParcel(parcel),
            featured = parcel.readInt() != 0,
            parcel.readString(),
            mutableListOf<OfferAmenity>().apply {
                // The amenity count comes first, then each amenity: with two amenities the Parcel
                // holds 2 followed by two amenity records. A count of zero or less adds none.
                repeat(parcel.readInt()) {
                    add(OfferAmenity.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(title)
            parcel.writeString(subtitle)
            parcel.writeString(description)
            parcel.writeString(badge)
            siteAsset.writeToParcel(parcel, flags)
            parcel.writeInt(if (featured) 1 else 0)
            parcel.writeString(validity)
            // The count must come before the entries so the reader knows how many records to take.
            parcel.writeInt(amenities.size)
            amenities.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeString(ctaLabel)
            parcel.writeString(ctaUrl)
            parcel.writeString(expiry)
            parcel.writeString(promoCode)
        }

        /**
         * Compares all twelve fields. The amenities lists are equal only if they have the same
         * length and OfferAmenity.equals holds at each position.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Offer

            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (description != other.description) return false
            if (badge != other.badge) return false
            if (siteAsset != other.siteAsset) return false
            if (featured != other.featured) return false
            if (validity != other.validity) return false
            if (amenities != other.amenities) return false
            if (ctaLabel != other.ctaLabel) return false
            if (ctaUrl != other.ctaUrl) return false
            if (expiry != other.expiry) return false
            if (promoCode != other.promoCode) return false

            return true
        }

        /**
         * Folds each field with the factor 31 and counts a null as 0. It uses the same fields as
         * equals, so equal offers get equal hashes.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (badge?.hashCode() ?: 0)
            result = 31 * result + siteAsset.hashCode()
            result = 31 * result + featured.hashCode()
            result = 31 * result + (validity?.hashCode() ?: 0)
            result = 31 * result + amenities.hashCode()
            result = 31 * result + (ctaLabel?.hashCode() ?: 0)
            result = 31 * result + (ctaUrl?.hashCode() ?: 0)
            result = 31 * result + (expiry?.hashCode() ?: 0)
            result = 31 * result + (promoCode?.hashCode() ?: 0)
            return result
        }

        /**
         * One amenity in an offer, made of an asset and a title that must not be null.
         */
        class OfferAmenity(
            val siteAsset: SiteAsset,
            val title: String
        ) : Parcelable {
            /**
             * Reads the asset first and then the title, matching the order in writeToParcel; the
             * title is read with !!, so a null title throws.
             */
            constructor(
                parcel: Parcel
            ) : this(
                SiteAsset.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int
            ) {
                siteAsset.writeToParcel(parcel, flags)
                parcel.writeString(title)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as OfferAmenity

                if (siteAsset != other.siteAsset) return false
                if (title != other.title) return false

                return true
            }

            override fun hashCode(): Int {
                var result = siteAsset.hashCode()
                result = 31 * result + title.hashCode()
                return result
            }

            /**
             * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
             * Parcel reading looks for.
             */
            companion object CREATOR : Parcelable.Creator<OfferAmenity> {
                override fun createFromParcel(parcel: Parcel): OfferAmenity =
                    OfferAmenity(parcel)

                override fun newArray(size: Int): Array<OfferAmenity?> =
                    arrayOfNulls(size)
            }
        }

        companion object CREATOR : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer =
                Offer(parcel)

            override fun newArray(size: Int): Array<Offer?> =
                arrayOfNulls(size)
        }
    }

    /**
     * The action a card triggers. It is parcelled by name, not by position.
     */
    enum class CardAction {
        SHOW_KEY,
        KEY_TUTORIAL,
        FINISH_REGISTRATION,
        INFO,
        CHECK_IN,
        CHECK_OUT,
        CHECK_OUT_INFO,
        FIND_RESERVATION,
        FETCH_KEYS,
        OFFERS,
        BREAKFAST,
        NONE,
        MANUAL_CHECKIN
    }

    /**
     * Not written to the Parcel; it is worked out again from the other fields each time a card is
     * built.
     */
    enum class CardType {
        DEFAULT,
        WARNING,
        BUTTON,
        LATEST_STAY,
        OFFER,
        LOADING,
        WARNING_BUTTON
    }

    /**
     * Also compares cardType, which follows from the other fields and so never decides the result
     * alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContentCardDataModel

        if (analyticsTag != other.analyticsTag) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (siteAsset != other.siteAsset) return false
        if (priority != other.priority) return false
        if (action != other.action) return false
        if (highlighted != other.highlighted) return false
        if (buttonText != other.buttonText) return false
        if (buttonUrl != other.buttonUrl) return false
        if (latestStay != other.latestStay) return false
        if (loading != other.loading) return false
        if (offer != other.offer) return false
        if (cardType != other.cardType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = analyticsTag.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + siteAsset.hashCode()
        // The Int priority is added as is, without hashing.
        result = 31 * result + priority
        result = 31 * result + action.hashCode()
        result = 31 * result + highlighted.hashCode()
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + (buttonUrl?.hashCode() ?: 0)
        result = 31 * result + (latestStay?.hashCode() ?: 0)
        result = 31 * result + loading.hashCode()
        result = 31 * result + (offer?.hashCode() ?: 0)
        result = 31 * result + cardType.hashCode()
        return result
    }

    /**
     * Parcel reading finds this object through the static CREATOR field, which the companion's
     * name provides.
     */
    companion object CREATOR : Parcelable.Creator<ContentCardDataModel> {
        override fun createFromParcel(parcel: Parcel): ContentCardDataModel =
            ContentCardDataModel(parcel)

        override fun newArray(size: Int): Array<ContentCardDataModel?> =
            arrayOfNulls(size)
    }
}
