package com.oblevex.justinmobile.obscured

/**
 * A packet that breaks the lock protocol (framing, state, CRC or key data).
 */
class IsoProtocolException(message: String) : RuntimeException(message)
