package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import db.AuthProvider

@Keep
data class AuthUser(
    val identifier: String,
    val id: String,
    val email: String,
    val firstSignedInUser: Boolean,
    val signedIn: Boolean,
    val siteZuid: String,
    val reservationZuid: String,
    val reservationShared: Boolean,
    val authProvider: AuthProvider
)
