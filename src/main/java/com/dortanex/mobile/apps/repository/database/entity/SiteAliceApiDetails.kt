/*
 * Room table of per-hotel AliceApiDetails settings keyed by hotelId, built from the library object
 * by fromAliceApiDetails.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import com.dortanex.zdk.AliceApiDetails
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class SiteAliceApiDetails(
    @PrimaryKey val hotelId: String,
    val enabled: Boolean,
    val chatServiceName: String,
    val environment: String,
    val privateKey: String,
    val username: String?,
    val password: String?
) {
    companion object {
        /**
         * Missing hotelId, chatServiceName, environment and privateKey become empty strings and
         * missing enabled becomes false to fit the non-null columns; username and password stay
         * nullable and pass through unchanged.
         */
        fun fromAliceApiDetails(aliceApiDetails: AliceApiDetails): SiteAliceApiDetails =
            SiteAliceApiDetails(
                hotelId = aliceApiDetails.hotelId ?: "",
                enabled = aliceApiDetails.enabled ?: false,
                chatServiceName = aliceApiDetails.chatServiceName ?: "",
                environment = aliceApiDetails.environment ?: "",
                privateKey = aliceApiDetails.privateKey ?: "",
                username = aliceApiDetails.username,
                password = aliceApiDetails.password
            )
    }
}
