/*
 * Starts an ACTION_VIEW intent for a fixed Play Store listing URL from the given fragment.
 */
package app.tellano.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment

class OpenStoreClickListener (private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Any exception from startActivity, such as no app to handle the link, is swallowed, so
        // the click then does nothing.
        try {
            val uri = "https://play.google.com/store/apps/details?id=com.example.app"
            fragment.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(uri)
                )
            )
        } catch (ignored: Exception) { }
    }
}
