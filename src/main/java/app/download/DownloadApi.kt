package app.download

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * API interface for downloading files from any URL.
 * Uses @Url to provide the URL at runtime.
 */
internal interface DownloadApi {

    /**
     * No fixed path; the runtime URL, if absolute, replaces the base URL.
     */
    @GET
    fun downloadFile(@Url fileUrl: String): Call<Void>
}
