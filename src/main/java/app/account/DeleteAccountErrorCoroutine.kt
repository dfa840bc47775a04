/*
 * Shows the Remote Config text delete_account_error_description in a long toast over the
 * MoreOptionsFragment's activity, shaped as a suspend block that takes a CoroutineScope.
 */
package app.account

import android.widget.Toast
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineScope

class DeleteAccountErrorCoroutine(private val fragment: MoreOptionsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(
            fragment.activity, Firebase.remoteConfig.getString("delete_account_error_description"), Toast.LENGTH_LONG
        ).show()
    }

}
