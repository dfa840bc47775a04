/*
 * Staff user record with identity fields and lists of hotel and facility ids, all of them
 * nullable.
 */
package rs.rbt.aliceapi.models.staff.staffhoteluser

data class HotelUser(
        val email: String?,
        val facilities: List<Int>?,
        val hotelIds: List<Int>?,
        val id: Int?,
        val name: String?,
        val username: String?
)
