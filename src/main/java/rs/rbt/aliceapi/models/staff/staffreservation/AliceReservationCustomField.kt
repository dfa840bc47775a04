/*
 * Describes one custom field: its scope and data type from the two enums, a description, flags for
 * guest visibility and editing, and its selectable options.
 */
package rs.rbt.aliceapi.models.staff.staffreservation

import rs.rbt.aliceapi.models.guest.ticket.Option

/**
 * Only required is non-null, so every other property may come back absent.
 */
data class AliceReservationCustomField(
        val customFieldType: AliceReservationCustomFieldType?,
        val dataType: AliceReservationCustomFieldDataType?,
        val description: String?,
        val editableByGuest: Boolean?,
        val id: Int?,
        val isReadonly: Boolean?,
        val name: String?,
        val options: List<Option>?,
        val required: Boolean,
        val visibleToGuest: Boolean?
)
