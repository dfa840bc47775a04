package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.model.DigitalKey
import util.Pair2

interface KeyProvider {
    /**
     * Returns the key being used in a communication, or null if none has been set yet.
     *
     * @return The [DigitalKey] being used
     */
    val key: DigitalKey?

    fun createKeyFilter(data: ByteArray): Pair2<DigitalKey, Boolean>
}
