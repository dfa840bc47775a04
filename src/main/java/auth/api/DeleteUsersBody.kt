/*
 * Gson serializes this request body into a JSON object with the keys "userId" and "email". Both
 * fields are private, so outside code reads them only through that serialization and toString.
 * equals and hashCode treat two bodies with the same pair of values as equal.
 */
package auth.api

import com.google.gson.annotations.SerializedName

class DeleteUsersBody(
    @SerializedName("userId")
    private val userId: String,
    @SerializedName("email")
    private val email: String
)
{

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is DeleteUsersBody)
        {
            return false
        }

        if (userId != other.userId)
        {
            return false
        }
        if (email != other.email)
        {
            return false
        }

        return true
    }


    override fun hashCode(): Int
    {
        var result = userId.hashCode()
        result = 31 * result + email.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "DeleteUsersBody(userId=" + this.userId + ", email=" + this.email + ")"
    }
}
