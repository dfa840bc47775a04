/*
 * Wraps a lambda as a lifecycle Observer, forwarding each changed value unchanged.
 */
package app.checkin.util

import androidx.lifecycle.Observer

class ActionObserver(val action: (t: Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        action(t)
    }
}
