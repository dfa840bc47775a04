/*
 * Checks the HCE handler's answers to single commands, without any manager setup, using ISO 7816
 * status words. A SELECT for the SDK's AID gets 90 00, a SELECT for another AID gets 6A 82, and an
 * instruction the handler does not handle gets 6D 00.
 */
package com.telmerex.mobile.sdk.services.nfc.hce

import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NfcHceHandlerTest {
    private val handler = Robolectric.setupService(NfcHceHandler::class.java)

    private fun apdu(vararg bytes: Int) = ByteArray(bytes.size) { bytes[it].toByte() }

    @Test
    fun selectAnswersOkOnlyForTheSdksAids() {
        // The same eight-byte AID as in ReaderExchangeTest; the final 00 is the Le byte.
        val sdkAid = apdu(0x00, 0xA4, 0x04, 0x00, 0x08, 0xF0, 0x00, 0, 0, 0, 0, 0x30, 0x39, 0x00)
        assertArrayEquals(apdu(0x90, 0x00), handler.processCommandApdu(sdkAid, null))
        val paymentAid = apdu(0x00, 0xA4, 0x04, 0x00, 0x07, 0xA0, 0x00, 0x00, 0x00, 0x03, 0x10, 0x10, 0x00)
        assertArrayEquals(apdu(0x6A, 0x82), handler.processCommandApdu(paymentAid, null))
    }

    @Test
    fun unknownCommandIsNotSupported() {
        // 00 B0 is READ BINARY in ISO 7816.
        assertArrayEquals(apdu(0x6D, 0x00), handler.processCommandApdu(apdu(0x00, 0xB0, 0x00, 0x00, 0x00), null))
    }
}
