package com.oblevex.justinmobile.obscured

import java.util.Arrays

/**
 * <p>
 * Data wrapping class for TAG processing.
 * </p>
 */
data class Tag (val identifier: ByteArrayValue,
                 var rawData: ByteArray,
                 val flags: List<FileAccessFlag>?,
                 val isLegacyTag: Boolean) {

    /** Returns the data represented in the tag "as is", represented as HexString.*/
    val rawDataHex: String
        get() = ByteUtils.toHexString(rawData)

    /**
     * Specifies an access flag for a specific file.
     */
    enum class FileAccessFlag constructor (var flagValue: Byte) {
        // Each value is a distinct single bit, from 0x01 up to 0x20.
        WRITE_WITHOUT_SECURITY(0x20.toByte()),
        READ_WITHOUT_SECURITY(0x10.toByte()),
        WRITABLE(0x08.toByte()),
        READABLE(0x04.toByte()),
        REMOVE_IF_ABSENT(0x02.toByte()),
        OVERWRITE_IF_PRESENT(0x01.toByte())
    }

    /**
     * Hand-written because the generated data class equality would compare rawData by array
     * identity rather than content.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is Tag) {
            return false
        }
        if (identifier != other.identifier) {
            return false
        }
        if (!Arrays.equals(rawData, other.rawData)) {
            return false
        }

        // A null flag list never equals a non-null one, even an empty list.
        if (flags == null && other.flags != null ||
                flags != null && other.flags == null) {
            return false
        }

        if (flags != null) {
            if (other.flags != null) {
                // Flags are compared through CollectionUtils.areSameElements rather than list
                // equality.
                if (!CollectionUtils.areSameElements(flags, other.flags)) {
                    return false
                }
            }

        }

        return isLegacyTag == other.isLegacyTag
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        // Arrays.hashCode hashes content, so tags with equal rawData bytes get equal hashes.
        result = 31 * result + Arrays.hashCode(rawData);
        result = 31 * result + (flags?.hashCode() ?: 0)
        result = 31 * result + isLegacyTag.hashCode()
        return result
    }
    
    override fun toString(): String {
        // Produces "identifier-HEX" followed by " (NAME)" for each flag, e.g. "id-0A1B (READABLE)
        // (WRITABLE)".
        val sb = StringBuilder("$identifier-${ByteUtils.toHexString(rawData)}")
        flags?.forEach { f ->
            sb.append(" (${f.name})")
        }
        return sb.toString()
    }
}
