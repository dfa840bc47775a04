package com.assaabloy.mobilekeys.common.digest

import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.util.encoders.Base64

/** Feeds the bytes of every entry into one digest and returns the 32-byte result as Base64. */
fun <K,V> Map<K,V>.toBase64Digest(valueToBytes: (Map.Entry<K,V>) -> ByteArray) : String {
    // Entries are fed in the map's iteration order, so the digest follows that order.
    val acc = SHA256Digest()
    forEach { entry ->
        val entryBytes = valueToBytes(entry)
        acc.update(entryBytes, 0, entryBytes.size)
    }

    // The result buffer is fixed at 32 bytes and doFinal fills it from offset 0.
    val digest = ByteArray(32)
    acc.doFinal(digest, 0)
    return Base64.toBase64String(digest)
}

/**
 * The receiver is the separator and null elements print as "null", e.g. ", ".join(listOf(1, null))
 * gives "1, null".
 */
fun CharSequence.join(elements: Iterable<Any?>): String {
    return elements.joinToString(separator = this, prefix = "", postfix = "") { it.toString() }
}
