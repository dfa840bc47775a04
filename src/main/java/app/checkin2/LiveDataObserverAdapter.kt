/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so a
 * fresh adapter around the same lambda matches an earlier one.
 */
package app.checkin2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(
    val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(data: Any?) {
        return function(data)
    }

    // Adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        var result = false
        // Any other type is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            result = function == other.functionDelegate
        }
        return result
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()
}
