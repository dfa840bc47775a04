/*
 * Checks how BleDataHandler reads a lock's reply. A granted reply carries battery data and
 * NUL-separated lock details, while a one-byte reply counts as a rejection that carries that byte
 * as its code.
 */
package com.dortanex.sdk.keystore.kaba

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BleDataHandlerTest {
    @Test
    fun grantedReplyCarriesBatteryAndLock() {
        // Bytes 2 and 3, 0x0B and 0xB8, read high byte first, give 3000, reported as the voltage.
        // The text after them splits at each NUL into id, name and model.
        val reply = byteArrayOf(0, 1, 0x0B, 0xB8.toByte()) + "L1\u0000Door 12\u0000M5".toByteArray()
        val data = BleDataHandler(reply)
        assertTrue(data.isAccessGranted)
        assertEquals("LOW", data.batteryStatus)
        assertEquals("3000", data.batteryVoltage)
        assertEquals("L1", data.lockId)
        assertEquals("Door 12", data.lockName)
        assertEquals("M5", data.lockModel)
    }

    @Test
    fun shortReplyIsRejectionWithItsCode() {
        // With a single byte there is no battery or lock data: the status is empty and lockId is
        // null.
        val data = BleDataHandler(byteArrayOf(5))
        assertFalse(data.isAccessGranted)
        assertEquals(5, data.errorCode)
        assertEquals("", data.batteryStatus)
        assertNull(data.lockId)
    }
}
