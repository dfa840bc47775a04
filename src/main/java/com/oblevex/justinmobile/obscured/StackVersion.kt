package com.oblevex.justinmobile.obscured

/**
 * Enumeration containing the different versions of the JustIN Mobile stack.
 *
 */
enum class StackVersion
/**
 * Creates a new enum instance for the specific version.
 *
 * @param version Version of the stack.
 */
    (
    /**
     * Version of the stack (ex. "0100").
     */
    val version: String,
) {
    /**
     * Unknown version of the stack (FFFF).
     */
    STACK_UNKNOWN("FFFF"),

    /**
     * Stack version 0100.
     */
    STACK_0100("0100"),

    /**
     * Stack version 0200.
     */
    STACK_0200("0200");

    /**
     * @return Emulated id based on the stack version.
     */
    val selectCommand: ByteArray
        get() {
            return when (this) {
                STACK_0100 -> byteArrayOf(0x90.toByte(), 0x00)
                STACK_0200 -> byteArrayOf(0x90.toByte(), 0x00)
                else -> byteArrayOf(111, 0x00)
            }
        }
}
