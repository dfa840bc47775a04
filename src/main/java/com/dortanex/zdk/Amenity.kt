package com.dortanex.zdk

interface Amenity {
    val iconUri: String?
    val title: String?
}
