/*
 * Carries a splash screen's icon id and background color between Android components as a
 * Parcelable, writing and reading the two ints in one fixed order.
 */
package com.dortanex.mobile.apps.splash.datamodel

import android.os.Parcel
import android.os.Parcelable

data class SplashDataModel(val iconId: Int, val backgroundColor: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(iconId)
        out.writeInt(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SplashDataModel> = object : Parcelable.Creator<SplashDataModel> {

            override fun createFromParcel(parcel: Parcel): SplashDataModel {
                // Kotlin evaluates arguments left to right, so the first int read becomes iconId
                // and the second becomes backgroundColor, which matches the write order.
                return SplashDataModel(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<SplashDataModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
