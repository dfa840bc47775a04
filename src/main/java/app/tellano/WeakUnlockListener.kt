/*
 * Forwards a key's unlock callbacks to a listener held only through a WeakReference, so this
 * wrapper does not keep that listener alive; once the listener is collected, callbacks are
 * silently dropped.
 */
package app.tellano

import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Key
import java.lang.ref.WeakReference

class WeakUnlockListener(
    val key: Key,
    unlockListener: Key.OnUnlockListener
) : Key.OnUnlockListener {
    val listenerRef = WeakReference<Key.OnUnlockListener>(unlockListener)
    var isActive = true

    var isCompleted = false

    override fun onUnlock(data: UnlockData) {
        listenerRef.get()?.onUnlock(data)
    }

    override fun onUnlockFailed(errorType: ErrorType, data: UnlockData) {
        listenerRef.get()?.onUnlockFailed(errorType, data)
    }
}
