/*
 * Runs a host card emulation exchange end to end under Robolectric. The device is faked to have
 * NFC and card emulation enabled, and the platform's card emulation service is replaced by an
 * in-memory proxy. The exchange service is bound so the manager can reach it. A canned synchronize
 * response stores one deployed file, which is made active before the HCE interface is switched on.
 * Commands sent to the handler then must return the active file's identifier first, and later a
 * queued message.
 */
package com.telmerex.mobile.sdk.api

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.nfc.INfcCardEmulation
import android.nfc.NfcAdapter
import android.nfc.cardemulation.AidGroup
import android.nfc.cardemulation.CardEmulation
import android.os.Looper
import com.telmerex.mobile.sdk.api.types.LcMessageMode
import com.telmerex.mobile.sdk.api.types.RfInterface
import com.telmerex.mobile.sdk.backend.CallResult
import com.telmerex.mobile.sdk.services.nfc.hce.NfcHceExchange
import com.telmerex.mobile.sdk.services.nfc.hce.NfcHceHandler
import com.telmerex.mobile.sdk.shape.SeOperationStore
import com.telmerex.mobile.sdk.sync.SynchronizeRequest
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReaderExchangeTest {
    /**
     * Takes Int literals so that bytes above 0x7F need no casts. Each value keeps only its low
     * byte through toByte, so 0xA4 becomes -92.
     */
    private fun apdu(vararg bytes: Int) = ByteArray(bytes.size) { bytes[it].toByte() }

    /**
     * The phone's NFC service, which keeps the AIDs registered per category.
     */
    private fun fakeCardEmulationService() {
        // Holds the registered AID groups, one per category; registering again in the same
        // category replaces the earlier group.
        val groups = mutableMapOf<String, AidGroup>()
        // The three AID group calls read or change the map, using the argument at index 2. Every
        // other call returns false when its return type is primitive boolean, and null otherwise.
        // A proxy that returns null for a primitive return type throws, so the false is needed.
        val service = Proxy.newProxyInstance(INfcCardEmulation::class.java.classLoader,
            arrayOf(INfcCardEmulation::class.java)) { _, method, args ->
            when (method.name) {
                "registerAidGroupForService" -> (args[2] as AidGroup).let { groups[it.category] = it; true }
                "getAidGroupForService" -> groups[args[2] as String]
                "removeAidGroupForService" -> groups.remove(args[2] as String) != null
                else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        }
        // Installs the proxy in the static fields read by NfcAdapter and by CardEmulation, so both
        // find it.
        ReflectionHelpers.setStaticField(NfcAdapter::class.java, "sCardEmulationService", service)
        ReflectionHelpers.setStaticField(CardEmulation::class.java, "sService", service)
    }

    @Test
    fun readerGetsTheActiveStoredFileThenTheQueuedLcMessage() {
        val app = RuntimeEnvironment.getApplication()
        // Without FEATURE_NFC the platform gives no default adapter, so these flags must be set
        // before getDefaultAdapter is called.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        fakeCardEmulationService()
        val exchange = Robolectric.setupService(NfcHceExchange::class.java)
        // Any bind to the exchange component receives this instance's binder, so the manager talks
        // to the service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, NfcHceExchange::class.java), exchange.onBind(null))

        val manager = TelmerexMobileSdkManager(app)
        manager.start(12345, null, null, "https://localhost/public")
        // The canned response stores file 0A0B in the manager's metadata store, giving
        // allNeonFiles exactly the one entry that single() requires.
        SynchronizeRequest(null, manager, manager.metadataStore, SeOperationStore(), null).handleResponse(
            CallResult(JSONObject("""{"status":{"code":0},"done":0,"metadataVersion":1,
                "files":[{"fileId":"0A0B","state":"DEPLOYED","metaData":{}}]}""")))
        manager.setNeonFileActive(manager.allNeonFiles.single(), true)
        manager.setRfInterfaceActive(RfInterface.NFC_HCE, true)
        // Runs the work the two calls above posted to the main thread before the reader sends its
        // first command.
        shadowOf(Looper.getMainLooper()).idle()

        val handler = Robolectric.setupService(NfcHceHandler::class.java)
        // A SELECT by name (00 A4 04 00) with Lc 08, followed by eight AID bytes, is answered with
        // 90 00.
        assertArrayEquals(apdu(0x90, 0x00),
            handler.processCommandApdu(apdu(0x00, 0xA4, 0x04, 0x00, 0x08, 0xF0, 0x00, 0, 0, 0, 0, 0x30, 0x39, 0x00), null))
        // With no message queued, the command 80 10 00 00 00 returns the active file's identifier
        // bytes 0A 0B followed by 90 00.
        assertArrayEquals(apdu(0x0A, 0x0B, 0x90, 0x00), handler.processCommandApdu(apdu(0x80, 0x10, 0x00, 0x00, 0x00), null))
        manager.sendLcMessageToReader(apdu(0x00, 0x01, 0x01), LcMessageMode.ENCRYPTED_MACED_FILE_KEYS, RfInterface.NFC_HCE)
        // Once the message is queued, the same command returns its three bytes 00 01 01 plus 90 00
        // instead of the file identifier.
        assertArrayEquals(apdu(0x00, 0x01, 0x01, 0x90, 0x00),
            handler.processCommandApdu(apdu(0x80, 0x10, 0x00, 0x00, 0x00), null))
    }
}
