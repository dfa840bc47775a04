package rs.rbt.aliceapi.models.staff.staffreservation

/**
 * A hotel reservation's status, which the staff calls send in a form and as a list filter and read back. The constants
 * are the wire values themselves, so Gson (a body) and APIItemParametersEncoder (a query, by name) send the same text.
 * The project names no status: these are the stages of a stay.
 */
enum class StaffReservationStatus {
    Reserved,
    CheckedIn,
    CheckedOut,
    Cancelled
}
