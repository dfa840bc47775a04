/*
 * Carries the data for a terms-of-use info card and lets Android pass it between components as a
 * Parcel. writeToParcel flattens the fields in a fixed order, and the CREATOR companion rebuilds
 * an instance by reading them back in that same order, so the two methods must always change
 * together. Each optional link is preceded by an int flag so the reader knows whether a LinkButton
 * follows.
 */
package com.dortanex.mobile.apps.widget.infocard.model

import android.os.Parcel
import android.os.Parcelable
import com.dortanex.mobile.apps.carddatalayer.LinkButton
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

class TermsOfUseCardDataModel(val siteAsset: SiteAsset,
                              val index: Int,
                              val title: String,
                              val content: String,
                              val subtitle: String?,
                              val note: String?,
                              val required: Boolean,
                              val firstLink: LinkButton?,
                              val secondLink: LinkButton?,
                              val thirdLink: LinkButton?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        siteAsset.writeToParcel(parcel, flags)
        writeInt(index)
        writeString(title)
        writeString(content)
        writeString(subtitle)
        writeString(note)
        // The Boolean is stored as 1 or 0 and read back as any non-zero value meaning true.
        writeInt(if (required) 1 else 0)
        // Writes 0 for a missing link and 1 followed by the link's own data for a present one; the
        // same pattern repeats for the second and third links.
        if (firstLink == null) {
            writeInt(0)
        } else {
            writeInt(1)
            firstLink.writeToParcel(parcel, flags)
        }
        if (secondLink == null) {
            writeInt(0)
        } else {
            writeInt(1)
            secondLink.writeToParcel(parcel, flags)
        }
        if (thirdLink == null) {
            writeInt(0)
        } else {
            writeInt(1)
            thirdLink.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TermsOfUseCardDataModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads run in exactly the write order. The title and content were written from
            // non-null values, so the !! on them only throws if the parcel's layout does not
            // match.
            TermsOfUseCardDataModel(SiteAsset.CREATOR.createFromParcel(parcel),
                readInt(),
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readInt() != 0,
                if (readInt() == 0) null else LinkButton.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else LinkButton.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else LinkButton.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int) = arrayOfNulls<TermsOfUseCardDataModel>(size)
    }
}
