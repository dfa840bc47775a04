/*
 * A Parcelable holder for a refresh card with the same field order as the loading card model. It
 * is a plain class, so equality is by identity.
 */
package com.dortanex.mobile.apps.widget.infocard.model

import android.os.Parcel
import android.os.Parcelable
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

class RefreshCardDataModel(
    val analyticsTag: String,
    val siteAsset: SiteAsset,
    val imageResId: Int,
    val titleResId: String,
    val contentText: String,
    val negativeButtonTitle: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields go out in a fixed order that createFromParcel reads back exactly, with the SiteAsset
     * inline after the tag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(analyticsTag)
        siteAsset.writeToParcel(out, flags)
        out.writeInt(imageResId)
        out.writeString(titleResId)
        out.writeString(contentText)
        out.writeString(negativeButtonTitle)
    }

    companion object CREATOR : Parcelable.Creator<RefreshCardDataModel> {

        override fun createFromParcel(parcel: Parcel): RefreshCardDataModel =
            RefreshCardDataModel(
                analyticsTag = parcel.readString()!!,
                siteAsset = SiteAsset.CREATOR.createFromParcel(parcel),
                imageResId = parcel.readInt(),
                titleResId = parcel.readString()!!,
                contentText = parcel.readString()!!,
                negativeButtonTitle = parcel.readString()
            )

        override fun newArray(size: Int): Array<RefreshCardDataModel?> = arrayOfNulls(size)
    }
}
