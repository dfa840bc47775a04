/*
 * Click handler that opens the stored URL as a data policy link, using the fragment's context at
 * click time.
 */
package app.account

import android.view.View
import app.navigation.AppNavigator

class DataPolicyClickListener(private val fragment: AboutHotelFragment, private val  url:String):(View)->Unit {
    override fun invoke(view: View) {
        AppNavigator.LinkOpener.openLink(fragment.requireContext(), url, AppNavigator.LinkOpener.LinkType.DataPolicy,null);
    }
}
