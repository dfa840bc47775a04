/*
 * Decodes one status byte into proximity, RF3 link state and message presence by testing single
 * bits through BitFlags.isSet.
 */
package com.oblevex.justinmobile.obscured

class TransportStatus(private val data: Byte) {
    enum class Proximity { NEAR, REMOTE }
    enum class Rf3LinkState { RF3_OFF, RF3_INI, RF3_LINK, RF3_LOST }
    enum class MessagePresence { NO_MESSAGES, WITH_MESSAGES }
    fun getProximity(): Proximity { 
        return if (BitFlags.isSet(data, 0)) Proximity.REMOTE else Proximity.NEAR 
    }
    fun getRf3LinkState(): Rf3LinkState { 
        // Bits 4 and 5 together give the link state: both set is LOST, only 4 is INI, neither is
        // OFF, and the remaining case, only 5, is LINK.
        return when {
            BitFlags.isSet(data, 4) && BitFlags.isSet(data, 5) -> Rf3LinkState.RF3_LOST
            BitFlags.isSet(data, 4) && !BitFlags.isSet(data, 5) -> Rf3LinkState.RF3_INI
            !BitFlags.isSet(data, 4) && !BitFlags.isSet(data, 5) -> Rf3LinkState.RF3_OFF
            else -> Rf3LinkState.RF3_LINK
        }
    }
    fun getMessagePresence(): MessagePresence { 
        return if (BitFlags.isSet(data, 2)) MessagePresence.WITH_MESSAGES else MessagePresence.NO_MESSAGES 
    }
    fun hasMessages(): Boolean = BitFlags.isSet(data, 2)
}
