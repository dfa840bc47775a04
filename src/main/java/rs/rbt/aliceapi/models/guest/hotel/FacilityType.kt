/*
 * Enumerates facility kinds, each paired with a capitalized string in type.
 */
package rs.rbt.aliceapi.models.guest.hotel

/**
 * Entries keep lowercase names, so the naming inspection is suppressed alongside the unused
 * warning.
 */
@Suppress("unused", "EnumEntryName")
enum class FacilityType(val type: String) {
    frontDesk("FrontDesk"),
    housekeeping("Housekeeping"),
    bellService("BellService"),
    valet("Valet"),
    spa("Spa"),
    restaurant("Restaurant"),
    reservations("Reservations"),
    roomService("RoomService"),
    concierge("Concierge"),
    health("Health"),
    maintenance("Maintenance"),
    ;
}
