package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.model.DigitalKey

interface KeyProvider {
    /**
     * Returns the key being used in a communication, or null if none has been set yet.
     *
     * @return The [DigitalKey] being used
     */
    val key: DigitalKey?

    fun createKeyFilter(data: ByteArray): Pair<DigitalKey, Boolean>
}
