/*
 * Supplies the phone_number_editable boolean resource, read through the scope's Context, so its
 * value follows Android's resource configuration selection.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

import android.content.Context
import org.koin.core.scope.Scope
import com.dortanex.mobile.apps.R

object PhoneNumberEditableDefinition : (Scope, ParametersHolder) -> Boolean {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Boolean =
        scope.get<Context>().resources.getBoolean(R.bool.phone_number_editable)
}
