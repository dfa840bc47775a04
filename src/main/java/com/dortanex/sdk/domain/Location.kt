package com.dortanex.sdk.domain

import com.dortanex.zdk.GeoLocation

class Location(override val latitude: Double, override val longitude: Double) : GeoLocation
