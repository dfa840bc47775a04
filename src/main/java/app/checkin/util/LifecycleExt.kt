/*
 * Wraps a block in an Observer registered on the LiveData for the owner. Every overload delegates
 * to the top-level observe except the collectFlow that takes an Observer, which registers that
 * observer directly.
 */
package app.checkin.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Runs the block with each value of the LiveData while the owner is at least started.
 */
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T) -> Unit) {
    liveData.observe(owner, Observer { block(it) })
}

/**
 * Needed because this extension and the top-level observe compile to the same static signature.
 */
@JvmName("observeFrom")
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T) -> Unit) = observe(this, liveData, block)

fun <T> LifecycleOwner.collectFlow(liveData: LiveData<T>, block: (T) -> Unit) = observe(this, liveData, block)

fun <T> collectFlow(owner: LifecycleOwner, liveData: LiveData<T>, observer: Observer<in T>) {
    liveData.observe(owner, observer)
}

object FlowObserver {
    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T) -> Unit) = app.checkin.util.observe(owner, liveData, block)
}
