/*
 * Maps each of the two sort directions to its short code, held in sortOrder.
 */
package rs.rbt.aliceapi.models.staff.staffreservation

enum class SortOrder(val sortOrder: String) {
    ascending("asc"),
    descending("desc")
}
