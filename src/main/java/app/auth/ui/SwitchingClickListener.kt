/*
 * Click handler whose action depends on type: 0 opens the privacy policy link from Remote Config
 * in an AuthActivity, while any other value finishes a ReservationDetailsActivity.
 */
package app.auth.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.navigation.AppNavigator
import com.google.firebase.Firebase
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import com.dortanex.mobile.apps.reservationdetails.coordinator.ReservationDetailsActivity

class SwitchingClickListener(private val target: AppCompatActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // target must be the activity class matching type, otherwise this cast throws
                // ClassCastException.
                val auth = target as AuthActivity
                // The link is read from the Remote Config key sign_in_privacy_and_policy_link on
                // every click.
                AppNavigator.LinkOpener.openLink(
                    auth,
                    RemoteConfigUtils.getRemoteConfigString(
                        Firebase, "sign_in_privacy_and_policy_link", "getString(...)"
                    ), AppNavigator.LinkOpener.LinkType.PrivacyPolicy, null)
            }
            else -> {
            val activity = target as ReservationDetailsActivity
            activity.finish()
            }
        }
    }
}
