/*
 * On click, opens the privacy policy link through LinkOpener with the PrivacyPolicy link type. The
 * link is read from the Remote Config key sign_in_privacy_and_policy_link.
 */
package app.account

import android.view.View
import app.navigation.AppNavigator.LinkOpener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class PrivacyPolicyClickListener(private val fragment: MoreOptionsFragment) : View.OnClickListener {
    override fun onClick(view: View): Unit = with(fragment) {
        LinkOpener.openLink(
            requireContext(),
            Firebase.remoteConfig.getString("sign_in_privacy_and_policy_link"),
            LinkOpener.LinkType.PrivacyPolicy,
            null,
        )
    }
}
