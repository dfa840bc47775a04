package rs.rbt.aliceapi.models.guest.messaging

/**
 * Only authorId and authorType are non-null; every other field may be missing.
 */
data class Message(
    val authorId: Int,
    val authorType: MessageAuthorType,
    val dateCreated: String?,
    val employeeName: String?,
    val id: Int?,
    val text: String?
)
