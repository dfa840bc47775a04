/*
 * Checks ByteArrayHelper's reading of a reader answer made of tag, length, value records. One
 * payload holds a record for every field, and each getter is checked against it. Another holds a
 * refusal, an unknown detail code and a last record whose declared length runs past the end. That
 * second payload shows the getters falling back to empty or default values instead of reading a
 * cut record.
 */
package com.dortanex.sdk.keystore.assa.payloadhelper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ByteArrayHelperTest {
    private fun record(tag: Int, vararg value: Byte) = byteArrayOf(tag.toByte(), value.size.toByte(), *value)

    @Test
    fun readsEveryFieldOfTheReadersAnswer() {
        // Eight records, one per getter below: text values are written as their bytes, numeric
        // ones as a single byte.
        val payload = record(0x01, 1) + record(0x02, 1) + record(0x03, 2) + record(0x06, *"204".toByteArray()) +
            record(0x07, *"3.1".toByteArray()) + record(0x08, *"1.9".toByteArray()) + record(0x09, 2) + record(0x0A, 1)

        assertTrue(ByteArrayHelper.containsData(payload))
        assertTrue(ByteArrayHelper.didUnlock(payload))
        assertEquals(UnlockReason.ValidCredential, ByteArrayHelper.getUnlockReason(payload))
        assertEquals(DetailedUnlockReason.StaffKey, ByteArrayHelper.getDetailedUnlockReason(payload))
        assertEquals("204", ByteArrayHelper.getDoorId(payload))
        assertEquals("3.1", ByteArrayHelper.getFirmwareVersionLCU(payload))
        assertEquals("1.9", ByteArrayHelper.getFirmwareVersionBLE(payload))
        assertEquals(ReaderBatteryStatus.Low, ByteArrayHelper.getReaderBatteryStatus(payload))
        assertEquals(AccessControlSystem.Online, ByteArrayHelper.getAccessControlSystem(payload))
        assertEquals(DidNotUnlockReason.NotApplicable, ByteArrayHelper.getDidNotUnlockReason(payload))
    }

    @Test
    fun aRefusalWithAnUnknownCodeAndACutRecordKeepsOnlyWhatIsWhole() {
        // The last three bytes declare a record of 9 bytes with only one present, so the door id
        // can't be read.
        val payload = record(0x01, 0) + record(0x04, 5) + record(0x05, 99) + byteArrayOf(0x06, 9, 0x32)

        assertFalse(ByteArrayHelper.didUnlock(payload))
        assertEquals(DidNotUnlockReason.NoLongerValid, ByteArrayHelper.getDidNotUnlockReason(payload))
        // ByteArrayHelper doesn't know the detail code 99, so it comes back as NotApplicable.
        assertEquals(DetailedDidNotUnlockReason.NotApplicable, ByteArrayHelper.getDetailedDidNotUnlockReason(payload))
        assertEquals("", ByteArrayHelper.getDoorId(payload))
        assertEquals(AccessControlSystem.SystemUnknown, ByteArrayHelper.getAccessControlSystem(payload))
        // The declared length is 4 with a single value byte, so containsData is false for a
        // payload whose only record is cut.
        assertFalse(ByteArrayHelper.containsData(byteArrayOf(0x01, 4, 1)))
    }
}
