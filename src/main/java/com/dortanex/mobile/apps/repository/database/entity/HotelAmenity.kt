package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep

@Keep
class HotelAmenity(var name: String, var icon: String?, var reservationZuid: String) {

    /**
     * Not a constructor parameter, so it stays 0 until set after creation.
     */
    var id = 0
}
