/*
 * Click handler that starts AuthenticationActivity through the owning AuthActivity's
 * signInLauncher, so its result arrives at whatever callback that launcher was registered with.
 */
package app.auth.ui

import android.content.Intent
import android.view.View
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import com.dortanex.mobile.apps.authentication.coordinator.AuthenticationActivity
import androidx.core.app.ActivityOptionsCompat

class AuthenticationLaunchClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.binding.progressBar.visibility = View.VISIBLE
        // These options carry the enter and exit animation resources applied to the transition
        // into AuthenticationActivity.
        val options = ActivityOptionsCompat.makeCustomAnimation(
                activity, R.anim.activity_up_defaut, R.anim.activity_down_defaut
            )
        activity.signInLauncher.launch(
            Intent(activity, AuthenticationActivity::class.java),
            options
        )
        activity.binding.progressBar.visibility = View.GONE
    }
}
