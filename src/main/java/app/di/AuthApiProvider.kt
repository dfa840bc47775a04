/*
 * Builds a Retrofit instance that converts bodies with a plain Gson and sends calls through a
 * default OkHttpClient.
 */
package app.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AuthApiProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        // Retrofit resolves relative endpoint paths under the base URL. A property value whose
        // path does not end in "/" makes baseUrl throw.
        return Retrofit.Builder()
            // The setting "authapi.server" (e.g. http://localhost:8080/) points the calls at another server.
            .baseUrl(System.getProperty("authapi.server") ?: "https://auth-api.example")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(OkHttpClient.Builder().build())
            .build()
    }
}
