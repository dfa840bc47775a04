/*
 * A Parcelable data class for a loading card; being a data class, it also has value equality and
 * copy.
 */
package com.dortanex.mobile.apps.widget.infocard.model

import android.os.Parcel
import android.os.Parcelable
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

data class LoadingCardDataModel(
    val analyticsTag: String,
    val siteAsset: SiteAsset,
    val imageResId: Int,
    val title: String,
    val content: String,
    val negativeButtonTitle: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel, with the SiteAsset serialized inline right
     * after the tag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(analyticsTag)
        siteAsset.writeToParcel(out, flags)
        out.writeInt(imageResId)
        out.writeString(title)
        out.writeString(content)
        out.writeString(negativeButtonTitle)
    }

    companion object CREATOR : Parcelable.Creator<LoadingCardDataModel> {

        override fun createFromParcel(parcel: Parcel): LoadingCardDataModel =
            LoadingCardDataModel(
                analyticsTag = parcel.readString()!!,
                siteAsset = SiteAsset.CREATOR.createFromParcel(parcel),
                imageResId = parcel.readInt(),
                title = parcel.readString()!!,
                content = parcel.readString()!!,
                negativeButtonTitle = parcel.readString()
            )

        override fun newArray(size: Int): Array<LoadingCardDataModel?> = arrayOfNulls(size)
    }
}
