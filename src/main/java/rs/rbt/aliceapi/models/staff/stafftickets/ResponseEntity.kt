/*
 * Wraps one nullable Boolean, setOrExpired, which can be true, false or null.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

data class ResponseEntity(
        val setOrExpired: Boolean?
)
