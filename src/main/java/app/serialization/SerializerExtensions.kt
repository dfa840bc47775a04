package app.serialization

import kotlinx.serialization.KSerializer

/**
 * Serializers whose descriptor is already nullable are returned unchanged, so they are never
 * wrapped twice.
 */
fun <T : Any> KSerializer<T>.nullable(): KSerializer<T> {
    return if (!this.descriptor.isNullable) wh.s0_2(this) else this
}

fun String.Companion.stringSerializer() = wh.k1_2.a
