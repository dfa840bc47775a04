/*
 * Carries a set of display texts, a list of line items, a total price, a skip flag and a site
 * asset between Android components by flattening them into a Parcel and rebuilding them. The outer
 * writeToParcel writes its strings, then an item count, then each item through FolioItemModel's
 * own writeToParcel, then the total, the flag and the asset. FolioDataModelCreator reads the same
 * fields back in that exact order, handing items to FolioItemModel.CREATOR and the asset to
 * SiteAsset.CREATOR, so any change to one side must be mirrored on the other.
 */
package com.dortanex.mobile.apps.payment.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

data class FolioDataModel(
    val toolbarTitle: String,
    val cardTitle: String,
    val descriptionText: String,
    val buttonTitle: String,
    val folioItems: List<FolioItemModel>,
    val totalPrice: String,
    val canSkip: Boolean,
    val siteAsset: SiteAsset
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(toolbarTitle)
        parcel.writeString(cardTitle)
        parcel.writeString(descriptionText)
        parcel.writeString(buttonTitle)
        // The size goes before the items so the creator knows how many to read back; with two
        // items the parcel holds 2 followed by two runs of string, string, int, string.
        parcel.writeInt(folioItems.size)
        folioItems.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeString(totalPrice)
        // The flag is stored as 1 or 0, and the creator treats any non-zero int as true.
        parcel.writeInt(if (canSkip) 1 else 0)
        siteAsset.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FolioDataModel> = FolioDataModelCreator()
    }

    data class FolioItemModel(
        val description: String,
        val price: String,
        val count : Int,
        val date:String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
            parcel.writeString(price)
            parcel.writeInt(count)
            // date is the only nullable field, so it is the only string read back without !!; the
            // other strings throw NullPointerException if a null arrives.
            parcel.writeString(date)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FolioItemModel> = FolioItemModelCreator()
        }

        class FolioItemModelCreator : Parcelable.Creator<FolioItemModel> {
            override fun createFromParcel(parcel: Parcel): FolioItemModel {
                return FolioItemModel(parcel.readString()!!,parcel.readString()!!,parcel.readInt(),parcel.readString())
            }

            override fun newArray(size: Int): Array<FolioItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    class FolioDataModelCreator : Parcelable.Creator<FolioDataModel> {
        override fun createFromParcel(parcel: Parcel): FolioDataModel {
            val toolbarTitle = parcel.readString()!!
            val cardTitle = parcel.readString()!!
            val descriptionText = parcel.readString()!!
            val buttonTitle = parcel.readString()!!
            val listSize = parcel.readInt()
            val folioItems = ArrayList<FolioItemModel>(listSize)
            for (i in 0 until listSize) {
                folioItems.add(FolioItemModel.CREATOR.createFromParcel(parcel))
            }
            val totalPrice = parcel.readString()!!
            val canSkip = parcel.readInt() != 0
            // The asset is read with no type marker, so it must have been written last by
            // SiteAsset's own writeToParcel.
            val siteAsset = SiteAsset.CREATOR.createFromParcel(parcel)
            return FolioDataModel(
                toolbarTitle,
                cardTitle,
                descriptionText,
                buttonTitle,
                folioItems,
                totalPrice,
                canSkip,
                siteAsset
            )
        }

        override fun newArray(size: Int): Array<FolioDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
