/*
 * Carries one hotel's position, name, city and image URL between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must use the same order: two doubles,
 * then three strings.
 */
package com.dortanex.mobile.apps.maps.datamodel

import android.os.Parcel
import android.os.Parcelable

data class MapDataModel(
    val latitude: Double,
    val longitude: Double,
    val hotelName: String,
    val city: String?,
    val imageUrl: String?,
) : Parcelable {
    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(hotelName)
            writeString(city)
            writeString(imageUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<MapDataModel> {
        override fun createFromParcel(parcel: Parcel): MapDataModel {
            with(parcel) {
                // Fields are read back in the order they were written. hotelName is written from a
                // non-null field, so its readString() is asserted non-null.
                return MapDataModel(
                    latitude = readDouble(),
                    longitude = readDouble(),
                    hotelName = readString()!!,
                    city = readString(),
                    imageUrl = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<MapDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
