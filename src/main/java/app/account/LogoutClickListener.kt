/*
 * Starts a browser-based Auth0 logout when the view is clicked. The Auth0 account is built from
 * the client id and domain string resources, and the result of the logout goes to a
 * SignOutCallback bound to the same MoreOptionsFragment.
 */
package app.account

import android.view.View
import com.auth0.android.Auth0
import com.auth0.android.provider.WebAuthProvider
import com.dortanex.mobile.apps.R

internal class LogoutClickListener(private val fragment: MoreOptionsFragment) : View.OnClickListener {
    override fun onClick(view: View): Unit = with(fragment) {
        val account =
            Auth0(
                fragment.getString(
                    R.string.com_auth0_client_id,
                ),
                fragment.getString(
                    R.string.com_auth0_domain,
                ),
            )
        WebAuthProvider.logout(account)
            .withScheme(fragment.getString(R.string.com_auth0_scheme))
            .start(fragment.requireContext(), SignOutCallback(fragment))
    }
}
