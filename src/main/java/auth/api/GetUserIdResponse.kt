/*
 * Gson fills this response from the JSON keys "id" and "providers"; id can be read from outside
 * but set only inside the class, and providers stays private. Both are lateinit, so calling
 * equals, hashCode or toString, or reading id, before Gson has set them throws
 * UninitializedPropertyAccessException. The same happens when a response lacks either key.
 */
package auth.api

import com.google.gson.annotations.SerializedName

class GetUserIdResponse
{

    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("providers")
    private lateinit var providers: List<Any>


    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is GetUserIdResponse)
        {
            return false
        }
        if (id != other.id)
        {
            return false
        }
        if (providers != other.providers)
        {
            return false
        }

        return true
    }

    override fun hashCode(): Int
    {
        var result = id.hashCode()
        result = 31 * result + providers.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "GetUserIdResponse(id=" + this.id + ", providers=" + this.providers + ")"
    }
}
