/*
 * Amplify's error callback for deleting an email user: it does not read the AuthException, and it
 * launches two main-thread coroutines in the fragment's lifecycle scope, one hiding the progress
 * bar, then DeleteAccountFailureCoroutine.
 */
package app.account

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeleteUserErrorConsumer(private val fragment: MoreOptionsFragment) :
    Consumer<AuthException> {

    override fun accept(authError: AuthException) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.binding!!.progressBar.visibility = View.GONE
        }
        fragment.lifecycleScope.launch(Dispatchers.Main, block = DeleteAccountFailureCoroutine(fragment))
    }
}
