/*
 * Holds one menu's details; only startTime is non-null, so every Menu needs one.
 */
package rs.rbt.aliceapi.models.guest.hotel

data class Menu(
    val endTime: String?,
    val id: Int?,
    val information: String?,
    val name: String?,
    val startTime: String
)
