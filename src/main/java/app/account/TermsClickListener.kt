/*
 * Click handler that opens the stored URL as a terms-and-conditions link; requireContext throws if
 * the fragment is detached when clicked.
 */
package app.account

import android.view.View
import app.navigation.AppNavigator

class TermsClickListener(private val fragment: AboutHotelFragment, private val  url:String):(View)->Unit {
    override fun invoke(view: View) {
        AppNavigator.LinkOpener.openLink(fragment.requireContext(), url, AppNavigator.LinkOpener.LinkType.TermsConditions,null);

    }
}
