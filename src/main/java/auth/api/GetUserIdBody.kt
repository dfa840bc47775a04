/*
 * Gson serializes this request body into JSON with the keys "provider" and "token". Outside code
 * can reach the private fields only through serialization and toString. equals and hashCode give
 * bodies with the same provider and token equality and the same hash.
 */
package auth.api

import com.google.gson.annotations.SerializedName

class GetUserIdBody(
    @SerializedName("provider")
    private val provider: String,
    @SerializedName("token")
    private val token: String
)
{

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is GetUserIdBody)
        {
            return false
        }
        if (provider != other.provider)
        {
            return false
        }
        if (token != other.token)
        {
            return false
        }

        return true
    }

    override fun hashCode(): Int
    {
        var result = provider.hashCode()
        result = 31 * result + token.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "GetUserIdBody(provider=" + this.provider + ", token=" + this.token + ")"
    }
}
