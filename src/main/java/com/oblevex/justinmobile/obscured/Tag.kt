/*
 * Holds a tag's identifier, raw bytes, optional access flags and a legacy marker. equals and
 * hashCode are written by hand so the byte array is compared by content and the flags without
 * regard to order. toString gives a short form with the bytes in hex.
 */
package com.oblevex.justinmobile.obscured

import java.util.Arrays

/**
 * <p>
 * Data wrapping class for TAG processing.
 * </p>
 */
data class Tag (val identifierRef: ByteArrayValue,
                 var rawData: ByteArray,
                 val flagList: List<FileAccessFlag>?,
                 val isLegacyTag: Boolean) {

    /** Returns the data represented in the tag "as is", represented as HexString.*/
    val rawDataHex: String
        get() = ByteUtils.toHexString(rawData)

    /**
     * Specifies an access flag for a specific file.
     */
    enum class FileAccessFlag constructor (var flagValue: Byte) {
        // Each flag is a distinct single bit, so several can be set together in one byte.
        WRITE_WITHOUT_SECURITY(0x20.toByte()),
        READ_WITHOUT_SECURITY(0x10.toByte()),
        WRITABLE(0x08.toByte()),
        READABLE(0x04.toByte()),
        REMOVE_IF_ABSENT(0x02.toByte()),
        OVERWRITE_IF_PRESENT(0x01.toByte())
    }

    /**
     * The data-class default would compare rawData by reference. Here the bytes are compared with
     * Arrays.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is Tag) {
            return false
        }
        if (identifierRef != other.identifierRef) {
            return false
        }
        if (!Arrays.equals(rawData, other.rawData)) {
            return false
        }

        // Unequal when exactly one list is null. When both are null, the check moves on to
        // isLegacyTag.
        if (flagList == null && other.flagList != null ||
                flagList != null && other.flagList == null) {
            return false
        }

        if (flagList != null) {
            if (other.flagList != null) {
                if (!CollectionUtils.areSameElements(flagList, other.flagList)) {
                    return false
                }
            }

        }

        return isLegacyTag == other.isLegacyTag
    }

    override fun hashCode(): Int {
        var result = identifierRef.hashCode()
        // Arrays.hashCode follows the byte content, matching the Arrays.equals check.
        result = 31 * result + Arrays.hashCode(rawData);
        // The list is hashed as a set, so [READABLE, WRITABLE] and [WRITABLE, READABLE] hash the
        // same. A null list counts as 0.
        result = 31 * result + (flagList?.toSet()?.hashCode() ?: 0)
        result = 31 * result + isLegacyTag.hashCode()
        return result
    }
    
    override fun toString(): String {
        // Gives "<identifierRef>-<hex of rawData>", followed by " (NAME)" for each flag, for
        // example "… (READABLE) (WRITABLE)".
        val sb = StringBuilder("$identifierRef-${ByteUtils.toHexString(rawData)}")
        flagList?.forEach { f ->
            sb.append(" (${f.name})")
        }
        return sb.toString()
    }
}
