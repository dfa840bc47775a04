package com.oblevex.justinmobile.obscured

/**
 * The lock announced a protocol stack version this SDK doesn't speak.
 */
class UnknownStackVersionException(message: String) : RuntimeException(message)
