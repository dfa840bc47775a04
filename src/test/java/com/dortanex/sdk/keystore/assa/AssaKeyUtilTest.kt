/*
 * Checks how AssaKeyUtil turns a reader session outcome and the reader's answer into an unlock
 * state, an error code and event data. The answer is a run of tag, length, value records built
 * with record. A SUCCESS status alone doesn't decide the result: the records choose between opened
 * and refused, and with no answer at all the session ends as completed but unconfirmed. Failed
 * statuses map to fixed state and code pairs.
 */
package com.dortanex.sdk.keystore.assa

import android.app.Application
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.Reader
import com.dortanex.sdk.keystore.UnlockState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssaKeyUtilTest {
    private val reader = Reader("Room 204", "AA:BB")
    /**
     * Writes one tag byte, one length byte taken from the value's size, then the value bytes, so a
     * value may hold at most 255 bytes.
     */
    private fun record(tag: Int, vararg value: Byte) = byteArrayOf(tag.toByte(), value.size.toByte(), *value)

    @Test
    fun theReadersAnswerDecidesWhatASuccessfulSessionMeans() {
        // With both records present, the result is SUCCEEDED with code 100 and a battery status
        // read from the answer.
        val opened = AssaKeyUtil.createUnlockResult(reader, OpeningStatus.SUCCESS, record(0x01, 1) + record(0x09, 1))
        assertEquals(UnlockState.SUCCEEDED, opened.unlockState)
        assertEquals(100, opened.errorCode)
        assertEquals("Battery status: Good", opened.metric.batteryStatus)

        // The status is again SUCCESS, but these records turn the result into a rejection with
        // code 518.
        val refused = AssaKeyUtil.createUnlockResult(reader, OpeningStatus.SUCCESS, record(0x01, 0) + record(0x04, 2))
        assertEquals(UnlockState.REJECTED, refused.unlockState)
        assertEquals(518, refused.errorCode)

        val unconfirmed = AssaKeyUtil.createUnlockResult(reader, OpeningStatus.SUCCESS, null)
        assertEquals(UnlockState.UNLOCK_OPERATION_COMPLETED, unconfirmed.unlockState)
        assertEquals(403, unconfirmed.errorCode)
        // The null payload still yields data: the result's state name is stored under AssaData,
        // UnlockResult.
        val data = AssaKeyUtil.extractUnlockData(reader, OpeningStatus.SUCCESS, null, unconfirmed)
        assertEquals("UNLOCK_OPERATION_COMPLETED", (data["AssaData"] as Map<*, *>)["UnlockResult"])
    }

    @Test
    fun failedSessionsMapToTheirStateAndCode() {
        val expected = mapOf(
            OpeningStatus.TIMED_OUT to (UnlockState.TIMEOUT to 504),
            OpeningStatus.BUSY to (UnlockState.FAILED to 506),
            OpeningStatus.OUT_OF_RANGE to (UnlockState.LOCK_FOUND to 503),
            OpeningStatus.TAP_NOT_SUPPORTED to (UnlockState.REJECTED to 513),
        )
        for ((status, stateAndCode) in expected) {
            val result = AssaKeyUtil.createUnlockResult(reader, status, null)
            // The status name labels a failing case, so the message says which mapping broke.
            assertEquals(status.name, stateAndCode, result.unlockState to result.errorCode)
        }
    }

    @Test
    fun theEventCarriesTheRefusalReasonAndTheDoor() {
        val payload = record(0x01, 0) + record(0x04, 3) + record(0x06, *"204".toByteArray())
        val unlockResult = AssaKeyUtil.createUnlockResult(reader, OpeningStatus.SUCCESS, payload)
        // The event is built from the payload and from the data map extracted from it, so state,
        // refusal description and door name all come from the same answer.
        val event = AssaKeyUtil.extractUnlockDataEvent(reader, OpeningStatus.SUCCESS, payload, "key-1",
            AssaKeyUtil.extractUnlockData(reader, OpeningStatus.SUCCESS, payload, unlockResult))
        assertEquals("REJECTED", event.result?.state)
        assertEquals("Suspended", event.result?.description)
        assertEquals("204", event.lock?.name)
    }
}
