/*
 * Parcelable model for the no-reservation state, holding an optional title and an optional latest
 * stay with a site name and info text.
 */
package com.dortanex.mobile.apps.tellano.datamodel

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class NoReservationDataModel(val title: String?, val latestStay: LatestStayDataModel?) : Parcelable {
    @Parcelize
    data class LatestStayDataModel(val siteName: String, val infoContent: String) : Parcelable
}
