package app.prefs

import androidx.lifecycle.Observer

/**
 * A wrapper class for observers that need to be notified only once per pending value.
 *
 * @property observer The observer to be notified once.
 * @property owner The LiveEvent instance that this observer is wrapping.
 */
class SingleShotObserver(
    private val owner: LiveEvent<*>,
    private val observer: Observer<Any?>
) : Observer<Any?> {

    /**
     * This method is called when the observed data changes.
     *
     * @param t The new data value.
     */
    override fun onChanged(t: Any?) {
        // If the pending state was true, set it to false and notify the observer.
        if (owner.pending.compareAndSet(true, false)) {
            // Wrappers share owner.pending, so compareAndSet lets only one observer receive each
            // pending value.
            observer.onChanged(t)
        }
    }

}
