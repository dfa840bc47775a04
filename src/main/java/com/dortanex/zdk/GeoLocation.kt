package com.dortanex.zdk

interface GeoLocation {
    val latitude: Double
    val longitude: Double
}
