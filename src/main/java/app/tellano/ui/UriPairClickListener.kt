/*
 * Opens the link for the tapped dialog list item: the index i selects a pair from uriPairList, and
 * its second value goes to LinkOpener as a BookRoom link.
 */
package app.tellano.ui

import android.content.DialogInterface
import app.navigation.AppNavigator.LinkOpener
import app.navigation.AppNavigator.LinkOpener.LinkType
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

class UriPairClickListener(
    private val uriPairList: List<Pair<String?, String?>>,
    private val activity: TellaNoActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // i must be a valid index and the chosen pair's second value must be non-null, or the cast
        // throws.
        LinkOpener.openLink(
            activity,
            uriPairList[i].second as String,
            LinkType.BookRoom,
            null
        )
    }
}
