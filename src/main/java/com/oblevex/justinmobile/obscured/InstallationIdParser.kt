/*
 * Extracts an installation ID, and for some versions a unit ID, as hex strings from raw bytes,
 * with the layout chosen by NfcVersion. VERSION_NFC_1 data must be the 8-byte installation ID
 * itself. NFC 2 and BLE 2 data are TLV lists that use different tag numbers, and BLE 1 leaves both
 * IDs null. Any failure during parsing leaves the constructor as an IllegalArgumentException.
 */
package com.oblevex.justinmobile.obscured

class InstallationIdParser(data: ByteArray?, version: NfcVersion) {
    var installationId: String? = null
        private set
    var unitId: String? = null
        private set

    /**
     * Takes the first TLV carrying each tag. A missing tag leaves that ID null. A present value
     * must be 8 bytes for the installation ID and 4 bytes for the unit ID, so a 6-byte
     * installation ID value throws.
     */
    private fun parseIds(data: ByteArray, installationIdTag: Long, unitIdTag: Long) {
        val tags = data.decodeTlvs()
        // InstallationId
        val installationIdData = tags.firstOrNull { it.tagNumber == installationIdTag }?.value
        if (installationIdData != null && installationIdData.size != 8) {
            throw IllegalArgumentException("Invalid installationId size, got ${installationIdData.size} bytes")
        }
        installationId = installationIdData?.toHexString()

        // UnitId
        val unitIdData = tags.firstOrNull { it.tagNumber == unitIdTag }?.value
        if (unitIdData != null && unitIdData.size != 4) {
            throw IllegalArgumentException("Invalid unitId size, got ${unitIdData.size} bytes")
        }
        unitId = unitIdData?.toHexString()
    }

    init {
        runCatching {
            when (version) {
                NfcVersion.VERSION_NFC_1 -> {
                    // UnitId unavailable
                    if (data != null && data.size == 8) {
                        installationId = data.toHexString()
                    } else {
                        throw IllegalArgumentException("Invalid installationId size, got ${data?.size} bytes")
                    }
                }

                NfcVersion.VERSION_NFC_2 -> {
                    // Null data is accepted here and leaves both IDs null, unlike VERSION_NFC_1,
                    // which throws on null.
                    if (data != null) {
                        parseIds(data, installationIdTag = 1L, unitIdTag = 2L)
                    }
                }

                NfcVersion.VERSION_BLE_1 -> {}

                NfcVersion.VERSION_BLE_2 -> {
                    if (data != null) {
                        parseIds(data, installationIdTag = 0L, unitIdTag = 1L)
                    }
                }
            }
        }.getOrElse {
            // Wraps any other exception, including any thrown by decodeTlvs, so callers only need
            // to catch IllegalArgumentException.
            throw if (it is IllegalArgumentException) it else IllegalArgumentException(it)
        }
    }
}
