/*
 * Click handler that opens the stored URL as an FAQ link; requireContext throws if the fragment is
 * detached.
 */
package app.account

import android.view.View
import app.navigation.AppNavigator

class FaqClickListener(val fragment:AboutHotelFragment, val url:String): (View) -> Unit {
    override fun invoke(v: View) {
        AppNavigator.LinkOpener.openLink(fragment.requireContext(), url, AppNavigator.LinkOpener.LinkType.FAQ,null)
    }
}
