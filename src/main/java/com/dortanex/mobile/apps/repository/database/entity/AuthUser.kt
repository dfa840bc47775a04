/*
 * Room entity that records an authenticated user as one row per identifier, holding sign-in flags,
 * site and reservation references, and the AuthProvider used.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import db.AuthProvider
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class AuthUser(
    @PrimaryKey val identifier: String,
    val id: String,
    val email: String,
    val firstSignedInUser: Boolean,
    val signedIn: Boolean,
    val siteZuid: String,
    val reservationZuid: String,
    val reservationShared: Boolean,
    val authProvider: AuthProvider
)
