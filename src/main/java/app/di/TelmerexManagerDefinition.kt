/*
 * Koin definition that gets the Android Context from the scope and returns the Telmerex SDK
 * manager from its factory, typed as Any.
 */
package app.di

import android.content.Context
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManagerFactory
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TelmerexManagerDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Any failure to resolve Context is rethrown as MissingAndroidContextException, whose
        // message says to call androidContext() when configuring Koin.
        val context: Context = try {
            scope.get<Context>()
        } catch (e: Exception) {
            throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        return TelmerexMobileSdkManagerFactory.getInstance(context)
    }
}
