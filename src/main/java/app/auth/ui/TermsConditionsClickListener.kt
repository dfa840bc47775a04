/*
 * Click handler that opens the terms and conditions link, read from Remote Config on each click,
 * through AppNavigator.LinkOpener in the AuthActivity with the TermsConditions link type.
 */
package app.auth.ui

import android.view.View
import app.navigation.AppNavigator
import com.google.firebase.Firebase
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity

class TermsConditionsClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        AppNavigator.LinkOpener.openLink(
            activity,
            RemoteConfigUtils.getRemoteConfigString(
                Firebase,
                "sign_in_terms_and_conditions_link",
                "getString(...)"
            ),
            AppNavigator.LinkOpener.LinkType.TermsConditions,
            null
        )
    }
}
