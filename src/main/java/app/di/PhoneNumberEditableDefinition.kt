package app.di

import android.content.Context
import app.koin.Scope
import app.parameter.DefinitionParameters
import com.dortanex.mobile.apps.R

object PhoneNumberEditableDefinition : (Scope, DefinitionParameters) -> Boolean {
    /**
     * The value comes from an Android bool resource, so it can vary by resource configuration or
     * build flavor.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Boolean =
        scope.get<Context>().resources.getBoolean(R.bool.phone_number_editable)
}
