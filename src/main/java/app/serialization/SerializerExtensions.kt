/*
 * Small kotlinx.serialization helpers.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Wraps only a non-nullable serializer and returns an already nullable one unchanged; the cast
 * hides the T? type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.nullable(): KSerializer<T> {
    return if (!this.descriptor.isNullable) this.nullable as KSerializer<T> else this
}

/**
 * Lets callers write String.stringSerializer() to get the built-in String serializer.
 */
fun String.Companion.stringSerializer() = String.serializer()
