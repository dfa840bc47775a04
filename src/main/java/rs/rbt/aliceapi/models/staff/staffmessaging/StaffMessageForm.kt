/*
 * Input for a new message: text is required, while the internal flag may be null.
 */
package rs.rbt.aliceapi.models.staff.staffmessaging

data class StaffMessageForm(
        val internal: Boolean?,
        val text: String
)
