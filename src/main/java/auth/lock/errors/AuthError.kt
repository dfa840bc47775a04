package auth.lock.errors

import android.content.Context
import androidx.annotation.StringRes

/**
 * A sign-in error as [AuthErrorMapper] maps it: the server's own [message] when it gives one, else the text of
 * [messageId].
 */
public class AuthError(@StringRes public val messageId: Int, private val message: String?) {

    public fun getMessage(context: Context): String = message ?: context.getString(messageId)
}
