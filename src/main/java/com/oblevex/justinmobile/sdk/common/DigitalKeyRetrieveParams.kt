package com.oblevex.justinmobile.sdk.common

/**
 * Identifies the key a lock asks for: its installation id and, when known, its unit id (hex).
 */
data class DigitalKeyRetrieveParams @JvmOverloads constructor(
    val installationId: String?,
    val unitId: String? = null
)
