/*
 * Adds inventory, menu and service lists from the staff models to the fields Facility carries.
 */
package rs.rbt.aliceapi.models.guest.hotel

import rs.rbt.aliceapi.models.staff.stafffacilities.InventoryFull
import rs.rbt.aliceapi.models.staff.stafffacilities.MenuFull
import rs.rbt.aliceapi.models.staff.stafffacilities.ServiceFull

/**
 * Only type is non-null; the three lists and every other field may be null.
 */
data class FacilityFull(
    val endTime: String?,

    val group: String?,

    val id: Int?,

    val information: String?,

    val inventories: List<InventoryFull>?,

    val menus: List<MenuFull>?,

    val name: String?,

    val phone: String?,

    val services: List<ServiceFull>?,

    val startTime: String?,

    val type: FacilityType
)
