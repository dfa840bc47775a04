/*
 * Creates the Retrofit-backed BookingApi, targeting the portal.server system property when it is
 * set and the built-in default address otherwise.
 */
package app.di

import app.booking.BookingApi
import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ApiClientFactory : Function2<Scope, ParametersHolder, BookingApi> {
    /**
     * Each call builds its own Gson and OkHttpClient, and Retrofit rejects a base address whose
     * path lacks a trailing slash.
     */
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): BookingApi = Retrofit.Builder()
        // The setting "portal.server" (e.g. http://localhost:8080/portal/) points the calls at another server.
        .baseUrl(System.getProperty("portal.server") ?: "https://www.company.example/")
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .client(OkHttpClient())
        .build()
        .create(BookingApi::class.java)
}
