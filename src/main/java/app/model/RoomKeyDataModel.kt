/*
 * Immutable value bundle of a room key's texts, colours, alpha and sharing, soft check-in and
 * wallet flags.
 */
package app.model

import com.dortanex.zdk.Reservation

/**
 * Only reservation and vendorIcon may be null.
 */
data class RoomKeyDataModel(
    val reservation: Reservation?,
    val keyTitle: String,
    val title: String,
    val hint: String,
    val backgroundColor: Int,
    val cardAlpha: Float,
    val cardBackgroundColorId: Int,
    val cardBackgroundDrawableId: Int,
    val sharePossible: Boolean,
    val vendorIcon: Int?,
    val softCheckIn: Boolean,
    val addToWalletPossible: Boolean
)
