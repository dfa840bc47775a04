/*
 * Amplify's success callback for deleting an email user: call() keeps the progress bar visible and
 * starts DeleteAccountSuccessCoroutine with that user on the main thread, in the fragment's
 * lifecycle scope, so it is cancelled with the fragment.
 */
package app.account

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.amplifyframework.core.Action
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeleteUserAction(
    val fragment: MoreOptionsFragment,
    private val authUser: AuthUser
) : Action {

    override fun call() {
        fragment.binding!!.progressBar.visibility = View.VISIBLE
        fragment.lifecycleScope.launch(
            Dispatchers.Main,
            block = DeleteAccountSuccessCoroutine(
                fragment,
                authUser
            )
        )
    }
}
