/*
 * Parses a device response into an operation result byte and two optional tagged byte parts, all
 * during construction. getJustinResult then reports that result together with a Base64 payload
 * built from the parts.
 */
package com.oblevex.justinmobile.obscured

import android.util.Base64

import com.oblevex.justinmobile.sdk.model.JustinResult
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

import java.nio.charset.Charset

import org.json.JSONObject

class KeyTagResponse(rawData: ByteArray) {

    private val logger: ILogger = LoggerFactory.getLogger(KeyTagResponse::class.java)

    private var opResult: Byte
    private var partOne: ByteArray? = null
    private var partTwo: ByteArray? = null

    /**
     * Changes only the result getJustinResult reports; encodedBytes keeps the byte it was built
     * with.
     */
    fun setOpResult(opResult: Byte) {
        this.opResult = opResult
    }

    /**
     * Input shorter than four bytes comes back padded or trimmed to two bytes: empty gives [0, 0],
     * and [5, 7, 9] gives [5, 0].
     */
    fun rawBytes(): ByteArray {
        return encodedBytes
    }

    companion object {
        const val RESULT_CODE_0: Byte = 0
        const val RESULT_CODE_1: Byte = 1
        const val RESULT_CODE_2: Byte = 2
    }

    private val encodedBytes: ByteArray

    init {
        when {
            rawData.isEmpty() -> {
                this.opResult = RESULT_CODE_0
                encodedBytes = byteArrayOf(0, 0)
            }
            // One to three bytes are too short to hold tags, so partOne and partTwo stay null.
            rawData.size < 4 -> {
                // if rawData is too short to carry tagged data, only opResult is taken from the first byte...
                this.opResult = rawData[0]
                encodedBytes = byteArrayOf(rawData[0], 0)
            }
            else -> {
                encodedBytes = rawData
                // extract opResult from first byte...
                this.opResult = rawData[0]
                // And according to the rest of the bytes, extract the auditTrail info properly tagged...
                rawData.copyOfRange(1, rawData.size).let { encodedBytes: ByteArray ->
                    // Extract the auditTrail info from tagged bytes sent by the device
                    encodedBytes.decodeTlvs()
                        .forEach {
                            // Other tag numbers are ignored, and a repeated tag keeps its last
                            // value.
                            when (it.tagNumber) {
                                1L -> this.partOne = it.value
                                2L -> this.partTwo = it.value
                            }
                        }
                }
            }
        }
    }

    /**
     * Needs both parts; partTwo goes first, so partOne [1] and partTwo [2] give [2, 1].
     */
    private fun auditTrailInfo(): ByteArray? =
        if (partTwo == null || partOne == null) null else ByteUtils.concat(partTwo, partOne)

    fun getJustinResult() =
        JustinResult(
            opResult.toInt(),
            try {
                // The parts are encoded twice: Base64 inside the JSON, then the JSON's UTF-8 bytes
                // as Base64.
                auditTrailInfo()?.let {
                    JSONObject().apply {
                        put(
                            "data",
                            Base64.encodeToString(it, Base64.NO_WRAP)
                        )
                        put(
                            "version",
                            "v1"
                        )
                    }.let {
                        Base64.encodeToString(it.toString().toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
                    }
                }
            } catch (e: Exception) {
                // On any error the payload is null, but opResult is still reported.
                logger.error("Error parsing audit trail information")
                null
            }
        )
}
