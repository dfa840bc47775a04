/*
 * Opens the terms and conditions link, whose address comes from Remote Config, as a
 * TermsConditions link type when the view is clicked.
 */
package app.account

import android.view.View
import app.auth.ui.RemoteConfigUtils
import app.navigation.AppNavigator.LinkOpener
import app.navigation.AppNavigator.LinkOpener.LinkType
import com.google.firebase.Firebase

class TermsLinkClickListener(val fragment: MoreOptionsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        val context = fragment.requireContext()
        LinkOpener.openLink(
            context,
            RemoteConfigUtils.getRemoteConfigString(Firebase, "sign_in_terms_and_conditions_link", "getString(...)"),
            LinkType.TermsConditions,
            null
        )
    }
}
