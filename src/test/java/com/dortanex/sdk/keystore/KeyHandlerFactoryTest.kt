/*
 * Checks that KeyHandlerFactory chooses a handler class from a key's lock type once the SDK is set
 * up. Test keys are built from JSON with Gson. handlerFor turns the factory's callback into a
 * return value by polling the main looper, since a handler may arrive after createKeyHandler
 * returns. Setup blocks in waitForResult before any handler is asked for.
 */
package com.dortanex.sdk.keystore

import android.app.Application
import com.dortanex.sdk.domain.Dortanex
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.keystore.kaba.KabaKeyHandler
import com.dortanex.sdk.keystore.onity.OnityKeyHandler
import com.dortanex.sdk.keystore.salto.SaltoUnlockHandler
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// Unlock: the key's lock type picks the vendor handler that opens the door.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyHandlerFactoryTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every store shares the same ACTIVE state and registration fields, and only id and key_type
     * vary, so the handler choice can depend on nothing else.
     */
    private fun store(id: Int, type: String) = Gson().fromJson(
        """{"id":$id,"key_type":"$type","state":"ACTIVE","wallet_id":"41","registration_code":"code","registration_device_id":"dev",
           "registration_url":"https://127.0.0.1/sync","application_id":"app","onity_pin":"1234"}""",
        Key.Store::class.java)

    /**
     * Waits up to 500 rounds of 10 ms, about five seconds, and returns the first handler and error
     * pair the callback reports. With no answer it fails the test, naming the key type.
     */
    private fun handlerFor(store: Key.Store): Pair<KeyHandler?, ErrorType?> {
        var result: Pair<KeyHandler?, ErrorType?>? = null
        KeyHandlerFactory.createKeyHandler(context, store) { handler, error -> result = handler to error }
        // a handler may answer later, from the SDK's request thread
        repeat(500) { ShadowLooper.idleMainLooper(); result?.let { return it }; Thread.sleep(10) }
        throw AssertionError("no answer for ${store.keyType}")
    }

    @Test
    fun theKeysLockTypePicksItsHandler() {
        Dortanex.setup(context, "http://127.0.0.1:9", "http://127.0.0.1:9", "brand", "Anonymous", false, "1", "1").waitForResult()

        assertTrue(handlerFor(store(1, "KEY_KABA")).first is KabaKeyHandler)
        assertTrue(handlerFor(store(3, "KEY_ONITY")).first is OnityKeyHandler)
        val salto = handlerFor(store(4, "KEY_SALTO"))
        // A salto store gets no key handler: the factory answers with a null handler and a
        // keystore setup error instead.
        assertNull(salto.first)
        assertEquals(ZDKErrorType.KEYSTORE_SETUP_ERROR, salto.second)

        val saltoKey = Gson().fromJson("""{"key_zuid":"k4","state":2,"key_details":{"key_type":3}}""", Key.Data::class.java)
        var unlockHandler: UnlockHandler? = null
        // There is no polling here, because the assertion runs straight after the call, so the
        // unlock handler must be reported before createUnlockHandler returns.
        KeyHandlerFactory.createUnlockHandler(context, saltoKey) { handler, _ -> unlockHandler = handler }
        assertTrue(unlockHandler is SaltoUnlockHandler)
    }
}
