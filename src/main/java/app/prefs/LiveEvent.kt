package app.prefs

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events: each value set or emitted is delivered once, to one observer.
 */
class LiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    @Suppress("UNCHECKED_CAST")
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, SingleShotObserver(this, observer as Observer<Any?>))
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Sets the value on the main thread, or posts it from any other thread.
     */
    fun emit(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
