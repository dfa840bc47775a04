package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.util.Arrays

/**
 * Determines whether it is possible to handle a communication using the defined stack according
 * to what's announced for a defined JUSTIN Mobile stack identifier in an ISO-7816-4 SELECT AID command.
 */
class StackVersionDetector {
    
    private var cla: Byte = 0x00 // expected CLA byte
    /**
     * The signed byte -0x5C is 0xA4.
     */
    private val ins: Byte = -0x5C // SELECT instruction (0xA4)

    private val logger: ILogger = LoggerFactory.getLogger(StackVersionDetector::class.java)

    /**
     * Never throws: any malformed packet yields STACK_UNKNOWN.
     */
    fun detectStackVersion(input: ByteArray): StackVersion {
        var stackVersion = StackVersion.STACK_UNKNOWN

        try {
            stackVersion = parseSelectAid(input)
        } catch (e: Exception) {
            logger.error("Error determining stack version: ${e.localizedMessage}")
        }

        return stackVersion
    }

    /**
     * @return The stack version announced by the AID, or [StackVersion.STACK_UNKNOWN] if it is not supported.
     */
    private fun parseSelectAid(input: ByteArray): StackVersion {
        val stackVersion: StackVersion

        // CLA INS P1 P2 Lc AID
        if (input.size < 5) {
            throw RuntimeException("Invalid ISO-7816-4 packet length")
        }
        if (input[0] != cla) {
            throw RuntimeException("Invalid ISO-7816-4 SELECT_AID packet")
        }
        if (input[1] != ins) {
            throw RuntimeException("Invalid ISO-7816-4 SELECT_AID packet")
        }
        if (input[2].toInt() != 0x04) {
            throw RuntimeException("Invalid ISO-7816-4 SELECT_AID P1 byte")
        }
        if (input[3].toInt() != 0x00) {
            throw RuntimeException("Invalid ISO-7816-4 SELECT_AID P2 byte")
        }
        // Masking reads Lc values 0x80 to 0xFF as 128 to 255, not negative.
        val lc = input[4].toInt() and 0xFF
        if (lc < 2) {
            throw RuntimeException("Invalid ISO-7816-4 SELECT_AID Lc byte")
        }
        // The packet must end right after the AID, so a trailing Le byte is rejected. Example: Lc
        // 7 requires 12 bytes.
        if (input.size != 5 + lc) {
            throw RuntimeException("Invalid ISO-7816-4 SELECT_AID packet length")
        }

        // The last two bytes of the AID carry the stack version
        val aidVersion = extractAidSuffix(input)

        // Provide the related stack version for the AID
        val stackVersion0100: ByteArray? = StackVersion.STACK_0100.version.toHexBytes()
        // Compared against 0100 first, then 0200; any other suffix is unknown.
        stackVersion = if (Arrays.equals(aidVersion, stackVersion0100)) {
            logger.debug("Select stack version is 0100")
            StackVersion.STACK_0100
        } else {
            val stackVersion0200: ByteArray? = StackVersion.STACK_0200.version.toHexBytes()
            if (Arrays.equals(aidVersion, stackVersion0200)) {
                logger.debug("Select stack version is 0200")
                StackVersion.STACK_0200
            } else {
                LogUtils.logPacket("Unknown stack version announced: ", ByteUtils.toHexString(aidVersion), logger)
                StackVersion.STACK_UNKNOWN
            }
        }

        return stackVersion
    }

    /**
     * @param aid AID to extract the suffix from.
     * @return The last two bytes of the AID [....aaaabb]
     */
    private fun extractAidSuffix(aid: ByteArray): ByteArray {
        // The packet ends with the AID, so the last two packet bytes are the AID's last two. Lc
        // is at least 2, so the Lc byte is never taken in.
        return aid.copyOfRange(aid.size - 2, aid.size)
    }

}
