package authapi

import auth.api.DeleteUsersBody
import auth.api.GetUserIdBody
import auth.api.GetUserIdResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The auth backend: the user id behind an identity provider's token, and deletion of an account.
 */
interface AuthApi {
    @POST("getUserId")
    fun getUserId(@Body body: GetUserIdBody): Call<GetUserIdResponse>

    @POST("deleteUsers")
    fun deleteUsers(@Body body: DeleteUsersBody): Call<ResponseBody>
}
