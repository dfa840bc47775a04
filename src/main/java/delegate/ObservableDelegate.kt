package delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds the value of the property delegated to it; reading it before the first write throws.
 */
class ObservableDelegate<T> : ReadWriteProperty<Any?, T> {

    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        check(value !== UNSET) { "${property.name} is read before it is set" }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    private object UNSET
}
